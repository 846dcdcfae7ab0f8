package unnamed;

import com.dalnenor.voip.platform.GloadReceiver;

/** Events 5021 and 5024: runs the contact sync. SyncGate refuses a second one meanwhile. */
public class SyncThread extends Thread {
    public SyncThread(GloadReceiver receiver, boolean full) {
        super("sync");
        SyncGate.running = true;
    }

    @Override
    public void run() {
        try {
            CallManager.startSync();
        } finally {
            SyncGate.running = false;
        }
    }
}
