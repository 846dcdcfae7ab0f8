package com.dalnenor.voip.platform;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import unnamed.ActionListener;
import unnamed.BalanceHelper;
import unnamed.Flags;
import unnamed.LoadThread;
import unnamed.ManagerHub;
import unnamed.ReadyThread;
import unnamed.ServerStatus;
import unnamed.ServiceHandler;
import unnamed.ServiceHelper;
import unnamed.ServiceListener;
import unnamed.TimeoutTask;

public class VoipService extends Service {
    /**
     * state is 0 before creation, 1 after onCreate, 2 after onStart and 3 once released. Callers
     * treat 1 or 2 as running.
     */
    public static int state = 0;
    public static boolean ready = false;
    KeyguardManager.KeyguardLock keyguardLock;
    public BalanceHelper config;
    VoipService$SR receiver = null;
    public boolean checkEnabled = false;
    public ServiceHelper helper = null;
    private Runnable startupTimeout = new TimeoutTask(this);
    public Handler handler = new ServiceHandler(this);
    public Object starting = false;
    public int startMode = 0;
    public ActionListener listener = new ServiceListener(this);

    public static Runnable getStartupTimeout(VoipService service) {
        return service.startupTimeout;
    }

    // Polls for about a minute until the service has started, re-sending the start request every ten seconds
    public static boolean waitForServiceReady() {
        // If the server is not ready, one request goes out at once with a 500 ms head start.
        if (!ServerStatus.isReady()) {
            Intent timerIntent = new Intent(BRExt.ACTION_TIMER);
            timerIntent.putExtra("nofince", 5010);
            BRExt.send(ManagerHub.application, timerIntent);
            SystemClock.sleep(500);
        }
        // i runs from 1 to 59 at one second each, about 59 s in total. Event 5010 is resent at i =
        // 10, 20, 30, 40 and 50.
        for (int i = 1; i < 60; i++) {
            if (state == 1 || state == 2) {
                return true;
            }
            SystemClock.sleep(1000);
            if (i % 10 == 0) {
                Intent timerIntent = new Intent(BRExt.ACTION_TIMER);
                timerIntent.putExtra("nofince", 5010);
                BRExt.send(ManagerHub.application, timerIntent);
            }
        }
        return false;
    }

    /**
     * Sets state 3 first so pollers stop treating the service as running. Exceptions are
     * swallowed, including unregistering a receiver that was already unregistered when both
     * stopService and onDestroy run.
     */
    private void releaseResources() {
        try {
            state = 3;
            if (handler != null) {
                handler.removeCallbacks(this.startupTimeout);
            }
            handler = null;
            if (this.receiver != null) {
                unregisterReceiver(this.receiver);
            }
        } catch (Exception e) {
        }
    }

    final void startLoading(boolean autoStart, boolean forceStart) {
        // Flags.disabled blocks loading entirely. The starting flag lets only the first call start
        // a LoadThread, and later calls return.
        if (!Flags.disabled) {
            synchronized (this.starting) {
                if (((Boolean) this.starting).booleanValue()) {
                    return;
                }
                this.starting = true;
            }
        } else {
            return;
        }
        // startMode is 2 for auto with force, 1 for auto alone and 0 otherwise.
        if (autoStart) {
            if (forceStart) {
                this.startMode = 2;
            } else {
                this.startMode = 1;
            }
        } else {
            this.startMode = 0;
        }
        new LoadThread(this, "BSL").start();
    }

    public final void finishLoading() {
        new ReadyThread(this, "BSLOK").start();
    }

    @Override
    public IBinder onBind(Intent arg) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.checkEnabled = false;
        // The receiver is registered before state becomes 1, and the 1500 ms startup timeout is
        // armed last.
        this.receiver = new VoipService$SR(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BRExt.ACTION_SERVICE);
        registerReceiver(this.receiver, filter, RECEIVER_NOT_EXPORTED);
        state = 1;
        this.handler.postDelayed(this.startupTimeout, 1500);
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // onStart replaces the 1.5 s timeout with a two-minute one (120000 ms). It also sets
        // bootState 3, which lets GloadReceiver.requestSync proceed again.
        state = 2;
        super.onStart(intent, startId);
        try {
            this.handler.removeCallbacks(this.startupTimeout);
        } catch (Exception e) {
        }
        this.handler.postDelayed(this.startupTimeout, 120000);
        GloadReceiver.bootState = 3;
    }

    @Override
    public boolean stopService(Intent name) {
        releaseResources();
        return super.stopService(name);
    }
}
