package stubcontacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Stand-in for the system contacts provider (authority {@link ContactsContract#AUTHORITY}), which the
 * Robolectric host lacks. Not in the manifest: tests and the start command register it with
 * {@code Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY)}.
 * It keeps raw contacts and their data rows in an in-memory SQLite database and answers the
 * ContactsContract URIs the app uses: contacts, raw_contacts, data and data/phones (query, insert,
 * delete). Each raw contact is its own contact (no aggregation): contact_id = raw_contact_id.
 */
public class ContactsProvider extends ContentProvider {
    private static final int CONTACTS = 1, CONTACT_ID = 2, RAW = 3, RAW_ID = 4, DATA = 5, DATA_ID = 6,
            PHONES = 7, PHONE_ID = 8;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String NAME_TYPE = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    private static final String PHONE_TYPE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/#", CONTACT_ID);
        MATCHER.addURI(a, "raw_contacts", RAW);
        MATCHER.addURI(a, "raw_contacts/#", RAW_ID);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/phones", PHONES);
        MATCHER.addURI(a, "data/phones/#", PHONE_ID);
        MATCHER.addURI(a, "data/#", DATA_ID);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder cols = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            cols.append(", data").append(i);
        }
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                + " account_type TEXT, starred INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                + " mimetype TEXT, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0" + cols + ")");
        String name = "(SELECT n.data1 FROM data n WHERE n.raw_contact_id = r._id AND n.mimetype = '"
                + NAME_TYPE + "' LIMIT 1)";
        db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, " + name + " AS display_name, " + name
                + " AS display_name_alt, " + name + " AS sort_key, r._id AS lookup, r.starred AS starred,"
                + " NULL AS photo_id, 1 AS in_visible_group, EXISTS (SELECT 1 FROM data p WHERE"
                + " p.raw_contact_id = r._id AND p.mimetype = '" + PHONE_TYPE + "') AS has_phone_number"
                + " FROM raw_contacts r WHERE r.deleted = 0");
        db.execSQL("CREATE VIEW data_view AS SELECT d.*, r._id AS contact_id, " + name + " AS display_name, "
                + name + " AS sort_key, r.starred AS starred FROM data d JOIN raw_contacts r"
                + " ON d.raw_contact_id = r._id WHERE r.deleted = 0");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table;
        String where = selection;
        switch (MATCHER.match(uri)) {
            case CONTACT_ID:
                where = and(selection, "_id = " + ContentUris.parseId(uri));
            case CONTACTS:
                table = "contacts";
                break;
            case RAW_ID:
                where = and(selection, "_id = " + ContentUris.parseId(uri));
            case RAW:
                table = "raw_contacts";
                break;
            case DATA_ID:
            case PHONE_ID:
                where = and(selection, "_id = " + ContentUris.parseId(uri));
            case DATA:
                table = "data_view";
                break;
            case PHONES:
                table = "data_view";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        int match = MATCHER.match(uri);
        if (match == PHONES || match == PHONE_ID) {
            where = and(where, "mimetype = '" + PHONE_TYPE + "'");
        }
        Cursor cursor = db.query(table, projection, where, args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Columns the tables lack (sync and account extras) are dropped, as the real provider ignores them.
        ContentValues row = new ContentValues(values);
        switch (MATCHER.match(uri)) {
            case RAW:
                keep(row, "account_name", "account_type", "starred");
                return changed(ContentUris.withAppendedId(uri, db.insertOrThrow("raw_contacts", "account_name", row)));
            case DATA:
                keep(row, "raw_contact_id", "mimetype", "is_primary", "is_super_primary", "data1", "data2", "data3",
                        "data4", "data5", "data6", "data7", "data8", "data9", "data10", "data11", "data12",
                        "data13", "data14", "data15");
                return changed(ContentUris.withAppendedId(uri, db.insertOrThrow("data", null, row)));
            default:
                throw new UnsupportedOperationException("Insert not supported on " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count;
        switch (MATCHER.match(uri)) {
            case CONTACT_ID:
            case RAW_ID:
                selection = and(selection, "_id = " + ContentUris.parseId(uri));
            case CONTACTS:
            case RAW:
                // Contacts and raw contacts share their ids here, so both delete raw contacts.
                String ids = "SELECT _id FROM " + (MATCHER.match(uri) <= CONTACT_ID ? "contacts" : "raw_contacts")
                        + (selection == null ? "" : " WHERE " + selection);
                db.delete("data", "raw_contact_id IN (" + ids + ")", args);
                count = db.delete("raw_contacts", "_id IN (" + ids + ")", args);
                break;
            case DATA_ID:
                selection = and(selection, "_id = " + ContentUris.parseId(uri));
            case DATA:
                count = db.delete("data", selection, args);
                break;
            default:
                throw new UnsupportedOperationException("Delete not supported on " + uri);
        }
        if (count > 0) {
            changed(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("Update not supported on " + uri);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return ContactsContract.Contacts.CONTENT_TYPE;
            case CONTACT_ID:
                return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
            case PHONES:
                return ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE;
            default:
                return null;
        }
    }

    private static String and(String selection, String clause) {
        return selection == null || selection.isEmpty() ? clause : "(" + selection + ") AND " + clause;
    }

    private static void keep(ContentValues row, String... keys) {
        java.util.List<String> known = java.util.Arrays.asList(keys);
        for (String key : new java.util.ArrayList<String>(row.keySet())) {
            if (!known.contains(key)) {
                row.remove(key);
            }
        }
    }

    /** Every change is announced on the authority, so observers of any contacts URI hear it. */
    private Uri changed(Uri uri) {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return uri;
    }
}
