package unnamed;

import android.content.res.Resources;
import android.provider.ContactsContract;

/**
 * One phone number of a contact, with its type as the contacts provider stores it.
 */
public class NumberItem {
    public String phoneNumber;
    public int type;
    public String label;

    public NumberItem(String phoneNumber, int type, String label) {
        this.phoneNumber = phoneNumber;
        this.type = type;
        this.label = label;
    }

    /** The type's name ("Mobile", "Home", ...); a custom type shows its label unless ignoreLabel. */
    public CharSequence getTypeName(boolean ignoreLabel) {
        return ContactsContract.CommonDataKinds.Phone.getTypeLabel(Resources.getSystem(), type,
                ignoreLabel ? null : label);
    }
}
