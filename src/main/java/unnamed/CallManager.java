package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.dalnenor.voip.platform.BRExt;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The contacts the app knows, read from the system contacts through the ContentResolver. The
 * contacts tab lists them, and the dial pad matches typed digits against them (records).
 */
public final class CallManager {
	private static CallManager instance;
	private static Context instanceContext;
	private static volatile Thread syncThread;

	public final ArrayList<CallMatchResult> contacts = new ArrayList<CallMatchResult>();
	/** The dial pad's match list runs over the same contacts. */
	public final ArrayList<CallMatchResult> records = contacts;

	public static synchronized CallManager getInstance() {
		// A new application (a restart in the same process) reads its contacts afresh.
		if (instance == null || instanceContext != ManagerHub.appContext) {
			instanceContext = ManagerHub.appContext;
			instance = new CallManager();
			instance.contacts.addAll(readContacts());
		}
		return instance;
	}

	static ArrayList<CallMatchResult> readContacts() {
		ArrayList<CallMatchResult> list = new ArrayList<CallMatchResult>();
		Cursor c = null;
		try {
			ContentResolver resolver = ManagerHub.appContext.getContentResolver();
			c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			while (c != null && c.moveToNext())
				list.add(new CallMatchResult(c.getLong(0), c.getString(1), c.getString(2)));
		} catch (Exception e) {
			ErrorLogger.log(e);
		} finally {
			if (c != null)
				c.close();
		}
		return list;
	}

	/** The number of contacts (a contact with two numbers has two rows). */
	public int getContactCount() {
		HashSet<Long> ids = new HashSet<Long>();
		for (CallMatchResult c : contacts)
			ids.add(c.id);
		return ids.size();
	}

	public boolean deleteContact(CallMatchResult contact) {
		try {
			int n = ManagerHub.appContext.getContentResolver().delete(
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.id), null, null);
			if (n <= 0)
				return false;
			for (int i = contacts.size() - 1; i >= 0; i--)
				if (contacts.get(i).id == contact.id)
					contacts.remove(i);
			return true;
		} catch (Exception e) {
			ErrorLogger.log(e);
			return false;
		}
	}

	/** For a note result of type 0, the contact whose id is msgId. */
	public CallMatchResult getMatchResult(int type, long msgId) {
		if (type != 0)
			return null;
		for (CallMatchResult c : contacts)
			if (c.id == msgId)
				return c;
		return null;
	}

	public static String buildKey(int type, long msgId) {
		return type + ":" + msgId;
	}

	/**
	 * Reads the contacts again in the background, swaps them in on the main thread and announces it
	 * with BRExt.ACTION_CONTACT_UPDATE. A sync stopped or started again meanwhile is not applied.
	 */
	public static synchronized void startSync() {
		if (syncThread != null)
			return;
		final CallManager manager = getInstance();
		syncThread = new Thread() {
			@Override
			public void run() {
				final ArrayList<CallMatchResult> list = readContacts();
				final Thread self = this;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						synchronized (CallManager.class) {
							if (syncThread != self)
								return;
							syncThread = null;
						}
						manager.contacts.clear();
						manager.contacts.addAll(list);
						BRExt.send(ManagerHub.appContext, new Intent(BRExt.ACTION_CONTACT_UPDATE));
					}
				});
			}
		};
		syncThread.start();
	}

	/** Drops a sync in progress; its result is not applied. */
	public static synchronized void stopSync() {
		syncThread = null;
	}

	/** Ends the work in progress (a contact sync). */
	public static void hangUp() {
		stopSync();
	}

	public static boolean isIdle() {
		return syncThread == null;
	}
}
