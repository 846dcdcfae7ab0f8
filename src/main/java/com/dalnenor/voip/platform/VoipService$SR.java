package com.dalnenor.voip.platform;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import unnamed.NetworkState;
import unnamed.ErrorLogger;
import unnamed.Refresher;

public class VoipService$SR extends BRExt {
    final VoipService service;

    public VoipService$SR(VoipService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_SERVICE broadcasts that pass isValid are handled. A missing "nofince" extra
        // gives -1 and falls to default.
        if (BRExt.ACTION_SERVICE.equals(intent.getAction()) && isValid(intent)) {
            switch (intent.getIntExtra("nofince", -1)) {
                case 5007:
                    this.service.checkEnabled = intent.getBooleanExtra("check", false);
                    return;
                case 5009:
                    // Loading starts when the broadcast is flagged "boot" or the network is ready.
                    // Otherwise the broadcast is dropped and not retried here.
                    if (intent.getBooleanExtra("boot", false) || NetworkState.isReady()) {
                        boolean bootAutoStart = intent.getBooleanExtra("start", false);
                        // "start" and "main" map to startLoading's autoStart and forceStart.
                        boolean forceStart = intent.getBooleanExtra("main", false);
                        this.service.startLoading(bootAutoStart, forceStart);
                        return;
                    }
                    return;
                case 5010:
                    int mode = intent.getIntExtra("model", 0);
                    try {
                        // Mode 1 disables the keyguard only while it restricts input, creating the
                        // lock once and reusing it. Mode -1 re-enables through that same lock.
                        // Other modes and any exception are ignored.
                        if (mode == 1) {
                            KeyguardManager km = (KeyguardManager) this.service.getSystemService(Context.KEYGUARD_SERVICE);
                            if (km.inKeyguardRestrictedInputMode()) {
                                if (this.service.keyguardLock == null) {
                                    this.service.keyguardLock = km.newKeyguardLock("unLock");
                                }
                                this.service.keyguardLock.disableKeyguard();
                                return;
                            }
                            return;
                        } else if (mode == -1 && this.service.keyguardLock != null) {
                            this.service.keyguardLock.reenableKeyguard();
                            return;
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                case 5011:
                    // "wait" defaults to true, so without it the delayed-message path runs.
                    if (intent.getBooleanExtra("wait", true)) {
                        try {
                            long delay = intent.getLongExtra("timer", 0);
                            // A missing or non-positive timer falls back to 120000 ms (two
                            // minutes) before message 1 is sent.
                            this.service.handler.sendEmptyMessageDelayed(1, delay <= 0 ? 120000 : delay);
                            return;
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                            return;
                        }
                    } else {
                        Refresher.refresh();
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
