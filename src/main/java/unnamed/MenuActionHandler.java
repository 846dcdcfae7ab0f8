/*
 * Turns a menu click into a broadcast carrying "nofince" 5007 and a "ui_tag" of 1 for item 1000 or
 * 2 for item 1001. Other item ids send nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

final class MenuActionHandler implements MenuListener {
	@Override
	public final void onMenuClick(MenuEvent ev) {

		if (ev == null) {
			return;
		}
		// The event data must be a MenuItem, or the cast throws.
		MenuItem item = (MenuItem) ev.data;
		Context ctx = App.context;
		Intent intent = new Intent(BRExt.b);
		intent.putExtra("nofince", 5007);

		switch (item.id) {
		case 1000: {
			// 退出
			intent.putExtra("ui_tag", 1);
			ctx.sendBroadcast(intent);
			break;
		}
		case 1001: {
			intent.putExtra("ui_tag", 2);
			ctx.sendBroadcast(intent);
			break;
		}

		default:
			break;
		}
	}
}
