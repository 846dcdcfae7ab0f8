package unnamed;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiProperty;

/**
 * A property page's server request: sent on a worker thread while the loading dialog shows. On
 * success the page runs its own step, says so and closes; otherwise the server's message (or the
 * network error) shows and the page stays.
 */
final class PropertyRequest implements RequestListener {
	private final UiProperty property;
	private final String api;
	private final RequestParams params;
	private final int doneText;
	private final Runnable onSuccess;

	PropertyRequest(UiProperty property, String api, RequestParams params, int doneText, Runnable onSuccess) {
		this.property = property;
		this.api = api;
		this.params = params;
		this.doneText = doneText;
		this.onSuccess = onSuccess;
	}

	void send() {
		property.showConfirmDialog();
		RequestBuilder request = new RequestBuilder();
		request.setListener(this);
		request.execute();
	}

	@Override
	public void onCallback(RequestCallback callback) {
		final HttpResponse response = new HttpClient().post(ApiConfig.getBaseUrl() + "/api/" + api + ".php", params);
		property.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (response.ok && response.isValid()) {
					if (onSuccess != null)
						onSuccess.run();
					ToastUtil.show(property, ResourceText.getString(doneText));
					property.closeActivity();
				} else {
					property.showDialog(response.ok ? AreaCodec.getField(response.getBody(), "msg", "")
							: ResourceText.getString(R.string.setting_server_error));
				}
			}
		});
	}
}
