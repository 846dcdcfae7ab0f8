/*
 * Shows an ad wall when the "type" extra is 2. It embeds an ImmobView configured with the app id
 * and account name and a listener. The activity passes the resulting view to ImmobManager on
 * pause, resume and destroy. Any other type leaves the container empty and adView null.
 */
package com.dalnenor.voip.appUi.activity.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import cn.immob.sdk.ImmobView;

import com.dalnenor.packet.R;

import java.util.Hashtable;

import unnamed.DimenUtil;
import unnamed.ImmobAdListener;
import unnamed.ImmobManager;
import unnamed.ManagerHub;
import unnamed.PhoneNumberUtil;
import unnamed.CloseClickListener;

public class ShowAdWall extends Activity {

	/**
	 * Declared as Object and still null for any type other than 2, yet it is passed to
	 * ImmobManager in every lifecycle callback.
	 */
	private Object adView = null;
	private LinearLayout adContainer = null;
	
	int adType = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_view_adwall);
		this.adContainer = (LinearLayout) findViewById(R.id.ui_view_adwall_layout);
		findViewById(R.id.view_title_back_button).setOnClickListener(new CloseClickListener(this));
		int type = this.getIntent().getIntExtra("type", 0);
		// Only type 2 builds an ad; the default of 0 and other values show just the close button.
		switch (type) {
			case 2: {
				
				// 创建 ImmobView 对象
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				ImmobView immobView = new ImmobView(this, ManagerHub.getConfig("IMMOBI_APP_ID"));
				Hashtable<String,String> infoDic = new Hashtable<String, String>(); 
				// The user info sent to the ad view holds only the account name under the key
				// "accountname".
				infoDic.put("accountname", PhoneNumberUtil.getAccountName()); 
				immobView.setUserInfo(infoDic); 
				immobView.setLayoutParams(layoutParams);
				// 添加广告监听器
				immobView.setAdListener(new ImmobAdListener());
				// 将 ImmobView 添加到你的 Activity视图中。
				adContainer.addView(immobView, DimenUtil.CHILD_INDEX);
				adView = immobView;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, handing over the view created in onCreate, or null.
		ImmobManager.destroy(adView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes yet returns false, so the key is not reported as consumed; other keys use
		// the default handling.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ImmobManager.pause(adView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ImmobManager.resume(adView);
	}

}
