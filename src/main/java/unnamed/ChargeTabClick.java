package unnamed;

import android.view.View;

import com.dalnenor.voip.widget.MainBarMenu;

/** Click on the bar's charge tab: switches to tab 2. */
public final class ChargeTabClick implements View.OnClickListener {
	private final MainBarMenu bar;

	public ChargeTabClick(MainBarMenu bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		bar.switchTab(2);
	}
}
