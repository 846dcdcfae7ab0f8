package unnamed;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;
import android.view.WindowManager;

/**
 * Proximity sensor of a call's screens: with the phone at the ear the screen goes dark and its
 * content takes no touches; away from the ear it comes back.
 */
public final class SensorListener implements SensorEventListener {
    private final Activity activity;
    private boolean near;
    private float brightness;

    public SensorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean isNear = event.values[0] < event.sensor.getMaximumRange();
        if (isNear == near) {
            return;
        }
        near = isNear;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (near) {
            brightness = lp.screenBrightness;
            lp.screenBrightness = 0f;
        } else {
            lp.screenBrightness = brightness;
        }
        activity.getWindow().setAttributes(lp);
        activity.findViewById(android.R.id.content).setVisibility(near ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
