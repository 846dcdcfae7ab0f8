package unnamed;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiRegister;

/** The registration got no answer: the form comes back with the network message. */
public final class RegisterErrorCallback implements RequestListener {
	final UiRegister register;

	public RegisterErrorCallback(UiRegister register) {
		this.register = register;
	}

	@Override
	public void onCallback(RequestCallback callback) {
		register.runOnUiThread(new Runnable() {
			public void run() {
				register.getLoadingDialog(false).close();
				UiRegister.getRegButton(register).setEnabled(true);
				register.getPopupWindow().setTitle(R.string.reg_title);
				register.getPopupWindow().setIcon(DialogIcon.Error);
				register.getPopupWindow().setMessage(R.string.http_network_timerout);
				register.getPopupWindow().setButton(DialogButton.ok, null);
				register.getPopupWindow().show();
			}
		});
	}
}
