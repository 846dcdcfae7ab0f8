package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The logged-in account and the login request. Listeners hear, on the main thread:
 * 1 = logged in, 2 = refused by the server (the server's message), 3 = no answer. A listener hears
 * the one login it was added for (the login screen adds it again for each login).
 */
public final class AccountManager {
	private static final AccountManager instance = new AccountManager();
	private static final Set<ActionListener> listeners = new LinkedHashSet<ActionListener>();

	public String username = "";
	public String password = "";

	public static AccountManager getInstance() {
		return instance;
	}

	public static void addListener(ActionListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/** Sends the login request and waits for the answer; on success the account and its balance are kept. */
	public void login(String user, String pwd, boolean silent) {
		RequestParams params = new RequestParams().put("username", user).put("password", pwd);
		HttpResponse response = new HttpClient().post(ApiConfig.getBaseUrl() + "/api/login.php", params);
		if (!response.ok) {
			notifyListeners(3, null);
		} else if (response.isValid()) {
			username = user;
			password = pwd;
			BalanceHelper.setBalance(AreaCodec.getField(response.getBody(), "balance", "0"));
			notifyListeners(1, null);
		} else {
			notifyListeners(2, AreaCodec.getField(response.getBody(), "msg", ""));
		}
	}

	private static void notifyListeners(final int id, final Object result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ActionListener[] all;
				synchronized (listeners) {
					all = listeners.toArray(new ActionListener[0]);
					listeners.clear();
				}
				for (ActionListener listener : all) {
					listener.onAction(id, result);
				}
			}
		});
	}
}
