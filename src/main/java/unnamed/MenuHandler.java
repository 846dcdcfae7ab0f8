package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalnenor.voip.appUi.activity.MainSetting;

/**
 * The settings tab's main-thread handler: message 1 closes the progress dialog and shows the
 * server's answer (obj).
 */
public final class MenuHandler extends Handler {
	private final MainSetting setting;

	public MenuHandler(MainSetting setting) {
		super(Looper.getMainLooper());
		this.setting = setting;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			setting.showProgress(null, true);
			setting.showMessage((String) msg.obj);
		}
	}
}
