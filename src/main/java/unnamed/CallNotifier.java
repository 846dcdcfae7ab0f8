/*
 * Shows and removes the status-bar notice for the call in progress, which uses notification id 10,
 * and can cancel the separate notice with id 11. The notice is built from the current call state
 * and opens the call screen when tapped.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalnenor.packet.R;

/**
 * 通话通知栏<br>
 *
 */
public final class CallNotifier {

	static long lastTime = 0;

	/** 取消所有通知 */
	public static void cancelAll2() {
		NotificationManager man = getNotificationManager();
		man.cancelAll();
	}

	public static void cancelSecondaryNotice(Context context) {
		try {
			// This uses the application context, and any failure is swallowed, so the call never
			// throws.
			NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				notificationManager.cancel(11);

			}

		} catch (Exception e) {
		}

	}

	/**
	 * 取消电话通话时的通知
	 */
	public static void cancelCallingNotice() {
		NotificationManager man = getNotificationManager();
		man.cancel(10);
	}

	/**
	 * 显示通话通知栏<br>
	 */
	public static void showCallingNotice() {
		// When there is no current call the method returns before cancelling, so an earlier notice
		// stays on screen.
		CallState current = CallState.getCurrent(false);
		if (current == null) {
			return;
		}

		NotificationManager man = getNotificationManager();
		// The old notice is removed before the suppression check, so a suppressed call leaves no
		// stale notice behind.
		man.cancel(10);

		if (CallState.isNoticeSuppressed()) {
			return;
		}

		Intent intent = IntentFactory.createNoticeIntent(current.number, current.name, current.photo, current.startTime, current.displayName, current.callerId, current.callType, current.mode, current.state);
		Class<?> c = Navigator.getActivityClass(Target.ACallMain);
		intent.setClass(App.context, c);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent and replaces its
		// extras with this call's data.
		PendingIntent contentIntent = PendingIntent.getActivity(App.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// On API 16 and later the builder is used. If it throws, control falls through to the
		// legacy construction below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN/* 16 */) {
			try {
				Notification.Builder ntfb = new Notification.Builder(App.context);
				ntfb.setContentIntent(contentIntent);
				ntfb.setContentTitle(StringRes.getString(R.string.call_nofince_title));
				ntfb.setContentText(StringRes.format(R.string.calling_status_notice, current.displayName));
				ntfb.setSmallIcon(R.drawable.icon);

				Notification note = ntfb.build();
				// No-clear and ongoing flags keep the notice from being swiped away while the call
				// lasts.
				note.flags |= Notification.FLAG_NO_CLEAR;// 设置默认不清理的标志
				note.flags |= Notification.FLAG_ONGOING_EVENT;
				note.defaults = Notification.DEFAULT_LIGHTS;
				man.notify(10, note);// 可更新同一行，
				return;
			} catch (Exception e) {
			}
		}

		// This legacy path runs on older platforms or after the builder failed, and it posts under
		// the same id 10 so it replaces any earlier notice.
		Notification note;
		try {
			note = new Notification();

			note.flags |= Notification.FLAG_NO_CLEAR;// 设置默认不清理的标志
			note.flags |= Notification.FLAG_ONGOING_EVENT;

			note.icon = R.drawable.icon;// 当抽屉滑出时显示的图标, 总是显示

			note.defaults = Notification.DEFAULT_LIGHTS;
			note.tickerText = StringRes.format(R.string.calling_status_notice, current.displayName);
			note.setLatestEventInfo(App.context, StringRes.getString(R.string.call_nofince_title), note.tickerText, contentIntent);
			man.notify(10, note);// 可更新同一行，
		} catch (Exception e) {

		}
	}

	private static NotificationManager getNotificationManager() {
		NotificationManager man = (NotificationManager) App.context.getSystemService(Context.NOTIFICATION_SERVICE);

		return man;
	}
}
