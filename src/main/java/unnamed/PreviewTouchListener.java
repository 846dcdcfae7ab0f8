package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dalnenor.voip.appUi.activity.util.AppPreview;

/** The preview's pages scroll with the finger; lifting it (without a fling) snaps to a page. */
public final class PreviewTouchListener implements View.OnTouchListener {
	final AppPreview preview;

	public PreviewTouchListener(AppPreview preview) {
		this.preview = preview;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (AppPreview.getGestureDetector(preview).onTouchEvent(event)) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			preview.snapToPage();
			return true;
		}
		return false;
	}
}
