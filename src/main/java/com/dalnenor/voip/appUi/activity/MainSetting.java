/*
 * Builds the settings screen as four rounded lists of numbered rows and three buttons. All rows
 * share one item listener, and all buttons share one click listener. Each row's "new" marker comes
 * from SettingFlags for its key. refreshListItem hides a row's marker and then clears the stored
 * flag. The handler and a saved-text slot are reached through static accessors that take the
 * activity. Back is handed to BackKeyHandler and the menu key is swallowed.
 */
package com.dalnenor.voip.appUi.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dalnenor.packet.R;
import com.dalnenor.voip.widget.layout.RoundListView;

import java.util.ArrayList;

import unnamed.ActionListener;
import unnamed.AlertDialogBuilder;
import unnamed.BackKeyHandler;
import unnamed.DialogButton;
import unnamed.DialogIcon;
import unnamed.LabelProvider;
import unnamed.ListItem;
import unnamed.LoadingDialog;
import unnamed.ManagerHub;
import unnamed.MenuActionListener;
import unnamed.MenuClickListener;
import unnamed.MenuHandler;
import unnamed.MenuRequestListener;
import unnamed.PhoneNumberUtil;
import unnamed.RequestListener;
import unnamed.ResourceText;
import unnamed.SettingFlags;
import unnamed.SettingKey;

public class MainSetting extends BaseActivity{
	/**
	 * The four lists stay null until onCreate looks them up in the layout.
	 */
	public RoundListView listOne = null;
	public RoundListView listTwo = null;
	public RoundListView listThree = null;
	public RoundListView listFour = null;
	private Button exitButton;
	private Button leftButton;
	private Button rightButton;
	private String savedText;
	/**
	 * Shared by all four lists. The item numbers 1 to 12 given in onCreate never repeat across
	 * lists, so a number alone identifies a row.
	 */
	ActionListener listItemListener = new MenuActionListener(this);
	/**
	 * 菜单按钮事件监听器
	 */
	private View.OnClickListener clickListener = new MenuClickListener(this);
	/**
	 * One handler per activity instance, reached from outside only through getHandler.
	 */
	private Handler handler = new MenuHandler(this);
	//请求监听
    public RequestListener itemListener = new MenuRequestListener(this);
    public static Handler getHandler(MainSetting context) {
        return context.handler;
    }
    /**
     * Assigns and returns the same string, so a caller can store and use the value in one
     * expression.
     */
    public static String setSavedText(MainSetting context,String phone) {
        return context.savedText = phone;
    }
	
    /**
     * Nothing changes for SettingKey.NONE, a null list or a position of 0 or below. Otherwise the
     * visible marker is hidden first and the persisted flag is cleared second.
     */
    public static void refreshListItem(final SettingKey key, final RoundListView list,int pos) {
        if ((key != SettingKey.NONE) && (list != null) && (pos > 0)) {
            list.setNewFlagVisible(pos, false);
            SettingFlags.clearFlag( key);
        }
    }
	public static String getSavedText(MainSetting context) {
		return context.savedText;
	}
	 /**
     * Show message dialog.
     *
     * @param message Message string.
     */
    public final void showMessage(final String message) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setIcon(DialogIcon.Logo);
        builder.setTitle(R.string.diao_title_string);
        // A null message becomes an empty body rather than being passed to the builder.
        builder.setMessage((message == null) ? "" : message);
        // No click action is attached to the OK button.
        builder.setButton(DialogButton.ok, null);
        builder.show();
    }
    
    /**
	 * 显示进度条对话框
	 * @param message
	 * @param close
	 */
    public final void showProgress(String message, boolean close) {
        // Both branches act on the dialog returned by getLoadingDialog(false). With close set it
        // is dismissed; otherwise its icon, message and spinner state are updated.
        final LoadingDialog progressDialog = getLoadingDialog(false);

        if (close) {
            progressDialog.dismiss();
        } else {
            progressDialog.setIcon(DialogIcon.LoadIng);
            progressDialog.setMessage(message);
            if (!close) {
                progressDialog.setState(ProgressDialog.STYLE_SPINNER);
            }
        }
    }   
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Base setup runs through initialize(savedInstanceState, true) before any window or layout
		// work.
		super.initialize(savedInstanceState, true);

		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_tab_more);
		SetActivityBackBound(null);
		
		this.exitButton = ((Button) findViewById(R.id.ui_tab_more_exit_app));
		
		this.leftButton = ((Button) findViewById(R.id.view_title_btn_more_left));
		this.rightButton = ((Button) findViewById(R.id.view_title_btn_more_right));

		listOne = (RoundListView)this.findViewById(R.id.ui_tab_more_list_one);
		listTwo = (RoundListView)this.findViewById(R.id.ui_tab_more_list_two);
		listThree = (RoundListView)this.findViewById(R.id.ui_tab_more_list_three);
		listFour = (RoundListView)this.findViewById(R.id.ui_tab_more_list_four);

		// Listeners are attached before any items are set, so every row added below reports
		// through the shared listener.
		listOne.listener = listItemListener;
		listTwo.listener = listItemListener;
		listThree.listener = listItemListener;
		listFour.listener = listItemListener;

		// setup one
		ArrayList<ListItem> settingItemsUserList = new ArrayList<ListItem>(3);
		// Row 1 is left out when ManagerHub.isRestricted() is true. For example, a restricted user
		// with country code 10000 gets a first list holding only row 2.
		if(!ManagerHub.isRestricted()) {
			settingItemsUserList.add(new ListItem(
					1,
					LabelProvider.getLabel(),// money
					SettingFlags.isFlagged(SettingKey.Set_More_GetMoney)));
		}
		// Row 2 is added unconditionally, so the first list is never empty.
		settingItemsUserList.add(new ListItem(
				2,
				this.getResources().getString(R.string.setting_user_query_accout), //用户帐户查询
				SettingFlags.isFlagged(SettingKey.Set_More_QueryAccout)));
		
		// The tariff row is added whenever the country code is not 10000.
		boolean showTariff = PhoneNumberUtil.getCountryCode() != 10000;
		// The tariff row never shows a marker because its flag argument is the constant false.
		if (showTariff)
			settingItemsUserList.add(new ListItem(3,this.getResources().getString(R.string.setting_tarifftable_query),false));
		listOne.setItems(settingItemsUserList);

		// setup two
		ArrayList<ListItem> settingItemsInvateList = new ArrayList<ListItem>(4);
		settingItemsInvateList.add(new ListItem(
				4,
				this.getResources()
						.getString(R.string.setting_user_manager_title),
						SettingFlags.isFlagged(SettingKey.Set_More_UserManager)));
		settingItemsInvateList.add(new ListItem(
				5,
				this.getResources().getString(R.string.setting_user_manager_invate),false));
		settingItemsInvateList.add(new ListItem(
				6,
				this.getResources().getString(R.string.setting_user_manager_mms_invate),false));
		// Row 7 is built separately so its text colour can be set before it joins the list.
		ListItem publicNumber = new ListItem(
				7,
				this.getResources().getString(R.string.setting_user_manager_mms_public_invate),false);
		publicNumber.textColor=ResourceText.getColor(R.color.orange_while);
		settingItemsInvateList.add(publicNumber);
		listTwo.setItems(settingItemsInvateList);
		// setup three
		ArrayList<ListItem> settingItemsDialList = new ArrayList<ListItem>(2);
		settingItemsDialList.add(new ListItem(
				8,
				this.getResources()
						.getString(R.string.setting_dial_style),
						SettingFlags.isFlagged(SettingKey.Set_More_Dial)));
		settingItemsDialList.add(new ListItem(
				9,
				this.getResources()
						.getString(R.string.setting_area_code_setting),
						SettingFlags.isFlagged(SettingKey.Set_More_AreaCode)));
		listThree.setItems(settingItemsDialList);
		// setup four
		ArrayList<ListItem> settingItemsInfoList = new ArrayList<ListItem>(3);
		settingItemsInfoList.add(new ListItem(
		                10,
		                this.getResources()
		                    .getString(R.string.setting_query_upload),
		                   SettingFlags.isFlagged(SettingKey.Set_More_Update)));
		// Row 12 is added before row 11, so the list order is 10, 12, 11 rather than numeric.
		settingItemsInfoList.add(new ListItem(
				12,
				this.getResources().getString(R.string.setting_user_feedback),false));
        settingItemsInfoList.add(new ListItem(
                 11,
                 this.getResources()
                    .getString(R.string.setting_aboutus),
                    SettingFlags.isFlagged(SettingKey.Set_More_About)));

		listFour.setItems(settingItemsInfoList);

		// setup listener
		this.leftButton.setOnClickListener(this.clickListener);
		this.rightButton.setOnClickListener(this.clickListener);
		this.exitButton.setOnClickListener(this.clickListener);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed after BackKeyHandler runs, so the default back handling never runs.
		// Menu is consumed with no action, and any other key goes to the base class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			BackKeyHandler.handleBack();
			return true;
		case KeyEvent.KEYCODE_MENU:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
