package unnamed;

import android.view.View;

import com.dalnenor.voip.widget.MainBarMenu;

/** Click on the bar's call tab: switches to tab 0. */
public final class CallTabClick implements View.OnClickListener {
	private final MainBarMenu bar;

	public CallTabClick(MainBarMenu bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		bar.switchTab(0);
	}
}
