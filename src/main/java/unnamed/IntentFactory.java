package unnamed;

import android.content.Intent;

/** The extras of the page starts (read by the pages under the same keys). */
public class IntentFactory {
    /** A page of a given "type" (VReadData: 1 help, 3 bulletin, 5 terms, 7 public text). */
    public static Intent create(int type) {
        return new Intent().putExtra("type", type);
    }

    /** A contact: its "phone" number and its "id". */
    public static Intent create(String phone, Long id) {
        return new Intent().putExtra("phone", phone).putExtra("id", id == null ? 0L : id.longValue());
    }
}
