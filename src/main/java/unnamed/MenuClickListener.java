package unnamed;

import android.view.View;

import com.dalnenor.packet.R;
import com.dalnenor.voip.ApplicationExt;
import com.dalnenor.voip.appUi.activity.MainSetting;

/**
 * The settings tab's buttons: the exit button quits the app, the left title button opens the
 * account page and the right one the feedback page.
 */
public final class MenuClickListener implements View.OnClickListener {
	private final MainSetting setting;

	public MenuClickListener(MainSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_tab_more_exit_app:
			((ApplicationExt) setting.getApplication()).exitApp();
			break;
		case R.id.view_title_btn_more_left:
			IntentRouter.route(PageType.AProperty, setting, IntentFactory.create(2));
			break;
		case R.id.view_title_btn_more_right:
			IntentRouter.route(PageType.AProperty, setting, IntentFactory.create(8));
			break;
		}
	}
}
