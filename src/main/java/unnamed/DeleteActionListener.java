package unnamed;

import com.dalnenor.voip.appUi.activity.MainContact;

/**
 * Deletes the contact it is handed as data.
 */
public class DeleteActionListener implements ActionListener {
    private final MainContact activity;

    public DeleteActionListener(MainContact activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int which, Object contact) {
        if (contact instanceof CallMatchResult) {
            activity.deleteContact((CallMatchResult) contact);
        }
    }
}
