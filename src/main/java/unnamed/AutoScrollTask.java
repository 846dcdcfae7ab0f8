package unnamed;

import android.os.Message;

import com.dalnenor.voip.appUi.activity.util.AppPreview;

import java.util.TimerTask;

/** One step of the preview's snap scroll per run; stops its timer at the end position. */
public final class AutoScrollTask extends TimerTask {
	private static final int STEP = 16;
	final AppPreview preview;
	private int position;
	private int end;

	public AutoScrollTask(AppPreview preview) {
		this.preview = preview;
	}

	public void setRange(int start, int end) {
		this.position = start;
		this.end = end;
	}

	@Override
	public void run() {
		if (position < end) {
			position = Math.min(position + STEP, end);
		} else if (position > end) {
			position = Math.max(position - STEP, end);
		}
		Message msg = AppPreview.getHandler(preview).obtainMessage(0, position, 0);
		AppPreview.getHandler(preview).sendMessage(msg);
		if (position == end) {
			cancel();
		}
	}
}
