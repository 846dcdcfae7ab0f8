package unnamed;

/** Lifecycle state of a BaseActivity (names as the callers spell them). */
public enum ActivityState {
    Create, Runing, Paused, Stoped, Killed
}
