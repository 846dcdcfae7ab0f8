package unnamed;

/** Switches of the background service. disabled blocks VoipService.startLoading. */
public class Flags {
    public static boolean disabled = false;
}
