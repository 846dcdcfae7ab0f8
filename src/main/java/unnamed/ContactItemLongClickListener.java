package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dalnenor.voip.appUi.activity.MainContact;

/**
 * A long-pressed contact offers to delete it.
 */
public class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final MainContact activity;

    public ContactItemLongClickListener(MainContact activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showDeleteConfirm(position);
        return true;
    }
}
