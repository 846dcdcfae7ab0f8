/*
 * Sets up Baidu push behind the PushInitializer interface. initFrontia initializes the Frontia
 * SDK. startPush starts the push service with the API key string, sets debug mode from
 * App.debugMode, turns off push location and then installs a custom notification layout. Each step
 * runs only when the key string is non-empty, and exceptions are logged rather than thrown.
 */
package com.melvoto.library.phonesdk;

import android.app.Notification;
import android.content.Context;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.baidu.frontia.FrontiaApplication;
import com.dalnenor.packet.R;

import unnamed.ErrorLogger;
import unnamed.PushInitializer;
import unnamed.StringUtils;
import unnamed.App;

public class SDK_4 implements PushInitializer {
	
	//////////////////////////////////////////////////////////////////////////////  SDK 4
	
	private static boolean initPushNotification(Context context) {
		boolean result = false;
        try {
            // The builder fills the widgetview_push_layout views, cancels the notification when
            // the user taps it, plays the default sound and vibration, and is registered under
            // builder id 11.
            if (!StringUtils.isEmpty("YOUR_BAIDU_PUSH_API_KEY")) {
                // 如果想定制push的通知样式，可以使用CustomPushNotificationBuilder
                CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                        context.getApplicationContext(), R.layout.widgetview_push_layout,
                        R.id.push_notification_icon, R.id.push_notification_title,
                        R.id.push_notification_text);
                // 通知定制
                cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
                cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                cBuilder.setStatusbarIcon(R.drawable.icon);
                cBuilder.setLayoutDrawable(R.drawable.icon);
                // 设置Push的通知样式
                PushManager.setNotificationBuilder(context, 11, cBuilder);
            }
            // result is true whenever no exception occurs, including when the key check skips the
            // builder.
            result = true;
        }
        catch (Exception e) {
            ErrorLogger.log(e);
        }
        return result;
    }

	@Override
	public final void initFrontia(Context context) {
        try {
            if (!StringUtils.isEmpty("YOUR_BAIDU_PUSH_API_KEY")) {
                // 初始化sdk，若开发者使用baidu pushservice的功能的话，就需要有初始化sdk这个过程
                FrontiaApplication.initFrontiaApplication(context);
            }
        }
        catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final boolean startPush(Context context) {
        boolean result = false;
        try {
            if (!StringUtils.isEmpty("YOUR_BAIDU_PUSH_API_KEY")) {
                PushManager.startWork(context.getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
                PushSettings.enableDebugMode(context, App.debugMode);
                // 禁用百度push定位功能
                PushManager.disableLbs(context.getApplicationContext());
                initPushNotification(context);
            }
            // Same rule as above: true unless something throws; the boolean from
            // initPushNotification does not change it.
            result = true;
        }
        catch (Exception e) {
            ErrorLogger.log(e);
        }
        return result;
    }
}
