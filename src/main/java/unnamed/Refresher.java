package unnamed;

import android.content.Intent;

import com.dalnenor.voip.platform.BRExt;

/** Asks GloadReceiver for a balance refresh from the server (timer event 5020). */
public class Refresher {

    public static void refresh() {
        Intent intent = new Intent(BRExt.ACTION_TIMER);
        intent.putExtra("nofince", 5020);
        BRExt.send(ManagerHub.appContext, intent);
    }
}
