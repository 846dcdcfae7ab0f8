package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalnenor.voip.appUi.activity.MainContact;

/**
 * Holds the contacts tab's title bar, search box and letter panel: the letter panel is hidden while
 * a search narrows the list, and the keyboard is put away when the list is touched or scrolled.
 */
public class TitleBarHelper {
    private final MainContact activity;
    View titleView;
    View searchView;
    KeywordPanel keywordPanel;

    public TitleBarHelper(MainContact activity) {
        this.activity = activity;
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public void setSearchView(View view) {
        searchView = view;
    }

    public void setKeywordPanel(KeywordPanel panel) {
        keywordPanel = panel;
    }

    void setSearching(boolean searching) {
        if (keywordPanel != null) {
            keywordPanel.setVisibility(searching ? View.GONE : View.VISIBLE);
        }
    }

    void hideKeyboard() {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
