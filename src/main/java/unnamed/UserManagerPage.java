package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiProperty;
import com.dalnenor.voip.platform.BRExt;

import java.util.Locale;

/**
 * User manager page: the account and its balance (kept fresh by a balance receiver that the page
 * registers and UiProperty unregisters: it shows the balance a broadcast carries), change password, and log out.
 */
public final class UserManagerPage {
	private final UiProperty property;
	private TextView balanceText;

	public UserManagerPage(UiProperty property) {
		this.property = property;
	}

	public BroadcastReceiver createReceiver() {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.hasExtra("balance"))
					showBalance(Double.parseDouble(intent.getStringExtra("balance")));
			}
		};
		property.registerReceiver(receiver, new IntentFilter(BRExt.ACTION_BALANCE));
		return receiver;
	}

	public View createView() {
		View view = property.getLayoutInflater().inflate(R.layout.page_user_manager, null);
		((TextView) view.findViewById(R.id.page_user_name))
				.setText(ResourceText.format(R.string.setting_account_name, PhoneNumberUtil.getAccountName()));
		balanceText = (TextView) view.findViewById(R.id.page_user_balance);
		showBalance(BalanceHelper.getBalance());
		view.findViewById(R.id.page_user_change_pwd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentRouter.route(PageType.AProperty, property, IntentFactory.create(1));
			}
		});
		view.findViewById(R.id.page_user_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});
		return view;
	}

	private void showBalance(double balance) {
		if (balanceText != null)
			balanceText.setText(ResourceText.format(R.string.setting_account_balance,
					String.format(Locale.US, "%.2f", balance)));
	}

	/** Forgets the saved password, closes every screen and shows the login screen. */
	private void logout() {
		AccountInfo info = new AccountInfo();
		info.username = PhoneNumberUtil.getAccountName();
		info.password = "";
		PhoneNumberUtil.saveAccount(info);
		AccountManager.getInstance().username = "";
		AccountManager.getInstance().password = "";
		SessionHelper.clear();
		ActivityStack.finishAll();
		property.startActivity(new Intent().setClassName(property, "com.dalnenor.voip.appUi.activity.UiLogin")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
