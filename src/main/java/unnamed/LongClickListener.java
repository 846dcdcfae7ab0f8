package unnamed;

import android.view.View;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.MainDial;

/** A long press on the delete button clears the whole number. */
public final class LongClickListener implements View.OnLongClickListener {
	private final MainDial dial;

	public LongClickListener(MainDial dial) {
		this.dial = dial;
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() != R.id.view_title_delete_input)
			return false;
		dial.clearInput();
		return true;
	}
}
