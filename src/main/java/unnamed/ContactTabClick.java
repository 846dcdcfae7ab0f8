package unnamed;

import android.view.View;

import com.dalnenor.voip.widget.MainBarMenu;

/** Click on the bar's contact tab: switches to tab 1. */
public final class ContactTabClick implements View.OnClickListener {
	private final MainBarMenu bar;

	public ContactTabClick(MainBarMenu bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		bar.switchTab(1);
	}
}
