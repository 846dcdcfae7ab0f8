package unnamed;

/** One callback for an action and its data. */
public interface ActionListener {
    void onAction(int action, Object data);
}
