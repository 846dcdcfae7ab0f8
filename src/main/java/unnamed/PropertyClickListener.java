/*
 * Click listener for the property screen. The only control it handles is the title back button,
 * which finishes the activity; taps on any other view do nothing.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiProperty;

public final class PropertyClickListener implements View.OnClickListener {
	final UiProperty property;

	public PropertyClickListener(UiProperty property) {
		this.property = property;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_back_button:
			this.property.finish();
			break;
		}
	}
}
