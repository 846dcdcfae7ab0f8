package unnamed;

import com.dalnenor.packet.R;

/** Icons of the dialogs. */
public enum DialogIcon {
    Logo(R.drawable.icon), General(android.R.drawable.ic_dialog_info),
    Error(android.R.drawable.ic_dialog_alert), LoadIng(android.R.drawable.ic_popup_sync);

    public final int resId;

    DialogIcon(int resId) {
        this.resId = resId;
    }
}
