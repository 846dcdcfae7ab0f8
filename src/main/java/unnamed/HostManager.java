package unnamed;

/** Holds the service's open connection to the call host, if there is one. */
public class HostManager {
    static HostConnection connection = null;

    public static HostConnection getConnection() {
        return connection;
    }
}
