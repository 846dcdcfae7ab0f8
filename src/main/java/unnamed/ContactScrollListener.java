package unnamed;

import android.widget.AbsListView;

import com.dalnenor.voip.appUi.activity.MainContact;

/**
 * Puts the keyboard away when the user starts scrolling the contact list.
 */
public class ContactScrollListener implements AbsListView.OnScrollListener {
    private final MainContact activity;

    public ContactScrollListener(MainContact activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && activity.titleHelper != null) {
            activity.titleHelper.hideKeyboard();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
