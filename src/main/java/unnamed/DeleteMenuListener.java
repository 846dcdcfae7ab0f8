package unnamed;

import com.dalnenor.voip.appUi.activity.MainContact;

/**
 * The delete menu's pick: deletes the contact the menu carries as its tag.
 */
public class DeleteMenuListener implements ActionListener {
    private final MainContact activity;

    public DeleteMenuListener(MainContact activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int itemId, Object dialog) {
        MenuDialog menu = (MenuDialog) dialog;
        menu.dismiss();
        activity.deleteContact((CallMatchResult) menu.getTag());
    }
}
