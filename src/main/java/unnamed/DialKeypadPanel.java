package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet.R;

/**
 * The strip that takes the bottom bar's place while a number is typed: the tip about the typed
 * number (its location) and the call button, which reports action 0 to listener.
 */
public class DialKeypadPanel extends LinearLayout implements View.OnClickListener {
	public ActionListener listener;
	private final TextView tipText;

	public DialKeypadPanel(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widgetview_dial_panel, this, true);
		tipText = (TextView) findViewById(R.id.dial_panel_tip);
		findViewById(R.id.dial_panel_call).setOnClickListener(this);
	}

	/** Expanded while there is a tip, i.e. while a number is being typed. */
	public boolean isExpanded() {
		return tipText.getText().length() > 0;
	}

	public void showTip(String tip) {
		tipText.setText(tip);
	}

	public void showTip(int resId) {
		tipText.setText(resId);
	}

	@Override
	public void onClick(View v) {
		if (listener != null)
			listener.onAction(0, this);
	}
}
