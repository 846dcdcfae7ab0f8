package unnamed;

import com.dalnenor.voip.platform.GloadReceiver;
import com.dalnenor.voip.platform.VoipService;

/**
 * Event 5010 while VoipService is not running: waits for the service to come up (re-sending 5010
 * as it goes), then runs the contact refresh if one was asked for. GloadReceiver.checkRunning is
 * true from its creation to its end, so further 5010 events do not start a second check.
 */
public class CheckServerThread extends Thread {
    private final boolean contact;

    public CheckServerThread(GloadReceiver receiver, String name, boolean contact) {
        super(name);
        this.contact = contact;
        GloadReceiver.checkRunning = true;
    }

    @Override
    public void run() {
        try {
            if (VoipService.waitForServiceReady() && contact) {
                CallManager.hangUp();
            }
        } finally {
            GloadReceiver.checkRunning = false;
        }
    }
}
