/*
 * Click handling for the registration screen: back, country picker, clearing fields, opening the
 * terms page and submitting. Submitting runs a fixed chain of checks. Each failing check shows a
 * toast, focuses the field at fault and reopens the keyboard before returning, so only the first
 * failure is reported. When all checks pass and the network is up, it disables the register
 * button, shows a loading dialog and sends a request whose callback carries the trimmed
 * credentials, with results going to the activity's resultCallback and errorCallback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiRegister;
import com.dalnenor.voip.appUi.activity.util.CounrySelect;

public final class RegisterClickListener implements View.OnClickListener {
	final UiRegister register;

	public RegisterClickListener(UiRegister register) {
		this.register = register;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_back_button:
			this.register.finish();
			break;
		case R.id.view_user_reg_select_courny:
			Intent intent = new Intent();
			intent.setClass(this.register, CounrySelect.class);
			// Opens the country picker for a result under request code 10, so the activity's
			// result handling must check for that code.
			this.register.startActivityForResult(intent, 10);
			break;
		case R.id.view_user_reg_username_clear: {
			// The stored value is cleared first and then written into the field, so the field and
			// the stored username stay equal.
			UiRegister.setUsername(this.register, "");
			UiRegister.getUsernameEdit(this.register).setText(UiRegister.getUsername(this.register));
			UiRegister.getUsernameClearButton(this.register).setVisibility(View.GONE);
			break;
		}
		case R.id.view_user_reg_pwd_clear: {
			UiRegister.setPassword(this.register, "");
			UiRegister.getPasswordEdit(this.register).setText(UiRegister.getPassword(this.register));
			UiRegister.getPasswordClearButton(this.register).setVisibility(View.GONE);
			break;
		}
		case R.id.reg_read_link:
			// Opens the terms page through IntentRouter, with IntentFactory.create(5) as the extra
			// data.
			IntentRouter.route(PageType.VReadData, this.register, IntentFactory.create(5));
			break;
		case R.id.view_user_reg_button_reg:
			// The agreement box is checked before anything else, so an unticked box stops even
			// valid input.
			if (!UiRegister.getAgreeCheck(this.register).isChecked()) {
				ToastUtil.show(this.register, ResourceText.getString(R.string.reg_read_server_check));
				return;
			}
			// Both values are trimmed before storing, so the length checks count characters
			// without surrounding spaces: " abc123 " becomes 6 characters and passes.
			UiRegister.setUsername(this.register, UiRegister.getUsernameEdit(this.register).getText().toString().trim());
			UiRegister.setPassword(this.register, UiRegister.getPasswordEdit(this.register).getText().toString().trim());
			InputMethodManager inputMethodManager = (InputMethodManager) this.register
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = this.register.getCurrentFocus();
			if (view != null) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// The checks run in order: username length at least 6, password length from 6 to 12,
			// then the pattern check on both. A 13-character password fails the maximum check
			// before any pattern check.
			if (UiRegister.getUsername(this.register).length() < 6) {
				ToastUtil.show(this.register, ResourceText.getString(R.string.reg_username_errotTip));
				UiRegister.getUsernameEdit(this.register).requestFocus();
				ResourceText.showSoftInput(this.register, UiRegister.getUsernameEdit(this.register));
				return;
			} else if (UiRegister.getPassword(this.register).length() < 6) {
				ToastUtil.show(this.register, ResourceText.format(R.string.pwd_input_min_count, new Object[] { "" }));
				UiRegister.getPasswordEdit(this.register).requestFocus();
				ResourceText.showSoftInput(this.register, UiRegister.getPasswordEdit(this.register));
				return;
			} else if (UiRegister.getPassword(this.register).length() > 12) {
				ToastUtil.show(this.register, ResourceText.format(R.string.pwd_input_max, new Object[] { "" }));
				UiRegister.getPasswordEdit(this.register).requestFocus();
				ResourceText.showSoftInput(this.register, UiRegister.getPasswordEdit(this.register));
				return;
			} else if (!RegexUtil.isValidAccount(UiRegister.getUsername(this.register))) {
				ToastUtil.show(this.register, ResourceText.getString(R.string.userpassword_var_username_error));
				UiRegister.getUsernameEdit(this.register).requestFocus();
				ResourceText.showSoftInput(this.register, UiRegister.getUsernameEdit(this.register));
				return;
			} else if (!RegexUtil.isValidAccount(UiRegister.getPassword(this.register))) {
				ToastUtil.show(this.register, ResourceText.getString(R.string.userpassword_var_pwd_error));
				UiRegister.getPasswordEdit(this.register).requestFocus();
				ResourceText.showSoftInput(this.register, UiRegister.getPasswordEdit(this.register));
				return;
			} else if (NetworkState.isConnected()) {
				UiRegister.getRegButton(this.register).setEnabled(false);
				this.register.getPopupWindow().setMessage(R.string.reg_sumbit_load);
				// The loading dialog cannot be cancelled, so it stays up while the request runs.
				this.register.getLoadingDialog(false).setCancelable(false);
				this.register.getLoadingDialog(false).setTitle(R.string.reg_sumbit_load);
				this.register.getLoadingDialog(false).show();

				RequestBuilder request = new RequestBuilder();
				request.setCallback(
						new RequestCallback(UiRegister.getUsername(this.register), UiRegister.getPassword(this.register)));
				request.setListeners(this.register.resultCallback, this.register.errorCallback);
				request.execute();
			} else {
				ToastUtil.show(this.register, ResourceText.getString(R.string.user_login_network_error));
				return;
			}
		}
	}
}
