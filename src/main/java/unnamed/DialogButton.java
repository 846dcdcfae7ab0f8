package unnamed;

/** The button sets of AlertDialogBuilder. */
public enum DialogButton {
    ok, ok_cancel, confirm
}
