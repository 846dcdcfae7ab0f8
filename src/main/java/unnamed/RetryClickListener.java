package unnamed;

import android.view.View;

import com.dalnenor.voip.widget.ProcessBarExt;

/** The retry button of a refresh bar: reports action 0 to the bar's listener. */
public final class RetryClickListener implements View.OnClickListener {
	private final ProcessBarExt bar;

	public RetryClickListener(ProcessBarExt bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		ActionListener listener = ProcessBarExt.getListener(bar);
		if (listener != null)
			listener.onAction(0, bar);
	}
}
