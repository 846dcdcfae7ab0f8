package unnamed;

import com.dalnenor.voip.platform.GloadReceiver;

/** Event 5011: the background update check. Clears GloadReceiver.upgradeRunning when done. */
public class UpgradeThread extends Thread {

    public UpgradeThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        try {
            // TODO update check
        } finally {
            GloadReceiver.upgradeRunning = false;
        }
    }
}
