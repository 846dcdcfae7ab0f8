/*
 * Contact list screen. One ContactAdapter over CallManager's contacts backs both the scrolling
 * list and the search field's drop-down, and a KeywordPanel of letters moves the list to a letter
 * group. Listener objects built with this activity call back into the static accessors and public
 * methods here to select, delete, open details and refresh. onCreate registers a ContactReceiver
 * for the contact-update action. Either finish or onDestroy unregisters it, whichever runs first,
 * and the null check in releaseReceiver keeps the other call from unregistering it again.
 */
package com.dalnenor.voip.appUi.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.platform.BRExt;
import com.dalnenor.voip.widget.layout.BounceListView;

import java.util.ArrayList;

import unnamed.ActionListener;
import unnamed.BackKeyHandler;
import unnamed.CallManager;
import unnamed.CallMatchResult;
import unnamed.ContactAdapter;
import unnamed.ContactClickListener;
import unnamed.ContactItemClickListener;
import unnamed.ContactItemLongClickListener;
import unnamed.ContactReceiver;
import unnamed.ContactScrollListener;
import unnamed.ContactTouchListener;
import unnamed.DeleteActionListener;
import unnamed.DeleteMenuListener;
import unnamed.DialogItem;
import unnamed.FilterActionListener;
import unnamed.IntentFactory;
import unnamed.IntentRouter;
import unnamed.KeywordListener;
import unnamed.KeywordPanel;
import unnamed.KeywordTouchListener;
import unnamed.MenuDialog;
import unnamed.PageType;
import unnamed.ResourceText;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class MainContact extends BaseActivity {
    private TextView loadTipView;

    private AutoCompleteTextView searchView;
    ImageButton addContactButton;
    ImageButton syncContactButton;
    private FrameLayout keywordLayout;
    private BounceListView contactList;

    public TitleBarHelper titleHelper;
    private KeywordPanel keywordPanel;

    public ContactReceiver contactReceiver;

    private ContactAdapter contactAdapter;
    private int selectedIndex = 0;
    public char alphaSeparator = '&';

    public boolean searchEnabled = false;

    /**
     * These listeners are built when the activity is constructed and each holds a reference to it.
     */
    AbsListView.OnScrollListener scrollListener = new ContactScrollListener(this);

    KeywordListener keywordListener = new KeywordTouchListener(this);

    private ActionListener deleteListener = new DeleteActionListener(this);

    private ActionListener filterListener = new FilterActionListener(this);

    /**
     * Static accessors take the activity as a parameter and give the outside listener classes
     * access to its private fields.
     */
    public static KeywordPanel getKeywordPanel(MainContact activity) {
        return activity.keywordPanel;
    }

    /**
     * A negative row is ignored. When findPosition returns -1, the current selection is left
     * unchanged.
     */
    public static void selectIndex(MainContact activity, String letter, int row) {
        if (activity.contactAdapter != null && row >= 0) {
            int index = activity.contactAdapter.findPosition(row, letter);
            if (index != -1) {
                activity.contactList.setSelection(index);
            }
        }
    }

    /**
     * Acts only when touched is true and reads only the first character of letter, so letter must
     * not be empty. Example: for "M", if the adapter finds row 12, row 12 is selected and its
     * letter group shown on the panel. A miss gives -1, which clears the group and is still passed
     * to setSelectedIndex.
     */
    public static void scrollToLetter(MainContact activity, boolean touched, String letter) {
        if (touched && activity.contactAdapter != null) {
            int index = activity.contactAdapter.getPositionForLetter(letter.charAt(0));
            if (index != -1) {
                activity.contactList.setSelection(index);
                activity.keywordPanel.setLetterGroup(activity.contactAdapter.getLetterGroup(index, letter.charAt(0)));
            } else {
                activity.keywordPanel.setLetterGroup(null);
            }
            activity.keywordPanel.setSelectedIndex(index);
        }
    }

    public static ContactAdapter getContactAdapter(MainContact activity) {
        return activity.contactAdapter;
    }

    public static BounceListView getContactList(MainContact activity) {
        return activity.contactList;
    }


    /**
     * Puts the current contact count from CallManager into the search hint; skipped while the
     * search view has not yet been found in onCreate.
     */
    private void updateSearchHint() {
        if (searchView != null) {
            String tip = ResourceText.format(R.string.seach_contact_count, new Object[]{CallManager.getInstance().getContactCount()});
            searchView.setHint(tip);
        }

    }

    /**
     * Builds a one-item menu whose text names the contact at pos and attaches that contact as the
     * dialog's tag; pos must be a valid adapter position.
     */
    public final void showDeleteConfirm(int pos) {
        CallMatchResult contact = contactAdapter.getContact(pos);
        ArrayList<DialogItem> menuItems = new ArrayList<DialogItem>(1);
        String msg = ResourceText.format(R.string.contact_lookcon_delete_tip, new Object[]{contact.name});
        menuItems.add(new DialogItem(0, msg));

        MenuDialog dialog = new MenuDialog(this);
        dialog.setTag(contact);
        dialog.setItems(menuItems, true);

        dialog.setTitle(R.string.diao_title_string);
        dialog.setOnItemListener(new DeleteMenuListener(this));

        dialog.show();
    }

    public final void openContactDetail(CallMatchResult contact) {
        // The contact's phone and id, converted to Long, go into the intent that routes to the
        // contact detail page.
        Intent intent = IntentFactory.create(contact.phone, Long.valueOf(contact.id));
        IntentRouter.route(PageType.VShowContact, this, intent);
    }

    /**
     * Refreshes only for RESULT_OK (-1) or 0, but hides the load tip in every case. Example:
     * dataChanged 1 skips the refresh and still hides the tip.
     */
    public final void onContactChanged(int dataChanged) {
        if (contactAdapter != null && (dataChanged == RESULT_OK || dataChanged == 0)) {
            contactAdapter.notifyDataSetChanged();
            updateSearchHint();
        }

        loadTipView.setVisibility(View.GONE);
    }

    public final void deleteContact(CallMatchResult contact) {
        // Sync is stopped around the delete and restarted afterwards, whether the delete succeeded
        // or failed.
        CallManager.stopSync();
        if (CallManager.getInstance().deleteContact(contact)) {
            if (contactAdapter != null) {
                contactAdapter.notifyDataSetChanged();
                updateSearchHint();
            }
            ToastUtil.show(this, ResourceText.getString(R.string.contact_delete_contact_success));
        } else {
            ToastUtil.show(this, ResourceText.getString(R.string.contact_delete_contact_error));
        }
        CallManager.startSync();
    }

    @Override
    public void finish() {
        releaseReceiver();
        super.finish();
    }

    private void releaseReceiver() {

        if (contactReceiver != null) {
            unregisterReceiver(contactReceiver);
            contactReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed without finish (e.g. recreated), the receiver goes too.
        releaseReceiver();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // true is stored as closeOnExit in BaseActivity.
        this.initialize(savedInstanceState, true);
        setContentView(R.layout.ui_tab_contact);

        this.loadTipView = (TextView) this.findViewById(R.id.contact_show_load_tip);

        this.keywordLayout = (FrameLayout) this.findViewById(R.id.keyword_phone_layout);
        this.keywordPanel = new KeywordPanel(this);
        keywordPanel.setListener(this.keywordListener);
        keywordLayout.addView(keywordPanel);


        addContactButton = (ImageButton) this.findViewById(R.id.right_contact_add);
        syncContactButton = (ImageButton) this.findViewById(R.id.left_contact_sync);
        this.contactList = (BounceListView) this.findViewById(R.id.list_contact);
        this.searchView = (AutoCompleteTextView) this.findViewById(R.id.widgetview_search_autocomplete);
        // Suggestions start after one typed character.
        this.searchView.setThreshold(1);
        this.searchView.setDropDownWidth(0);

        contactAdapter = new ContactAdapter(this, CallManager.getInstance().contacts);
        // 注册过滤监听器
        contactAdapter.getSearchFilter().listener = this.filterListener;
        // The same adapter instance backs both the list and the search drop-down.
        contactList.setAdapter(this.contactAdapter);
        searchView.setAdapter(this.contactAdapter);
        updateSearchHint();
        loadTipView.setVisibility(View.GONE);


        this.contactList.setVisibility(View.VISIBLE);

        titleHelper = new TitleBarHelper(this);
        titleHelper.setTitleView(this.findViewById(R.id.view_title_layout));
        titleHelper.setSearchView(this.findViewById(R.id.widgetview_search_layout));
        titleHelper.setKeywordPanel(keywordPanel);

        contactList.setOnScrollListener(this.scrollListener);
        ContactClickListener clickListener = new ContactClickListener(this);
        addContactButton.setOnClickListener(clickListener);
        syncContactButton.setOnClickListener(clickListener);

        this.contactList.setOnItemClickListener(new ContactItemClickListener(this));
        this.contactList.setOnItemLongClickListener(new ContactItemLongClickListener(this));
        this.contactList.setOnTouchListener(new ContactTouchListener(this));

        // Registered only once the adapter and views exist.
        contactReceiver = new ContactReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BRExt.ACTION_CONTACT_UPDATE);
        registerReceiver(contactReceiver, filter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Menu is consumed with no action, and back is passed to BackKeyHandler and consumed, so
        // neither reaches BaseActivity's key listener. All other keys fall through to it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:

                break;
            case KeyEvent.KEYCODE_BACK:
                BackKeyHandler.handleBack();
                break;
            default:
                return super.onKeyDown(keyCode, keyEvent);
        }

        return true;
    }

}
