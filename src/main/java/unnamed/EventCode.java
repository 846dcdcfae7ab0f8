package unnamed;

/** Which dialog button was pressed. */
public enum EventCode {
    ok, cancel
}
