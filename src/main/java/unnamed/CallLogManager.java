package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Date;

/**
 * The app's own call records, in the SQLite database "calllog.db", and the reads and deletes of
 * the system call log that the call history needs.
 */
public class CallLogManager extends SQLiteOpenHelper {
	private static CallLogManager helper;
	private static Context helperContext;

	public CallLogManager() {
		super(ManagerHub.appContext, "calllog.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, country TEXT,"
				+ " uid TEXT, name TEXT, type INTEGER, date INTEGER, note TEXT, note_key TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static synchronized SQLiteDatabase db() {
		// A new application (a restart in the same process) gets its own database helper.
		if (helper == null || helperContext != ManagerHub.appContext) {
			helper = new CallLogManager();
			helperContext = ManagerHub.appContext;
		}
		return helper.getWritableDatabase();
	}

	private static String placeholders(String[] ids) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ids.length; i++)
			sb.append(i == 0 ? "?" : ",?");
		return sb.toString();
	}

	/** Records an outgoing call placed through the app; returns its id. */
	public static long add(String countryCode, String number, String uid, String name) {
		ContentValues v = new ContentValues();
		v.put("number", number);
		v.put("country", countryCode);
		v.put("uid", uid);
		v.put("name", name);
		v.put("type", CallLog.Calls.OUTGOING_TYPE);
		v.put("date", System.currentTimeMillis());
		return db().insert("calls", null, v);
	}

	/** Stores a note (with the key of its source) on the app records with the given ids. */
	public static void updateLocation(String ids, String key, String text) {
		if (StringUtil.isEmpty(ids))
			return;
		String[] idList = ids.split(",");
		String[] args = new String[idList.length + 2];
		args[0] = text;
		args[1] = key;
		System.arraycopy(idList, 0, args, 2, idList.length);
		db().execSQL("UPDATE calls SET note = ?, note_key = ? WHERE _id IN (" + placeholders(idList) + ")", args);
	}

	/** Deletes app records and system call-log rows by their comma-separated ids. */
	public static void delete(String appIds, String sysIds) {
		if (!StringUtil.isEmpty(appIds)) {
			String[] ids = appIds.split(",");
			db().delete("calls", "_id IN (" + placeholders(ids) + ")", ids);
		}
		if (!StringUtil.isEmpty(sysIds)) {
			String[] ids = sysIds.split(",");
			try {
				ManagerHub.appContext.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
						CallLog.Calls._ID + " IN (" + placeholders(ids) + ")", ids);
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
		// The dial tab's observer reloads the history.
		ManagerHub.appContext.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
	}

	/**
	 * Single calls, newest first, from the app's records and the system call log. With a number,
	 * only that number's calls.
	 */
	public static ArrayList<CallRecord> loadCalls(String number) {
		ArrayList<CallRecord> list = new ArrayList<CallRecord>();
		String where = number == null ? null : "number = ?";
		String[] args = number == null ? null : new String[] { number };
		Cursor c = db().query("calls", new String[] { "_id", "number", "country", "uid", "name", "type", "date", "note" },
				where, args, null, null, "date DESC");
		try {
			while (c.moveToNext()) {
				CallRecord r = new CallRecord();
				r.id = c.getLong(0);
				r.number = c.getString(1);
				r.countryCode = c.getString(2);
				r.uid = c.getString(3);
				r.note = c.getString(4) != null ? c.getString(4) : c.getString(7);
				r.callType = c.getInt(5);
				r.date = new Date(c.getLong(6));
				r.appIds = new ArrayList();
				r.appIds.add(r.id);
				list.add(r);
			}
		} finally {
			c.close();
		}
		try {
			c = ManagerHub.appContext.getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
							CallLog.Calls.TYPE, CallLog.Calls.DATE },
					number == null ? null : CallLog.Calls.NUMBER + " = ?", args, CallLog.Calls.DATE + " DESC");
			while (c != null && c.moveToNext()) {
				CallRecord r = new CallRecord();
				r.id = c.getLong(0);
				r.number = c.getString(1);
				r.note = c.getString(2);
				r.callType = c.getInt(3);
				r.date = new Date(c.getLong(4));
				r.isSystemRecord = true;
				r.sysIds = new ArrayList();
				r.sysIds.add(r.id);
				int i = 0;
				while (i < list.size() && !list.get(i).date.before(r.date))
					i++;
				list.add(i, r);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		} finally {
			if (c != null)
				c.close();
		}
		return list;
	}

	/** Joins neighbouring calls to the same number on the same day into one history row. */
	public static ArrayList<CallRecord> merge(ArrayList<CallRecord> calls) {
		ArrayList<CallRecord> rows = new ArrayList<CallRecord>();
		for (CallRecord r : calls) {
			CallRecord last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
			if (last != null && last.number != null && last.number.equals(r.number) && DateUtil.isSameDay(last.date, r.date)) {
				if (r.appIds != null) {
					if (last.appIds == null)
						last.appIds = new ArrayList();
					last.appIds.addAll(r.appIds);
				}
				if (r.sysIds != null) {
					if (last.sysIds == null)
						last.sysIds = new ArrayList();
					last.sysIds.addAll(r.sysIds);
				}
			} else
				rows.add(r);
		}
		return rows;
	}
}
