package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalnenor.voip.platform.VoipService;

/** VoipService's handler. Message 1 (sent by VoipService$SR on 5011 after its timer) refreshes. */
public class ServiceHandler extends Handler {
    public ServiceHandler(VoipService service) {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Refresher.refresh();
        }
    }
}
