package unnamed;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/** Touches move the caret of the number field without opening the soft keyboard. */
public final class EditTextTouchListener implements View.OnTouchListener {
	private final EditText edit;

	public EditTextTouchListener(EditText edit) {
		this.edit = edit;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int type = edit.getInputType();
		edit.setInputType(InputType.TYPE_NULL);
		edit.onTouchEvent(event);
		edit.setInputType(type);
		return true;
	}
}
