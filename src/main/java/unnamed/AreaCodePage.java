package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiProperty;
import com.dalnenor.voip.appUi.activity.util.CitySelect;

/**
 * Area code page: the local area code, typed or taken from a city picked with CitySelect; OK
 * checks and saves it.
 */
public final class AreaCodePage {
	/** PrefsStore key of the area code, in CallAction's settings file. */
	public static final String KEY_AREA_CODE = "area_code";
	/** CitySelect's result code when a place was picked. */
	public static final int CITY_PICKED = 99998;

	private final UiProperty property;
	private EditText input;
	private TextView cityText;

	public View.OnClickListener okListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String code = input.getText().toString().trim();
			if (!code.matches("0\\d{2,3}")) {
				property.showDialog(ResourceText.getString(R.string.area_code_error));
				return;
			}
			PrefsStore.put(CallAction.PREFS_FILE, KEY_AREA_CODE, code);
			ToastUtil.show(property, ResourceText.getString(R.string.area_code_saved));
			property.closeActivity();
		}
	};

	public AreaCodePage(UiProperty property) {
		this.property = property;
	}

	public View createView() {
		View view = property.getLayoutInflater().inflate(R.layout.page_area_code, null);
		input = (EditText) view.findViewById(R.id.page_area_code_input);
		cityText = (TextView) view.findViewById(R.id.page_area_code_city);
		input.setText(PrefsStore.get(CallAction.PREFS_FILE, KEY_AREA_CODE));
		property.setActivityResultListener(new RequestListener() {
			@Override
			public void onCallback(RequestCallback result) {
				if (result.resultCode == CITY_PICKED && result.data != null) {
					Intent data = (Intent) result.data;
					cityText.setText(data.getStringExtra("city"));
					PhoneInfo area = AreaUtil.decode(data.getStringExtra("area"));
					input.setText(area.cityCode.length() > 0 ? area.cityCode : area.provinceCode);
				}
			}
		});
		view.findViewById(R.id.page_area_code_pick).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(property, CitySelect.class).putExtra("path", 2).putExtra("ty", true)
						.putExtra("area", true);
				property.startActivityForResult(pick, Activity.RESULT_FIRST_USER);
			}
		});
		return view;
	}
}
