package unnamed;

import android.view.View;

import com.dalnenor.packet.R;
import com.dalnenor.voip.widget.DKB_Input;

/** A keypad key: reports action 0 with the key's text ("0"-"9", "*", "#") to the keypad's keyListener. */
public final class KeyClickListener implements View.OnClickListener {
	private final DKB_Input keypad;

	public KeyClickListener(DKB_Input keypad) {
		this.keypad = keypad;
	}

	static String keyText(int id) {
		if (id == R.id.widgetview_dial_keyboard_key_left)
			return "*";
		if (id == R.id.widgetview_dial_keyboard_key_right)
			return "#";
		int[] digits = { R.id.widgetview_dial_keyboard_key_0, R.id.widgetview_dial_keyboard_key_1,
				R.id.widgetview_dial_keyboard_key_2, R.id.widgetview_dial_keyboard_key_3,
				R.id.widgetview_dial_keyboard_key_4, R.id.widgetview_dial_keyboard_key_5,
				R.id.widgetview_dial_keyboard_key_6, R.id.widgetview_dial_keyboard_key_7,
				R.id.widgetview_dial_keyboard_key_8, R.id.widgetview_dial_keyboard_key_9 };
		for (int i = 0; i < digits.length; i++)
			if (digits[i] == id)
				return String.valueOf(i);
		return null;
	}

	@Override
	public void onClick(View v) {
		String key = keyText(v.getId());
		if (key != null && keypad.keyListener != null)
			keypad.keyListener.onAction(0, key);
	}
}
