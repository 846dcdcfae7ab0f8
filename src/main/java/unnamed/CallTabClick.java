package unnamed;

import android.view.View;

import com.dalnenor.voip.widget.MainBarMenu;

/** Click on the bar's call tab: switches to tab 0, or, when it is shown, tells the dial screen (its keypad toggles). */
public final class CallTabClick implements View.OnClickListener {
	private final MainBarMenu bar;

	public CallTabClick(MainBarMenu bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		if (!bar.switchTab(0))
			bar.onActivated();
	}
}
