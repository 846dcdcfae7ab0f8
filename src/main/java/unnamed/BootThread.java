package unnamed;

import android.content.Intent;

import com.dalnenor.voip.platform.BRExt;
import com.dalnenor.voip.platform.GloadReceiver;
import com.dalnenor.voip.platform.VoipService;

/**
 * Boot work for an account with balance: waits until VoipService runs, then asks it to load
 * (ACTION_SERVICE 5009 with "boot" and "start", which VoipService$SR passes to startLoading).
 */
public class BootThread extends Thread {

    public BootThread(GloadReceiver receiver, String name) {
        super(name);
    }

    @Override
    public void run() {
        if (VoipService.waitForServiceReady()) {
            Intent intent = new Intent(BRExt.ACTION_SERVICE);
            intent.putExtra("nofince", 5009);
            intent.putExtra("boot", true);
            intent.putExtra("start", true);
            BRExt.send(ManagerHub.appContext, intent);
        }
    }
}
