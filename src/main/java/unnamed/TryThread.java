package unnamed;

/** Event 5023: tries the login again in the background with the stored account, if there is one. */
public class TryThread extends Thread {
    private final boolean silent;

    public TryThread(boolean silent) {
        super("try");
        this.silent = silent;
    }

    @Override
    public void run() {
        AccountInfo info = new BalanceHelper().getAccountInfo();
        if (info != null) {
            AccountManager.getInstance().login(info.username, info.password, silent);
        }
    }
}
