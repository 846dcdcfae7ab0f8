package unnamed;

import com.dalnenor.voip.appUi.activity.MainContact;

/**
 * Hears the search results (count, search text): a list with rows goes back to its top, and the letter
 * panel shows only while the whole list is listed.
 */
public class FilterActionListener implements ActionListener {
    private final MainContact activity;

    public FilterActionListener(MainContact activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int count, Object keyword) {
        if (count > 0) {
            MainContact.getContactList(activity).setSelection(0);
        }
        if (activity.titleHelper != null) {
            activity.titleHelper.setSearching(keyword != null && keyword.toString().length() > 0);
        }
    }
}
