package unnamed;

/**
 * Stand-in for the VoIP engine, the device-side call stack this build cannot have. It only keeps
 * the running state the app starts (LoadThread) and shuts down (ApplicationExt.exitProcess).
 */
public class VoipEngine {
    public static VoipEngine instance = null;

    public static synchronized VoipEngine start() {
        if (instance == null) {
            instance = new VoipEngine();
        }
        return instance;
    }

    public static synchronized void shutdown() {
        instance = null;
    }
}
