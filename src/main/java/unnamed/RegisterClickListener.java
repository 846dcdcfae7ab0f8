package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalnenor.packet.R;
import com.evsafen.voip.appUi.activity.UiRegister;
import com.evsafen.voip.appUi.activity.util.CounrySelect;

public final class RegisterClickListener implements View.OnClickListener {
	final UiRegister register;

	public RegisterClickListener(UiRegister register) {
		this.register = register;
	}

	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.ui_reg_go_login1:
		case R.id.ui_reg_go_login2:
			this.register.finish();
		case R.id.view_title_back_button:
			this.register.finish();
			break;
		case R.id.view_user_reg_select_courny:
			Intent intent = new Intent();
			intent.setClass(this.register, CounrySelect.class);
			this.register.startActivityForResult(intent, 10);
			break;
		case R.id.view_user_reg_username_clear: {
			UiRegister.setUsername(this.register, "");
			UiRegister.getUsernameEdit(this.register).setText(UiRegister.getUsername(this.register));
			UiRegister.getUsernameClear(this.register).setVisibility(8);
			break;
		}
		case R.id.view_user_reg_pwd_clear: {
			UiRegister.setPassword(this.register, "");
			UiRegister.getPasswordEdit(this.register).setText(UiRegister.getPassword(this.register));
			UiRegister.getPasswordClear(this.register).setVisibility(8);
			break;
		}
		case R.id.reg_read_link:
			IntentRouter.route(PageType.VReadData, this.register, IntentFactory.create(5));
			break;
		case R.id.view_user_reg_button_reg:
			if (!UiRegister.getAgreeCheck(this.register).isChecked()) {
				this.register.getToast(false).setText(R.string.reg_read_server_check).showFor(2000L);
				return;
			}
			UiRegister.setUsername(this.register, UiRegister.getUsernameEdit(this.register).getText().toString().trim());
			UiRegister.setPassword(this.register, UiRegister.getPasswordEdit(this.register).getText().toString().trim());
			InputMethodManager inputMethodManager = (InputMethodManager) this.register
					.getSystemService("input_method");
			View view = this.register.getCurrentFocus();
			if (view != null) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
			}
			if (UiRegister.getUsername(this.register).length() < 6) {
				this.register.getToast(false).setText(R.string.reg_username_errotTip).showFor(2000L);
				UiRegister.getUsernameEdit(this.register).requestFocus();
				ResourceText.showSoftInput(this.register, UiRegister.getUsernameEdit(this.register));
				return;
			} else if (UiRegister.getPassword(this.register).length() < 6) {
				this.register.getToast(false)
						.setText(ResourceText.format(R.string.pwd_input_min_count, new Object[] { "" })).showFor(2000L);
				UiRegister.getPasswordEdit(this.register).requestFocus();
				ResourceText.showSoftInput(this.register, UiRegister.getPasswordEdit(this.register));
				return;
			} else if (UiRegister.getPassword(this.register).length() > 12) {
				this.register.getToast(false).setText(ResourceText.format(R.string.pwd_input_max, new Object[] { "" }))
						.showFor(2000L);
				UiRegister.getPasswordEdit(this.register).requestFocus();
				ResourceText.showSoftInput(this.register, UiRegister.getPasswordEdit(this.register));
				return;
			} else if (!RegexUtil.isValidAccount(UiRegister.getUsername(this.register))) {
				this.register.getToast(false).setText(ResourceText.getString(R.string.userpassword_var_username_error)).display(2);
				UiRegister.getUsernameEdit(this.register).requestFocus();
				ResourceText.showSoftInput(this.register, UiRegister.getUsernameEdit(this.register));
				return;
			} else if (!RegexUtil.isValidAccount(UiRegister.getPassword(this.register))) {
				this.register.getToast(false).setText(ResourceText.getString(R.string.userpassword_var_pwd_error)).display(2);
				UiRegister.getPasswordEdit(this.register).requestFocus();
				ResourceText.showSoftInput(this.register, UiRegister.getPasswordEdit(this.register));
				return;
			} else if (LoginCheck.isNetworkAvailable()) {
				UiRegister.getRegisterButton(this.register).setEnabled(false);
				this.register.getDialog().setMessage(R.string.reg_sumbit_load);
				this.register.getProgressDialog().setCancelable(false);
				this.register.getProgressDialog().setTitle(R.string.reg_sumbit_load);
				this.register.getProgressDialog().show();

				RegisterRequest localRegisterRequest = new RegisterRequest();
				localRegisterRequest.setCallback(
						new PayResult(UiRegister.getUsername(this.register), UiRegister.getPassword(this.register)));
				localRegisterRequest.start(this.register.dbManager, this.register.dbManager);
				localRegisterRequest.execute();
			} else {
				ActivityNavigator.open(this.register, null, 0);
				return;
			}
		}
	}
}
