/*
 * Shows a dimmed, always-on screen while a callback call is in progress. A close button and the
 * Back key dismiss it, and a static reference lets other code dismiss it too. A proximity-sensor
 * listener is registered on each resume and unregistered on stop. finish releases it for good by
 * nulling both sensor fields, so later resumes skip registration.
 */
package com.dalnenor.voip.appUi.activity.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalnenor.packet.R;

import unnamed.CloseClickListener;
import unnamed.KeyInterceptor;
import unnamed.SensorListener;

public class CallBackShow extends Activity {

    /**
     * Set in onCreate and cleared in closeInstance. It stays set while the screen is stopped (the
     * callback rings in the phone's own call screen), so the call screen can still close it.
     */
    public static CallBackShow instance;
    /**@see SensorEventListener
     * 手机感应器控制
     */
    public SensorManager sensorManager;
    public ImageView closeButton;
    /**
     * Created together with the instance and set to null by unregisterSensor. After that, neither
     * onResume nor onStop touches the sensor.
     */
    public SensorEventListener sensorListener = new SensorListener(this);


    /**
     * Clears the static reference after finishing, so repeated calls do nothing.
     */
    public static void closeInstance() {
        if (instance != null) {
            instance.unregisterSensor();
            instance.finish();
            instance = null;
        }
    }

    private void unregisterSensor(){

        try {
            // Both fields are nulled after unregistering, so this runs at most once per instance.
            if (sensorManager != null && sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
                sensorManager = null;
                sensorListener = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void finish() {
        unregisterSensor();
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen on, and the brightness set below dims the window to 0.3 of full.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.ui_activity_black);

        this.closeButton = (ImageView) findViewById(R.id.call_back_close);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        instance = this;
        WindowManager.LayoutParams lp =  this.getWindow().getAttributes();
        lp.screenBrightness = 0.3f;
        this.getWindow().setAttributes(lp);
        try {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = true;
        // A key the KeyInterceptor claims is consumed with no further action; Back finishes; any
        // other key goes to the default handling.
        if (KeyInterceptor.getInstance().isIntercepted(keyCode)) {
            //按键已被拦截处理
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (sensorManager != null && sensorListener != null) {
                // Sensor events arrive at UI delay from the device's default proximity sensor.
                Sensor proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                sensorManager.registerListener(sensorListener, proximity, SensorManager.SENSOR_DELAY_UI);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only released while stopped: onResume registers the sensor again.
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

}
