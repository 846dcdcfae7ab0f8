package unnamed;

/** The login screen's connection listener slot; nothing in the app calls a member on it. */
public interface ConnectionListener {
}
