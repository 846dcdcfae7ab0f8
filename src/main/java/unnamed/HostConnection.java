package unnamed;

/**
 * The loaded service's link to the call host (opened by LoadThread once the VoIP engine runs).
 * Opening makes it HostManager's current connection; closing drops it.
 */
public class HostConnection {

    public HostConnection() {
        HostManager.connection = this;
    }

    public void close() {
        if (HostManager.connection == this) {
            HostManager.connection = null;
        }
    }
}
