package com.dalnenor.voip.appUi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evsafen.voip.appUi.MainTabUI;

import unnamed.ActionType;
import unnamed.AppInfo;
import unnamed.DelayedStartRunnable;

public class MainTab extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        try {
            if (AppInfo.action.equals(ActionType.NONE)) {
                if (this.getIntent() == null) {
                    new Intent();
                }
            } else {
                final Intent intent = new Intent();
            }
        } catch (Exception e) {
            // Any exception in the checks above, including a null AppInfo.action, opens MainTabUI
            // directly.
            final Intent intent = new Intent();
            intent.setClass(this, MainTabUI.class);
            startActivity(intent);
        }

        // Scheduled on every path. After an exception, both the direct start above and this
        // 3-second delayed run happen.
        new Handler().postDelayed(new DelayedStartRunnable(this), 3000);
    }
    
}
