package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.MainTab;
import com.dalnenor.voip.appUi.activity.MainSetting;

/**
 * Row clicks of the settings tab, by row id: 1 money tab, 2 account, 3 tariff and 10 update check
 * (asked from the server), 4 user manager, 5-7 invites, 8 dial style, 9 area code, 11 about,
 * 12 feedback. A row's "new" marker goes once it is opened.
 */
public final class MenuActionListener implements ActionListener {
	private final MainSetting setting;

	public MenuActionListener(MainSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onAction(int id, Object result) {
		switch (id) {
		case 1:
			MainSetting.refreshListItem(SettingKey.Set_More_GetMoney, setting.listOne, id);
			if (ManagerHub.mainHost != null)
				ManagerHub.mainHost.getMenuBar().switchTab(2);
			else
				setting.startActivity(new Intent(setting, MainTab.class).putExtra("index", 2));
			break;
		case 2:
			MainSetting.refreshListItem(SettingKey.Set_More_QueryAccout, setting.listOne, id);
			ask(id);
			break;
		case 3:
			ask(id);
			break;
		case 4:
			MainSetting.refreshListItem(SettingKey.Set_More_UserManager, setting.listTwo, id);
			openProperty(2);
			break;
		case 5:
		case 7:
			// Any app the user picks shares the text; row 7's title asks to share it with everyone.
			setting.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_TEXT, inviteText()), ResourceText.getString(id == 5
							? R.string.setting_user_manager_invate : R.string.setting_user_manager_mms_public_invate)));
			break;
		case 6:
			setting.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", inviteText()));
			break;
		case 8:
			MainSetting.refreshListItem(SettingKey.Set_More_Dial, setting.listThree, id);
			openProperty(7);
			break;
		case 9:
			MainSetting.refreshListItem(SettingKey.Set_More_AreaCode, setting.listThree, id);
			openProperty(5);
			break;
		case 10:
			MainSetting.refreshListItem(SettingKey.Set_More_Update, setting.listFour, id);
			ask(id);
			break;
		case 11:
			MainSetting.refreshListItem(SettingKey.Set_More_About, setting.listFour, id);
			openProperty(10);
			break;
		case 12:
			openProperty(8);
			break;
		}
	}

	private void openProperty(int type) {
		IntentRouter.route(PageType.AProperty, setting, IntentFactory.create(type));
	}

	/** Rows 2, 3 and 10: MenuRequestListener asks the server on a worker thread. */
	private void ask(int row) {
		setting.showProgress(ResourceText.getString(row == 10 ? R.string.setting_update_checking : R.string.setting_querying), false);
		RequestBuilder request = new RequestBuilder();
		request.setType(row);
		request.setListener(setting.itemListener);
		request.setCallback(new RequestCallback(Integer.valueOf(row)));
		request.execute();
	}

	/** The invite text the server gave at login, or the built-in one. */
	private static String inviteText() {
		String content = PrefsStore.get("app_info", "share_content");
		String url = PrefsStore.get("app_info", "share_url");
		if (content == null || content.length() == 0)
			content = ResourceText.format(R.string.setting_invite_text, ResourceText.getString(R.string.app_name));
		return url == null ? content : content + " " + url;
	}
}
