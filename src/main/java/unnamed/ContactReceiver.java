package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalnenor.voip.appUi.activity.MainContact;

/**
 * Hears BRExt.ACTION_CONTACT_UPDATE, sent when the contacts have been (re)loaded, and refreshes the
 * contacts tab; the broadcast's "result" extra (0 when absent) says whether the load succeeded.
 */
public class ContactReceiver extends BroadcastReceiver {
    private final MainContact activity;

    public ContactReceiver(MainContact activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onContactChanged(intent.getIntExtra("result", 0));
    }
}
