/*
 * Receives WeChat payment callbacks by passing each launching or later intent to a WxApiHandler
 * created in onCreate, which reports back through this activity as WxCallback. A payment result of
 * type 5 is shown to the user in a dialog whose confirm button takes over with the result. Every
 * other result closes the activity straight away. If the handler cannot be created, the activity
 * finishes.
 */
package com.dalnenor.packet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dalnenor.packet.R;
import com.evsafen.voip.appUi.MainTabUI;

import unnamed.DialogButton;
import unnamed.AlertDialogBuilder;
import unnamed.PayResult;
import unnamed.PayReturnRunnable;
import unnamed.PayResultClickListener;
import unnamed.ShareUtils;
import unnamed.WxApiHandler;
import unnamed.WxCallback;

/**
 * 微信支付客户端回调activity
 * 
 */
public class WXPayEntryActivity extends Activity implements WxCallback {

	private WxApiHandler wxApiHandler;
	
	@Override
    public final void openMainTab() {
	    try {
	        Intent intent = new Intent();
            intent.setClass(this, MainTabUI.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("index", 0);
            startActivity(intent);
            new Handler().postDelayed(
                    new PayReturnRunnable(this), 4500);
        }
        catch (Exception e) {
        }
    }

    @Override
    public final void onResult(final PayResult payResult) {
        if (payResult.getType() == 5) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            // errCode picks the message: 0 gives pay_submit_ok, -1 gives pay_submit_error_exp, and
            // any other code, say -2, falls to pay_submit_error.
            switch (payResult.errCode) {
            case 0: // Success
                dialog.setMessage(R.string.pay_submit_ok);
                break;
            case -1: // Error
                dialog.setMessage(R.string.pay_submit_error_exp);
                break;
            default:
                dialog.setMessage(R.string.pay_submit_error);
                break;
            }
            // The dialog is made non-cancelable before the confirm button is attached, and the
            // button's listener receives this activity and the same result.
            dialog.setCancelable(false);
            dialog.setButton(DialogButton.confirm, new PayResultClickListener(this, payResult));
            dialog.show();
        }
        else {
            finish();
        }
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
            // setIntent makes later getIntent calls return this newer intent rather than the one
            // that first launched the activity.
            setIntent(intent);
            if (wxApiHandler != null) {
                wxApiHandler.handleIntent(intent, this);
            }
        }
        catch (Exception e) {
        }
    }
}
