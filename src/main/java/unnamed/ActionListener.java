package unnamed;

/**
 * One callback for an action and its data. The other spellings of this method in the tree
 * (onResult, onActionResult, onStateChanged) are this one.
 */
public interface ActionListener {
    void onAction(int action, Object data);
}
