/*
 * Runs the service-menu entry picked by index. Index 0 calls the service, and 1 shows the stored
 * QQ number with a default if none is saved. Indexes 2 (feedback) and 3 (read data) require login
 * and show a login tip otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dalnenor.packet.R;

final class ServerMenuCallback   implements ItemSelectListener{

	final Context context;
	ServerMenuCallback(Context context){
		this.context=context;
	}
	@Override
	public void onItemSelected(int index) {
		switch (index) {
		case 0: {
			SystemUi.callService(context);
		}
			break;
		case 1: {
			// If "server_qq" is missing from "app_info", the built-in number is shown.
			String qq = Prefs.getString("app_info", "server_qq", "10000000");
			String num = StringRes.format(R.string.server_qq_num_dialog, qq);
			
			Alerts.show(context, num);
			
		}
			break;
		case 2: {// 投诉建议
			// Indexes 2 and 3 return before navigating when the user is not logged in.
			if (!LoginCheck.isLoggedIn()) {
				Alerts.showLoginTip(context);
				return;
			}
			Intent itt = IntentFactory.createFeedbackIntent();
			Navigator.open(Target.AProperty, context, itt);

		}
			break;
		case 3: {
			if (!LoginCheck.isLoggedIn()) {
				Alerts.showLoginTip(context);
				return;
			}
			
			Intent itt = IntentFactory.createReadDataIntent(1);
			
			Navigator.open(Target.VReadData, context, itt);
			
		}
			
			break;

		default:
			break;
		}
		
	}
}
