package unnamed;

/** Whether the debug session treats the app as online. */
public class ConnectionManager {
    private static final ConnectionManager instance = new ConnectionManager();
    public boolean online = false;

    public static ConnectionManager getInstance() {
        return instance;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
