package unnamed;

import android.view.View;

import com.dalnenor.voip.appUi.activity.util.CitySelect;

/**
 * The picker's title back button: leaves the picker without a choice.
 */
public final class CityBackClickListener implements View.OnClickListener {
	private final CitySelect select;

	public CityBackClickListener(CitySelect select) {
		this.select = select;
	}

	@Override
	public void onClick(View v) {
		select.finish();
	}
}
