package unnamed;

import com.dalnenor.voip.appUi.activity.MainDial;

import java.util.ArrayList;

/**
 * Loads the history (the app's records and the system call log), merges each number's calls of
 * one day into one row, resolves the locations and hands the rows to the dial tab's handler.
 */
public final class LoadRecordsTask extends Thread {
	private final MainDial dial;
	/** appIds is not needed: every load reads the whole history. */
	public LoadRecordsTask(MainDial dial, ArrayList appIds) {
		this.dial = dial;
	}

	@Override
	public void run() {
		ArrayList<CallRecord> rows = CallLogManager.merge(CallLogManager.loadCalls(null));
		MainDial.fillLocations(rows, true);
		dial.uiHandler.obtainMessage(1, rows).sendToTarget();
	}
}
