package unnamed;

/**
 * The debug session. GloadReceiver sets it up on the first connected broadcast when debug is on
 * (neither 0 nor 4); state is 0 before init, 1 after it and 2 once the session is loaded.
 */
public class Session {
    public static int debug = 0;
    public static int state = 0;
    private static Session current;

    public int mode = 0;

    public static void init() {
        current = new Session();
        state = 1;
    }

    public static Session getCurrent() {
        return current;
    }

    public void reload() {
        state = 2;
    }
}
