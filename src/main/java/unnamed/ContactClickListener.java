package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.MainContact;

/**
 * The contacts tab's title buttons: add opens the system contact editor, sync reloads the contacts.
 */
public class ContactClickListener implements View.OnClickListener {
    private final MainContact activity;

    public ContactClickListener(MainContact activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.right_contact_add) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
            } catch (ActivityNotFoundException e) {
                ErrorLogger.log(e);
            }
        } else if (view.getId() == R.id.left_contact_sync) {
            CallManager.stopSync();
            CallManager.startSync();
        }
    }
}
