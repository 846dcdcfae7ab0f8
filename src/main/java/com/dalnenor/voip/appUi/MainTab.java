package com.dalnenor.voip.appUi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evsafen.voip.appUi.MainTabUI;

import unnamed.ActionType;
import unnamed.AppInfo;
import unnamed.FinishTabTask;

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
            // A null AppInfo.action still opens the main screen below.
        }
        // Every path opens MainTabUI on the tab the "index" extra names.
        final Intent intent = new Intent();
        intent.setClass(this, MainTabUI.class);
        intent.putExtra("index", getIntent().getIntExtra("index", 0));
        startActivity(intent);

        // Scheduled on every path: the launcher closes itself 3 seconds later.
        new Handler().postDelayed(new FinishTabTask(this), 3000);
    }
    
}
