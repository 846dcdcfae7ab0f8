package unnamed;

import com.dalnenor.voip.platform.VoipService;

/**
 * VoipService's start-up timeout: armed on create (1.5 s) and again on start (120 s), removed by
 * ReadyThread. If it fires before the service has loaded, the service stops itself.
 */
public class TimeoutTask implements Runnable {
    private final VoipService service;

    public TimeoutTask(VoipService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!VoipService.ready) {
            service.stopSelf();
        }
    }
}
