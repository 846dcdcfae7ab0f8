package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalnenor.voip.widget.layout.BounceListView;

/** Vertical drags on a BounceListView: touchState 1 while the finger moves up, 2 while it moves down. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private final BounceListView list;

	public GestureListener(BounceListView list) {
		this.list = list;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (Math.abs(distanceY) <= Math.abs(distanceX))
			return false;
		list.touchState = distanceY > 0 ? 1 : 2;
		BounceListView.setOffsetY(list, BounceListView.getOffsetY(list) + (int) distanceY);
		return true;
	}
}
