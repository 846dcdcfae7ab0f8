/*
 * Receives callback intents from the WeChat client and hands them to a WxApiHandler built by
 * ShareUtils.createWxApi, with this activity as the WxCallback. The handler is created once in
 * onCreate and reused by onNewIntent for later intents. If it cannot be created, the activity
 * finishes at once. Results close the activity, and openMainTab brings up the main screen.
 */
package com.dalnenor.packet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evsafen.voip.appUi.MainTabUI;

import unnamed.PayResult;
import unnamed.ReturnRunnable;
import unnamed.ShareUtils;
import unnamed.WxApiHandler;
import unnamed.WxCallback;

/**
 * 微信客户端回调activity
 * 
 */
public class WXEntryActivity extends Activity implements WxCallback {

	/**
	 * Stays null when creation failed, which makes onNewIntent ignore later intents.
	 */
	private WxApiHandler wxApiHandler;
	
	@Override
    public final void openMainTab() {
	    try {
            Intent intent = new Intent();
            intent.setClass(this, MainTabUI.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("index", 0);
            startActivity(intent);
            // The Handler is bound to the calling thread's looper, and the ReturnRunnable gets
            // this activity after 4500 ms.
            new Handler().postDelayed(
                    new ReturnRunnable(this), 4500);
        }
        catch (Exception e) {
        }
    }

    @Override
    public final void onResult(PayResult payResult) {
        // Every result, whatever its content, closes the activity.
        finish();
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            wxApiHandler = ShareUtils.createWxApi(this, false);
            if (wxApiHandler != null)
                wxApiHandler.handleIntent(getIntent(), this);
            else
                finish();
        }
        catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            setIntent(intent);
            if (wxApiHandler != null) {
                wxApiHandler.handleIntent(intent, this);
            }
        }
        catch (Exception e) {
        }
    }
}
