package unnamed;

/** Event 5025: keeps the token the broadcast carries in the app_info preferences. */
public class TokenThread extends Thread {
    private final String token;

    public TokenThread(String token) {
        super("token");
        this.token = token;
    }

    @Override
    public void run() {
        PrefsStore.put("app_info", "token", token);
    }
}
