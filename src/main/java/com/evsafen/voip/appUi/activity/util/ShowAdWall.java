/*
 * Shows the ad wall layout and wires its title back button to AdWallBackListener, while the
 * hardware back key finishes the activity.
 */
package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dalnenor.packet.R;

import unnamed.AdWallBackListener;

/**
 * 广告墙
 */

public class ShowAdWall extends Activity {
    private Object adData = null;

    private LinearLayout adLayout = null;
    int adType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_view_adwall);
        adLayout = (LinearLayout) findViewById(R.id.ui_view_adwall_layout);
        View backButton = findViewById(R.id.view_title_back_button);
        backButton.setOnClickListener(new AdWallBackListener(this));
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; only type 2 has a case, which sets adData to
        // null.
        int type = intent.getIntExtra("type", 0);

        switch (type) {
            case 2:
                adData = null;
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back finishes the activity but returns false, so the key is reported as not handled.
            case KeyEvent.KEYCODE_BACK:
                finish();
                result = false;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
