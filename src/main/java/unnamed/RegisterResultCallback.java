package unnamed;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiRegister;

/**
 * The registration request (on the request's worker thread): a new account goes back to the login
 * screen; a refusal shows the server's message. No answer at all is left to RegisterErrorCallback.
 */
public final class RegisterResultCallback implements RequestListener {
	final UiRegister register;

	public RegisterResultCallback(UiRegister register) {
		this.register = register;
	}

	@Override
	public void onCallback(RequestCallback callback) {
		final String[] account = (String[]) callback.data;
		RequestParams params = new RequestParams().put("username", account[0]).put("password", account[1])
				.put("country", UiRegister.getCountryCode(register));
		final HttpResponse response = new HttpClient().post(ApiConfig.getBaseUrl() + "/api/register.php", params);
		if (!response.ok) {
			throw new IllegalStateException("no answer to the registration");
		}
		register.runOnUiThread(new Runnable() {
			public void run() {
				register.getLoadingDialog(false).close();
				if (response.isValid()) {
					UiRegister.finishWithResult(register, account);
					return;
				}
				UiRegister.getRegButton(register).setEnabled(true);
				register.getPopupWindow().setTitle(R.string.reg_title);
				register.getPopupWindow().setIcon(DialogIcon.Error);
				register.getPopupWindow().setMessage(AreaCodec.getField(response.getBody(), "msg",
						ResourceText.getString(R.string.reg_result_error)));
				register.getPopupWindow().setButton(DialogButton.ok, null);
				register.getPopupWindow().show();
			}
		});
	}
}
