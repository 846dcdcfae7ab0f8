package unnamed;

/** A pending popup of the dial tab (the type of MainDial.pendingTask, which nothing sets). */
public final class PopupHolder {
}
