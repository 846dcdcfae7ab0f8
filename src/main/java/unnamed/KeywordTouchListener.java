package unnamed;

import com.dalnenor.voip.appUi.activity.MainContact;

/**
 * Moves the contact list to the letter touched on the panel, or to the name picked from its group.
 */
public class KeywordTouchListener implements KeywordListener {
    private final MainContact activity;

    public KeywordTouchListener(MainContact activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterTouched(boolean touched, String letter) {
        MainContact.scrollToLetter(activity, touched, letter);
    }

    @Override
    public void onGroupItemPicked(String letter, int row) {
        MainContact.selectIndex(activity, letter, row);
    }
}
