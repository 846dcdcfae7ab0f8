package unnamed;

import com.dalnenor.voip.platform.VoipService;

/** VoipService's action listener: hands an action to the service's handler as a message. */
public class ServiceListener implements ActionListener {
    private final VoipService service;

    public ServiceListener(VoipService service) {
        this.service = service;
    }

    @Override
    public void onAction(int action, Object data) {
        if (service.handler != null) {
            service.handler.obtainMessage(action, data).sendToTarget();
        }
    }
}
