package unnamed;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalnenor.voip.platform.BRExt;

/**
 * Listens to the phone's call state (registered at process start by StartupThread, removed by
 * ApplicationExt.exitProcess). Each change after the first report is broadcast as
 * BRExt.ACTION_CALL_STATE, on which the dial tab reloads its call history.
 */
public class PhoneStateHelper {
    public TelephonyManager telephonyManager;
    public PhoneStateListener listener;
    private int lastState = -1;

    public PhoneStateHelper(final Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        listener = new PhoneStateListener(context.getMainExecutor()) {
            @Override
            public void onCallStateChanged(int state, String number) {
                boolean changed = lastState != -1 && lastState != state;
                lastState = state;
                if (changed) {
                    BRExt.send(context, new Intent(BRExt.ACTION_CALL_STATE));
                }
            }
        };
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
