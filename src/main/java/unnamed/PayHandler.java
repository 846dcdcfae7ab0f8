package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * The pay page's main-thread work: 7 shows the downloaded offer image; 1 ends a payment step,
 * closing the loading dialog and showing the message in obj, if any.
 */
final class PayHandler extends Handler {
    final PayTypeView view;

    PayHandler(PayTypeView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 7) {
            view.loadGoodsImage();
        } else if (msg.what == 1) {
            view.getActivity().getLoadingDialog(false).close();
            if (msg.obj != null) {
                view.getActivity().getPopupWindow().setMessage((String) msg.obj).show();
            }
        }
    }
}
