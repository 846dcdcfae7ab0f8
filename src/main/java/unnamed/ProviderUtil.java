/*
 * Keeps two lazily created, shared DatabaseHandle instances, each guarded by its own lock, plus
 * small content-resolver helpers. The primary handle is tied to ActivityGuard.currentAccount.
 * getPrimaryInstance releases and reopens it when that account changes, and fills the account in
 * from the database when none is set. resetInstances releases both handles, so the next getter
 * call recreates them.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderUtil {
    static Object primaryLock;
    static DatabaseHandle primaryInstance;
    static DatabaseHandle secondaryInstance;
    static Object secondaryLock;

    public ProviderUtil() {

    }

    /**
     * Returns the number of rows the resolver deleted, or 0 without calling it when either
     * argument is null.
     */
    public static int deleteUri(Context context, Uri uri) {
        int result = 0;
        if (uri != null && context != null) {
            result = context.getContentResolver().delete(uri, null, null);
        }

        return result;
    }

    /**
     * Returns -1 for a null uri. Otherwise ContentUris.parseId reads the last path segment as the
     * id.
     */
    public static long parseUriId(Uri uri) {
        long id = -1L;
        if (uri != null) {
            id = ContentUris.parseId(uri);
        }

        return id;
    }

    public static DatabaseHandle getPrimaryInstance() {
        synchronized (primaryLock) {
            // The cached handle belongs to another account: release it and open a new one
            if (primaryInstance != null && (primaryInstance.accountName == null ? ActivityGuard.currentAccount != null : !primaryInstance.accountName.equals(ActivityGuard.currentAccount))) {
                primaryInstance.release();
                primaryInstance = null;
            }

            if (primaryInstance == null) {
                // With no current account, the name is taken from the data2 column of the first
                // row when dtable1_3 is ordered by data9 descending. If no row is found, the
                // account stays null and the handle is opened for a null account.
                if (StringUtils.isEmpty(ActivityGuard.currentAccount)) {
                    Cursor cursor = DbManager.getInstance().query("dtable1_3", new String[]{"data2"}, null, null, "data9 DESC", "0,1");
                    String username = null;

                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                username = cursor.getString(0);
                            }
                        }
                        closeQuietly(cursor);
                    }

                    if (username != null) {
                        ActivityGuard.currentAccount = username;
                    } else {
                        ActivityGuard.currentAccount = null;
                    }
                }

                // init runs while the lock is still held, before the handle is stored for later
                // callers and returned.
                primaryInstance = new DatabaseHandle(AppContext.context, ActivityGuard.currentAccount);
                primaryInstance.init();
            }

            return primaryInstance;
        }
    }

    /**
     * Exceptions from close are swallowed, so this can run in any cleanup path.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Each handle is released and cleared under its own lock, primary first. A getter waiting on
     * that lock therefore sees null and builds a fresh handle.
     */
    public static void resetInstances() {
        synchronized (primaryLock) {
            if (primaryInstance != null) {
                primaryInstance.release();
            }

            primaryInstance = null;
        }

        synchronized (secondaryLock) {
            if (secondaryInstance != null) {
                secondaryInstance.release();
            }

            secondaryInstance = null;
        }
    }

    /**
     * Unlike the primary handle, this one is not tied to an account and lives until
     * resetInstances.
     */
    public static DatabaseHandle getSecondaryInstance() {
        synchronized (secondaryLock) {
            if (secondaryInstance == null) {
                secondaryInstance = new DatabaseHandle(AppContext.context, true, null);
                secondaryInstance.init();
            }

            return secondaryInstance;
        }
    }

    static {
        // The locks must exist before any getter runs, because synchronizing on null throws
        // NullPointerException.
        primaryLock = new Object();
        primaryInstance = null;
        secondaryInstance = null;
        secondaryLock = new Object();
    }
}
