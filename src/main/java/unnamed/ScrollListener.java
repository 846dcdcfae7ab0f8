package unnamed;

import android.widget.AbsListView;

import com.dalnenor.voip.appUi.activity.MainDial;

/** Scrolling a list of the dial tab by touch hides the keypad. */
public final class ScrollListener implements AbsListView.OnScrollListener {
	private final MainDial dial;

	public ScrollListener(MainDial dial) {
		this.dial = dial;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
			dial.setPanelVisible(false);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
