package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.MainDial;

/** The dial tab's buttons. */
public final class ViewClickListener implements View.OnClickListener {
	private final MainDial dial;

	public ViewClickListener(MainDial dial) {
		this.dial = dial;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.main_dial_money_text) {
			dial.setBalance(true, null);
		} else if (id == R.id.view_title_search_number) {
			// Searching a number is done on the contacts tab.
			if (ManagerHub.mainHost != null)
				ManagerHub.mainHost.getMenuBar().switchTab(1);
		} else if (id == R.id.view_title_delete_input) {
			dial.deleteInput();
		} else if (id == R.id.main_dial_input_counry_ico || id == R.id.main_dial_input_counry_text) {
			// The country picker answers request 10 with "num", "ico" and "ico_res_name".
			dial.startActivityForResult(new Intent().setClassName(dial,
					"com.dalnenor.voip.appUi.activity.util.CounrySelect"), 10);
		} else if (id == R.id.view_title_input_edit) {
			dial.setPanelVisible(true);
		} else if (id == R.id.dial_empty_tip_close) {
			dial.hideInputTip();
		}
	}
}
