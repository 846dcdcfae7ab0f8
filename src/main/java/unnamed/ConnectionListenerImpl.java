package unnamed;

import com.dalnenor.voip.appUi.activity.UiLogin;

public final class ConnectionListenerImpl implements ConnectionListener {
	final UiLogin login;

	public ConnectionListenerImpl(UiLogin login) {
		this.login = login;
	}
}
