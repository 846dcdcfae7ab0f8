package unnamed;

/** Whether the call screen is in front: the callback screen opens over it only then. */
public final class ScreenTracker {
    private static volatile boolean shown;

    public static void start() {
        shown = true;
    }

    public static void stop() {
        shown = false;
    }

    public static boolean isShown() {
        return shown;
    }
}
