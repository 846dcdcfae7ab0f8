package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiProperty;

/**
 * Dial style page: callback or direct calling. A choice is saved at once; CallAction reads it.
 */
public final class DialStylePage {
	private final UiProperty property;

	public DialStylePage(UiProperty property) {
		this.property = property;
	}

	public View createView() {
		RadioGroup group = (RadioGroup) property.getLayoutInflater().inflate(R.layout.page_dial_style, null);
		group.check(CallAction.isCallbackStyle() ? R.id.page_dial_style_callback : R.id.page_dial_style_direct);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup g, int checkedId) {
				PrefsStore.put(CallAction.PREFS_FILE, CallAction.KEY_DIAL_STYLE,
						checkedId == R.id.page_dial_style_direct ? "0" : "1");
			}
		});
		return group;
	}
}
