/*
 * Drives the in-call screen. onCreate reuses the shared CallInfo from CallInfo.get(false) or
 * builds one from intent extras, then points its handler at this activity. It sends a request
 * answered by uiListener and registers CallReceiver for call-state broadcasts. Static helpers let
 * the listener, receiver and handler classes change the top status, subtitle and username. For an
 * incoming call it acquires a bright wake lock and broadcasts a service intent, and endCallScreen
 * releases both. The proximity sensor is registered in onResume and removed in onStop, and the
 * receiver is released in both finish and onDestroy.
 */
package com.dalnenor.voip.appUi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.util.CallBackShow;
import com.dalnenor.voip.platform.BRExt;
import com.dalnenor.voip.widget.CMC;
import com.dalnenor.voip.widget.CMT;
import com.dalnenor.voip.widget.DKB_Input;

import unnamed.AvatarLoader;
import unnamed.CallButtonListener;
import unnamed.CallEndTask;
import unnamed.CallInfo;
import unnamed.CallReceiver;
import unnamed.CallService;
import unnamed.CallState;
import unnamed.DelayedRunner;
import unnamed.ErrorLogger;
import unnamed.FlagResolver;
import unnamed.KeyboardListener;
import unnamed.KeyInterceptor;
import unnamed.ManagerHub;
import unnamed.PhoneNumberUtil;
import unnamed.RequestBuilder;
import unnamed.RequestListener;
import unnamed.ResourceText;
import unnamed.ScreenTracker;
import unnamed.SensorListener;
import unnamed.UiHandler;
import unnamed.UiRequestListener;

public class UiCallMain
  extends BaseActivity
{
  public CMT topControl;
  public CMC bottomControl;
  private TextView usernameView;
  /**
   * Shared call record that becomes null after resetCallInfo. updateAvatar, adjustUsernameTextSize
   * and cancelCall dereference it, so call them only while it is set.
   */
  public CallInfo callInfo = null;
  public boolean keyboardShown = false;
  public DKB_Input keyboard = null;
  /**
   * Set from the "callback" extra only when onCreate builds and initialises a new CallInfo; a
   * reused record leaves it false.
   */
  private boolean callbackEnabled = false;
  public SensorManager sensorManager;
  private SensorEventListener sensorListener = new SensorListener(this);
  int lastState = 0;
  private CallReceiver callReceiver;
  RequestListener uiListener = new UiRequestListener(this);
  public Handler handler = new UiHandler(this);
  /**
   * Held only for an incoming call created in onCreate; endCallScreen releases it and nulls the
   * field.
   */
  PowerManager.WakeLock wakeLock;
  
  public static TextView getUsernameView(UiCallMain activity)
  {
    return activity.usernameView;
  }
  
  /**
   * Null-safe wrapper, so status updates before the top control exists are dropped silently.
   */
  private void setTopStatus(int resId)
  {
    if (topControl != null) {
      topControl.setStatus(resId);
    }
  }
  
  private void setTopText(String text)
  {
    if (topControl != null) {
    	topControl.setStatus(text);
    }
  }
  
  public static boolean isCallbackEnabled(UiCallMain activity)
  {
    return activity.callbackEnabled;
  }
  
  /**
   * CallState.phase picks the text. Phase 3 shows the ringing string, PHASE_CONNECTED shows
   * CallState's live status text, and every other phase shows the start string.
   */
  public static void updateCallStatus(UiCallMain activity)
  {
    if (activity.topControl != null) {
      if (CallState.phase == 3) {
        activity.topControl.setStatus(R.string.calling_status_ring);
      } else if (CallState.phase == CallState.PHASE_CONNECTED) {
        activity.topControl.setStatus(CallState.getInstance().getStatusText(true));
      } else {
        activity.topControl.setStatus(R.string.calling_status_start);
      }
    }
  }
  
  /**
   * Each call starts a separate DelayedRunner, so two calls in quick succession run twice.
   */
  public final void runDelayed(long ms)
  {
    new DelayedRunner(this, ms).start();
  }
  
  public final void setUsername(String text)
  {
    if (usernameView != null) {
      usernameView.setText(text);
    }
  }
  
  public static void showTopStatus(UiCallMain activity, int resId) {
    activity.setTopStatus(resId);
  }
  
  public static void showTopMessage(UiCallMain activity, String text) {
    activity.setTopText(text);
  }
  
  public static void setTopSubtitle(UiCallMain activity, String text) {
    if (activity.topControl != null)
    {
      activity.topControl.setSubtitle(text);
    }
  }
  
  /**
   * Resets CallInfo's shared state first, then marks this call canceled. With nothing pending,
   * CallState cancels the call. Otherwise, unless the state is STATE_ENDED, the end task runs. The
   * 500 ms delayed runner starts only when the state is not STATE_ENDED.
   */
  public static void cancelCall(UiCallMain activity)
  {
    CallInfo.reset();
    // callInfo must be non-null here; the shared reset above does not guard this field.
    activity.callInfo.canceled = true;
    activity.setTopStatus(R.string.calling_status_cancel_main);
    // The state is sampled after CallInfo.reset(), so both checks below see the post-reset value.
    int state = CallInfo.getState();
    if (CallState.pending == 0) {
    	CallState.getInstance().cancel();
    } else if (state != CallInfo.STATE_ENDED) {
      activity.resetCallInfo();
    }
    if (state != CallInfo.STATE_ENDED) {
      activity.runDelayed(500L);
    }
  }
  
  /**
   * Sends the service intent with model -1, the same action and "nofince" value that onCreate
   * sends with model 1 for an incoming call, and then releases the wake lock. Each step catches
   * and logs its own failure, so a failed broadcast does not stop the release.
   */
  public final void endCallScreen(boolean keepAlive)
  {
    // Only an incoming call (not the caller) is torn down when keepAlive is set
    if ((keepAlive) && ((this.callInfo == null) || (this.callInfo.caller))) {
      return;
    }
    Intent callScreenIntent;
    try {
      callScreenIntent = new Intent(BRExt.ACTION_SERVICE);
      callScreenIntent.putExtra("nofince", 5010);
      callScreenIntent.putExtra("model", -1);
      BRExt.send(ManagerHub.appContext, callScreenIntent);
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
    try
    {
      if ((this.wakeLock != null) && (this.wakeLock.isHeld())) {
        this.wakeLock.release();
        this.wakeLock = null;
      }
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
    // Cleared even when the lock was not held or release threw, so a later call skips the release
    // entirely.
    this.wakeLock = null;
  }
  
  public final void showMessageDelayed(String message)
  {
    setTopText(message);
    runDelayed(500L);
  }
  
  public final void updateAvatar()
  {
    Bitmap bitmap = null;
    // Only an avatar with an id above 0 is loaded; otherwise bitmap stays null.
    if ((this.callInfo.avatar != null) && (this.callInfo.avatar.id > 0L)) {
      bitmap = AvatarLoader.loadBitmap(this.callInfo.avatar.id);
    }
    if (!FlagResolver.isNull(bitmap)) {
      // The bitmap is handed to the UI handler as message 5014 rather than applied to a view here.
      this.handler.sendMessage(this.handler.obtainMessage(5014, bitmap));
    }
  }
  
  public final void resetCallInfo()
  {
    // Nulled before the end task starts, so code that reads this.callInfo afterwards sees no call.
    this.callInfo = null;
    new CallEndTask(this).start();
  }
  
  @Override
  public void finish()
  {
    // releaseReceiver nulls its field on success, so the second call from onDestroy finds nothing
    // to unregister.
    releaseReceiver();
    CallBackShow.closeInstance();
    super.finish();
  }
  
  private void releaseReceiver()
  {
    try
    {
      // A failed unregister is ignored and leaves the field set.
      if (this.callReceiver != null) {
        unregisterReceiver(this.callReceiver);
        this.callReceiver = null;
      }
    }
    catch (Exception e)
    {
    	//不做处理
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Keeps the display on during the call.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.ui_view_callmain);
    this.usernameView = ((TextView)findViewById(R.id.ui_view_calling_username));
    this.topControl = ((CMT)findViewById(R.id.ui_view_calling_control_top));
    this.bottomControl = ((CMC)findViewById(R.id.ui_view_calling_control_buttom));
    // Both controls are initialised before the keyboard and button listeners are wired to them.
    this.topControl.init();
    this.bottomControl.init();
    this.keyboard = ((DKB_Input)findViewById(R.id.ui_view_calling_control_keybord));
    this.keyboard.switchToCallMode();
    this.keyboard.keyListener = new KeyboardListener(this);
    this.bottomControl.listener = new CallButtonListener(this);
    this.callReceiver = new CallReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    // Only ACTION_CALL_STATE broadcasts are received. Registration happens at the end of onCreate,
    // after callInfo and its handler are in place.
    intentFilter.addAction(BRExt.ACTION_CALL_STATE);
    // When a shared record already exists, the intent's extras are ignored entirely.
    this.callInfo = CallInfo.get(false);
    if (this.callInfo == null)
    {
      Intent intent = getIntent();
      this.callInfo = CallInfo.create();
      this.callInfo.handler = this.handler;
      this.callInfo.active = true;
      this.callInfo.type = intent.getIntExtra("type", 0);
      // Extras are applied only when the new record is not already marked initialized. The flag is
      // set first so they are applied once.
      if (!this.callInfo.initialized) {
        this.callInfo.initialized = true;
        // Only showName is kept when its extra is absent. The other fields take the intent
        // defaults: null strings, 0 numbers, and true for "caller".
        if (intent.getStringExtra("showName") != null) {
          this.callInfo.showName = intent.getStringExtra("showName");
        }
        // The extra is read under the key "counry"; a sender must use that exact key.
        this.callInfo.country = intent.getStringExtra("counry");
        this.callInfo.phone = intent.getStringExtra("phone");
        this.callInfo.caller = intent.getBooleanExtra("caller", true);
        this.callInfo.uid = intent.getLongExtra("uid", 0L);
        this.callInfo.cid = intent.getStringExtra("cid");
        this.callInfo.model = intent.getIntExtra("model", 0);
        this.callInfo.showNum = intent.getIntExtra("show_num", 0);
        this.callInfo.typeValue = intent.getStringExtra("typeValue");
        this.callbackEnabled = intent.getBooleanExtra("callback", false);
        if (!this.callInfo.caller)
        {
          PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
          // SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. It
          // is acquired with no timeout and released only in endCallScreen.
          this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
          this.wakeLock.acquire();
          Intent callScreenIntent = new Intent(BRExt.ACTION_SERVICE);
          callScreenIntent.putExtra("nofince", 5010);
          callScreenIntent.putExtra("model", 1);
          BRExt.send(ManagerHub.appContext, callScreenIntent);
        }
      }
    }
    RequestBuilder request = new RequestBuilder();
    request.setListeners(this.uiListener, this.uiListener);
    request.send();
    if (this.callInfo != null) {
      // Re-pointed for a reused record, so its messages reach this instance and not the activity
      // that created it.
      this.callInfo.handler = this.handler;
    }
    registerReceiver(this.callReceiver, intentFilter);
  }
  
  @Override
  protected void onDestroy()
  {
    // Destroyed without finish (e.g. recreated during a call), the receiver goes too.
    releaseReceiver();
    super.onDestroy();
    // CallService is released after the base teardown on every destroy, whether or not finish ran.
    CallService.getInstance().release();
  }
  
  public final void adjustUsernameTextSize()
  {
    if (this.usernameView != null) {
      // With an owner name, text of up to 17 characters stays at 24sp, and 18 to 24 characters
      // shrink 1.1sp per character over 17 (20 characters gives 24 − 3×1.1 = 20.7sp). Without an
      // owner name the limits are 9 and 14 (12 characters gives 20.7sp). At 25 or 14 characters
      // and above, the size is left as it was. ownerName must be non-null.
      if (this.usernameView.getText().length() <= (this.callInfo.ownerName.length() > 0 ? 17 : 9))
      {
        this.usernameView.setTextSize(24.0F);
      }
      else if (this.usernameView.getText().length() < (this.callInfo.ownerName.length() > 0 ? 25 : 14))
      {
        this.usernameView.setTextSize(
          (float)(24.0D - (this.usernameView.getText().length() - (this.callInfo.ownerName.length() > 0 ? 17 : 9)) * 
          1.1D));
      }
    }
  }
  
  public final void hangUpAndFinish()
  {
    // Clears callInfo and starts the end task before the activity finishes.
    resetCallInfo();
    finish();
  }
  
  public final void runShortDelay()
  {
    runDelayed(500L);
  }
  
  public final void showConnectionError()
  {
    topControl.setSubtitle(ResourceText.getString(R.string.calling_status_connection_error));
    // The connection-error path waits 1000 ms, twice the 500 ms used by the other delayed paths.
    runDelayed(1000L);
  }
  //返回键或被过滤的按键直接消费
  @Override
  public boolean onKeyDown(int keyCode,KeyEvent event){

      if(keyCode == KeyEvent.KEYCODE_BACK|| KeyInterceptor.getInstance().isIntercepted(keyCode)){
          return true;
      }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  protected void onResume() {
      super.onResume();
      try {
          // The proximity sensor is registered at UI rate, and only when the country
          // code is not 10000. Failures are ignored.
          if (PhoneNumberUtil.getCountryCode() != 10000) {
              // The sensor manager is looked up once and kept across resumes.
              if (this.sensorManager == null)
              {
                  this.sensorManager = ((SensorManager)getSystemService(Context.SENSOR_SERVICE));
              }
              // Registered on every resume and matched by the unregister in onStop.
              this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
          }
      }
      catch (Exception e) {
    	  //不做处理
      }
      // Outside the try block, so tracking starts even when sensor registration failed; onStop
      // stops it.
      ScreenTracker.start();
  }
  
  @Override
  protected void onStop(){
      // One try block covers the whole sequence. If an early step throws, the later ones (the
      // screen teardown and ScreenTracker.stop) are skipped and the exception is ignored.
      try{
          super.onStop();
          if (this.sensorManager != null) {
              this.sensorManager.unregisterListener(this.sensorListener);
          }
          // With false the keepAlive check never returns early, so teardown runs for both caller
          // and callee.
          endCallScreen(false);
          ScreenTracker.stop();
      }catch (Exception e){
    	  //不做处理
      }
  }
}
