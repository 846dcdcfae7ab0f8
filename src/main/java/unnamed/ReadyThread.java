package unnamed;

import android.os.Handler;

import com.dalnenor.voip.platform.VoipService;

/** Marks the loaded service ready and removes its start-up timeout. */
public class ReadyThread extends Thread {
    private final VoipService service;

    public ReadyThread(VoipService service, String name) {
        super(name);
        this.service = service;
    }

    @Override
    public void run() {
        VoipService.ready = true;
        Handler handler = service.handler;
        if (handler != null) {
            handler.removeCallbacks(VoipService.getStartupTimeout(service));
        }
    }
}
