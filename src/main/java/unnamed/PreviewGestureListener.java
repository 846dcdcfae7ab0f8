package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalnenor.voip.appUi.activity.util.AppPreview;

/** Gestures on the preview: a fling snaps to the next page at once. */
public final class PreviewGestureListener implements GestureDetector.OnGestureListener {
	final AppPreview preview;

	public PreviewGestureListener(AppPreview preview) {
		this.preview = preview;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		preview.snapToPage();
		return true;
	}
}
