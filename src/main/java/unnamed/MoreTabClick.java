package unnamed;

import android.view.View;

import com.dalnenor.voip.widget.MainBarMenu;

/** Click on the bar's more tab: switches to tab 3. */
public final class MoreTabClick implements View.OnClickListener {
	private final MainBarMenu bar;

	public MoreTabClick(MainBarMenu bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		bar.switchTab(3);
	}
}
