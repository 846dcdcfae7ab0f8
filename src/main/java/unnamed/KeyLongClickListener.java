package unnamed;

import android.view.View;

import com.dalnenor.packet.R;
import com.dalnenor.voip.widget.DKB_Input;

/** A long press on the 0 key types "+"; other keys are left to the click. */
public final class KeyLongClickListener implements View.OnLongClickListener {
	private final DKB_Input keypad;

	public KeyLongClickListener(DKB_Input keypad) {
		this.keypad = keypad;
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() != R.id.widgetview_dial_keyboard_key_0 || keypad.keyListener == null)
			return false;
		keypad.keyListener.onAction(0, "+");
		return true;
	}
}
