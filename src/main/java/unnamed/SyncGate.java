package unnamed;

/** Lets a sync start only while no SyncThread is running. */
public class SyncGate {
    static volatile boolean running = false;

    public static boolean isAllowed() {
        return !running;
    }
}
