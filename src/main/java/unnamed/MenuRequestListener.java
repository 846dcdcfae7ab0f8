package unnamed;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.MainSetting;

/**
 * The settings tab's server questions, run by RequestBuilder on a worker thread: row 2 asks for
 * the account's balance, row 3 for the tariff table, row 10 whether a newer version exists. The
 * answer goes to the tab's handler.
 */
public final class MenuRequestListener implements RequestListener {
	private final MainSetting setting;

	public MenuRequestListener(MainSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onCallback(RequestCallback callback) {
		int row = (Integer) callback.data;
		RequestParams params = ApiConfig.buildParams();
		String api = row == 2 ? "balance" : "tariff";
		if (row == 10) {
			api = "update";
			try {
				params.put("version", String.valueOf(setting.getPackageManager()
						.getPackageInfo(setting.getPackageName(), 0).versionCode));
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
		HttpResponse response = new HttpClient().post(ApiConfig.getBaseUrl() + "/api/" + api + ".php", params);
		String body = response.getBody();
		String text;
		if (!response.ok) {
			text = ResourceText.getString(R.string.setting_server_error);
		} else if (!response.isValid()) {
			text = AreaCodec.getField(body, "msg", "");
		} else if (row == 2) {
			String balance = AreaCodec.getField(body, "balance", "0");
			BalanceHelper.setBalance(balance);
			text = ResourceText.format(R.string.setting_account_name, PhoneNumberUtil.getAccountName()) + "\n"
					+ ResourceText.format(R.string.setting_account_balance, balance);
		} else if (row == 10) {
			text = "0".equals(AreaCodec.getField(body, "state", "0")) ? ResourceText.getString(R.string.setting_update_none)
					: AreaCodec.getField(body, "desc", "") + "\n" + AreaCodec.getField(body, "url", "");
		} else {
			text = AreaCodec.getField(body, "msg", "");
		}
		MainSetting.getHandler(setting).obtainMessage(1, text).sendToTarget();
	}
}
