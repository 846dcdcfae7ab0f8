package unnamed;

import android.view.View;
import android.widget.EditText;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiProperty;

/**
 * Change password page: old, new and repeated password. OK checks them, sends the change to the
 * server (which checks the old password) and, once it is accepted, keeps the new password as the
 * saved one.
 */
public final class ChangePasswordPage {
	private final UiProperty property;
	private EditText oldInput;
	private EditText newInput;
	private EditText repeatInput;

	public View.OnClickListener okListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			submit();
		}
	};

	public ChangePasswordPage(UiProperty property) {
		this.property = property;
	}

	public View createView() {
		View view = property.getLayoutInflater().inflate(R.layout.page_change_password, null);
		oldInput = (EditText) view.findViewById(R.id.page_pwd_old);
		newInput = (EditText) view.findViewById(R.id.page_pwd_new);
		repeatInput = (EditText) view.findViewById(R.id.page_pwd_repeat);
		return view;
	}

	private void submit() {
		String old = oldInput.getText().toString();
		final String fresh = newInput.getText().toString();
		// The same length rule as registration.
		if (old.length() < 6 || fresh.length() < 6 || fresh.length() > 12) {
			property.showDialog(ResourceText.getString(R.string.pwd_length_error));
			return;
		}
		if (!fresh.equals(repeatInput.getText().toString())) {
			property.showDialog(ResourceText.getString(R.string.pwd_repeat_error));
			return;
		}
		RequestParams params = new RequestParams().put("username", PhoneNumberUtil.getAccountName())
				.put("password", old).put("newpassword", fresh);
		new PropertyRequest(property, "change_pwd", params, R.string.pwd_changed, new Runnable() {
			@Override
			public void run() {
				AccountInfo info = new AccountInfo();
				info.username = PhoneNumberUtil.getAccountName();
				info.password = fresh;
				PhoneNumberUtil.saveAccount(info);
				AccountManager.getInstance().password = fresh;
			}
		}).send();
	}
}
