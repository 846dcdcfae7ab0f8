package com.dalnenor.voip.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ManagerHub;

/**
 * Base of the app's receivers, and the app's broadcasts: each one carries its event in the int
 * extra "nofince" and stays inside this app's package.
 */
public abstract class BRExt extends BroadcastReceiver {
    public static final String ACTION_TIMER = "com.dalnenor.packet.action.TIMER";
    public static final String ACTION_SERVICE = "com.dalnenor.packet.action.SERVICE";
    public static final String ACTION_LOGIN = "com.dalnenor.packet.action.LOGIN";
    public static final String ACTION_RESTART = "com.dalnenor.packet.action.RESTART";
    public static final String ACTION_CALL_STATE = "com.dalnenor.packet.action.CALL_STATE";
    public static final String ACTION_BALANCE = "com.dalnenor.packet.action.BALANCE";
    public static final String ACTION_CONTACT_UPDATE = "com.dalnenor.packet.action.CONTACT_UPDATE";

    /** Only prepares the intent (keeps it in this package); it sends nothing. */
    public static void prepareIntent(Intent intent) {
        intent.setPackage(ManagerHub.appContext.getPackageName());
    }

    public static void send(Context context, Intent intent) {
        prepareIntent(intent);
        context.sendBroadcast(intent);
    }

    /** Sends a command to VoipService's receiver, which listens to ACTION_SERVICE. */
    public static void sendToService(Context context, Intent intent) {
        intent.setAction(ACTION_SERVICE);
        send(context, intent);
    }

    /** An event of this app: sent inside its package, with an event code. */
    public boolean isValid(Intent intent) {
        return intent != null && intent.hasExtra("nofince")
                && ManagerHub.appContext != null
                && ManagerHub.appContext.getPackageName().equals(intent.getPackage());
    }
}
