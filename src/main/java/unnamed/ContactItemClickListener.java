package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dalnenor.voip.appUi.activity.MainContact;

/**
 * A tapped contact opens its details page.
 */
public class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private final MainContact activity;

    public ContactItemClickListener(MainContact activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openContactDetail(MainContact.getContactAdapter(activity).getContact(position));
    }
}
