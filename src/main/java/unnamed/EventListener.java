package unnamed;

/** Receives the button pressed in an AlertDialogBuilder. */
public interface EventListener {
    void onDialogResult(EventCode code, AlertDialogBuilder dialog);
}
