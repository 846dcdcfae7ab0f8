package unnamed;

import com.dalnenor.voip.platform.VoipService;

/** Whether the background service has finished loading (set by ReadyThread). */
public class ServerStatus {

    public static boolean isReady() {
        return VoipService.ready;
    }
}
