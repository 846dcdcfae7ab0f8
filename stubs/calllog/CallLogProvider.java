package calllog;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

/**
 * Stand-in for the system call-log provider (authority "call_log"), which Robolectric lacks. It
 * keeps the calls in an in-memory SQLite table with the CallLog.Calls columns the app reads and drops the others. Not
 * in the manifest: tests and the start command register it with
 * Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY).
 */
public class CallLogProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calls (" + CallLog.Calls._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ CallLog.Calls.NUMBER + " TEXT, " + CallLog.Calls.CACHED_NAME + " TEXT, " + CallLog.Calls.TYPE
				+ " INTEGER, " + CallLog.Calls.DATE + " INTEGER, " + CallLog.Calls.DURATION + " INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = db.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), CallLog.Calls.CONTENT_URI);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Columns this table doesn't have (new, is_read, ...) are dropped, not refused.
		ContentValues row = new ContentValues(values);
		row.keySet().retainAll(java.util.Arrays.asList(CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
				CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION));
		long id = db.insert("calls", null, row);
		getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
		return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = db.delete("calls", selection, selectionArgs);
		getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
		return n;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int n = db.update("calls", values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/calls";
	}
}
