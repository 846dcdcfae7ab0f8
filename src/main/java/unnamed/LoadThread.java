package unnamed;

import com.dalnenor.voip.platform.VoipService;

/** Loads the background service: starts the VoIP engine, opens the host link, then finishes. */
public class LoadThread extends Thread {
    private final VoipService service;

    public LoadThread(VoipService service, String name) {
        super(name);
        this.service = service;
    }

    @Override
    public void run() {
        VoipEngine.start();
        new HostConnection();
        service.finishLoading();
    }
}
