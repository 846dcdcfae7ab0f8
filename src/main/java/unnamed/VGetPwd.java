package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.EntityActivity;

/** The forgotten-password page (host UiForgetPwd): the server sends the account's password to its phone. */
public final class VGetPwd extends PageView implements View.OnClickListener, RequestListener {
	private EditText usernameEdit;

	public VGetPwd(Context context, EntityActivity activity) {
		super(context, activity);
		setLayout(R.layout.ui_page_getpwd);
	}

	@Override
	public void onCreate() {
		usernameEdit = (EditText) findView(R.id.getpwd_username);
		if (!StringUtil.isEmpty(PhoneNumberUtil.savedUsername)) {
			usernameEdit.setText(PhoneNumberUtil.savedUsername);
		}
		findView(R.id.getpwd_submit).setOnClickListener(this);
		findView(R.id.view_title_back_button).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.view_title_back_button) {
			getActivity().finish();
			return;
		}
		String username = usernameEdit.getText().toString().trim();
		if (username.length() < 6) {
			ToastUtil.show(getActivity(), ResourceText.getString(R.string.user_login_username_error));
			return;
		}
		getActivity().getLoadingDialog(false).setMessage(ResourceText.getString(R.string.getpwd_load));
		getActivity().getLoadingDialog(false).show();
		RequestBuilder request = new RequestBuilder();
		request.setListener(this);
		request.setCallback(new RequestCallback(username));
		request.execute();
	}

	/** The request, on its worker thread; the answer shows in a dialog. */
	public void onCallback(RequestCallback callback) {
		RequestParams params = new RequestParams().put("username", (String) callback.data);
		final HttpResponse response = new HttpClient().post(ApiConfig.getBaseUrl() + "/api/getpwd.php", params);
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				getActivity().getLoadingDialog(false).close();
				AlertDialogBuilder dialog = getActivity().getPopupWindow();
				dialog.setTitle(R.string.getpwd_title);
				dialog.setMessage(response.ok ? AreaCodec.getField(response.getBody(), "msg", "")
						: ResourceText.getString(R.string.http_network_timerout));
				dialog.setButton(DialogButton.ok, null);
				dialog.show();
			}
		});
	}
}
