package com.dalnenor.voip.appUi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.widget.layout.NumberLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubcontacts.ContactsProvider;
import unnamed.CallManager;
import unnamed.KeywordPanel;

/** The contacts tab and the contact details page, over contacts put into the stand-in provider. */
@RunWith(RobolectricTestRunner.class)
public class MainContactTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private long addContact(String name, String... numbers) {
        long id = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        row.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        row.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, row);
        for (int i = 0; i < numbers.length; i++) {
            row = new ContentValues();
            row.put(ContactsContract.Data.RAW_CONTACT_ID, id);
            row.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            row.put(Phone.NUMBER, numbers[i]);
            row.put(Phone.TYPE, i == 0 ? Phone.TYPE_MOBILE : Phone.TYPE_HOME);
            resolver.insert(ContactsContract.Data.CONTENT_URI, row);
        }
        return id;
    }

    private static void settle(BooleanCheck done) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !done.ok() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface BooleanCheck {
        boolean ok();
    }

    /** The tab over the provider's contacts, loaded the way its sync button loads them. */
    private MainContact startTab() throws Exception {
        MainContact tab = Robolectric.buildActivity(MainContact.class).setup().get();
        tab.findViewById(R.id.left_contact_sync).performClick();
        settle(CallManager::isIdle);
        return tab;
    }

    private static ListView list(MainContact tab) {
        return (ListView) tab.findViewById(R.id.list_contact);
    }

    private static String rowName(ListView list, int position) {
        return ((unnamed.CallMatchResult) list.getAdapter().getItem(position)).name;
    }

    @Test
    public void listShowsContactsAndCountAndAddOpensTheEditor() throws Exception {
        addContact("Carol", "13900000003");
        addContact("Alice", "13800138000", "02012345678");
        addContact("Bob", "13700000002");
        MainContact tab = startTab();
        ListView list = list(tab);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Alice", rowName(list, 0));
        assertEquals("Search 3 contacts",
                ((AutoCompleteTextView) tab.findViewById(R.id.widgetview_search_autocomplete)).getHint().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.contact_show_load_tip).getVisibility());
        tab.findViewById(R.id.right_contact_add).performClick();
        Intent add = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, add.getData());
    }

    @Test
    public void typingFiltersTheList() throws Exception {
        addContact("Alice", "13800138000");
        addContact("Bob", "13700000002");
        addContact("Carol", "13900000003");
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as a finger uses it
        MainContact tab = startTab();
        final ListView list = list(tab);
        AutoCompleteTextView search = (AutoCompleteTextView) tab.findViewById(R.id.widgetview_search_autocomplete);
        search.setText("car");
        settle(() -> list.getAdapter().getCount() == 1);
        assertEquals("Carol", rowName(list, 0));
        search.setText("0002");
        settle(() -> "Bob".equals(rowName(list, 0)));
        assertEquals(1, list.getAdapter().getCount());
        search.setText("zzz");
        settle(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        search.setText("");
        settle(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void letterPanelJumpsToTheLetter() throws Exception {
        for (char c = 'A'; c <= 'Z'; c++) {
            addContact(c + "name", "1380000" + (1000 + c));
        }
        addContact("Mike", "13811110000");
        addContact("Molly", "13811110001");
        MainContact tab = startTab();
        ListView list = list(tab);
        ViewGroup frame = (ViewGroup) tab.findViewById(R.id.keyword_phone_layout);
        KeywordPanel panel = (KeywordPanel) frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(panel.getHeight() > 0);
        float x = panel.getWidth() - 2;
        float y = (13 + 0.5f) * panel.getHeight() / 27; // '#', 'A'..'L' come before 'M'
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mike", rowName(list, list.getFirstVisiblePosition()));
        // Drag into the bubble (the letter, then Mike, Mname, Molly), over Molly's line, and lift there.
        float density = tab.getResources().getDisplayMetrics().density;
        float line = (panel.getHeight() - 4 * 32 * density) / 2 + 3.5f * 32 * density;
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, panel.getWidth() / 3f, line, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, panel.getWidth() / 3f, line, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Molly", rowName(list, list.getFirstVisiblePosition()));
    }

    @Test
    public void longPressDeletesTheContact() throws Exception {
        addContact("Alice", "13800138000");
        long bob = addContact("Bob", "13700000002");
        MainContact tab = startTab();
        ListView list = list(tab);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, bob);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Bob", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        settle(CallManager::isIdle);
        assertEquals("Contact deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Alice", rowName(list, 0));
        assertEquals("Search 1 contacts",
                ((AutoCompleteTextView) tab.findViewById(R.id.widgetview_search_autocomplete)).getHint().toString());
        Cursor left = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        assertEquals(1, left.getCount());
        left.close();
    }

    @Test
    public void tappedContactOpensDetailsAndCallsANumber() throws Exception {
        long alice = addContact("Alice", "13800138000", "01012345678");
        MainContact tab = startTab();
        ListView list = list(tab);
        list.performItemClick(list.getChildAt(0), 0, alice);
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(UiShowContact.class.getName(), open.getComponent().getClassName());

        UiShowContact page = Robolectric.buildActivity(UiShowContact.class, open).setup().get();
        assertEquals("Alice", ((TextView) page.findViewById(R.id.ui_view_show_contact_name)).getText().toString());
        NumberLayout numbers = (NumberLayout) page.findViewById(R.id.ui_view_show_contact_numbers);
        assertEquals(2, numbers.getChildCount());
        View first = numbers.getChildAt(0);
        assertEquals("13800138000",
                ((TextView) first.findViewById(R.id.widgetview_list_number_child_phone_number)).getText().toString());
        assertEquals("Mobile",
                ((TextView) first.findViewById(R.id.widgetview_list_number_child_phone_text)).getText().toString());
        String area = ((TextView) first.findViewById(R.id.widgetview_list_number_child_phone_number_area)).getText().toString();
        assertTrue(area, area.contains("北京移动"));

        first.findViewById(R.id.widgetview_list_number_child_leftlayout).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertNotNull(call);
        assertEquals("com.dalnenor.voip.appUi.activity.UiCallMain", call.getComponent().getClassName());
        assertEquals("13800138000", call.getStringExtra("phone"));
        assertEquals("Alice", call.getStringExtra("showName"));
        assertEquals(alice, call.getLongExtra("uid", 0));
    }
}
