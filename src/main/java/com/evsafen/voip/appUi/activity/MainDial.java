/*
 * Runs the dial-pad screen. The typed number lives in inputNumber, mirrored from inputEdit, and
 * that one value decides the panel layout, the tip text and whether the call history, the contact
 * matches or the empty tip is shown. Numbers are dialled from typed input (validated), from a
 * speed-dial digit or from a history record, always through DialHelper. Call records in the shared
 * list are merged when neighbours share a number and day, and their locations come from
 * PhoneLocator. onCreate registers a broadcast receiver and a call-log observer that onDestroy
 * unregisters, and static accessors expose private state to the helper classes built with this
 * activity.
 */
package com.evsafen.voip.appUi.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.DKB_Input;
import com.evsafen.voip.widget.DKB_Tip;
import com.evsafen.voip.widget.ProcessBarExt;
import com.evsafen.voip.widget.TipsView;
import com.evsafen.voip.widget.layout.BounceListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.CallAdapter;
import unnamed.CallRecord;
import unnamed.ColorResolver;
import unnamed.Config;
import unnamed.CountryLoader;
import unnamed.DataStore;
import unnamed.DateUtils;
import unnamed.DbManager;
import unnamed.DialHelper;
import unnamed.DialHelperImpl;
import unnamed.DialogButtonText;
import unnamed.DialogType;
import unnamed.DisplayUtils;
import unnamed.ErrorLogger;
import unnamed.LetterChangeListener;
import unnamed.MatchAdapter;
import unnamed.MenuFactory;
import unnamed.MessageDialog;
import unnamed.Notice;
import unnamed.PadLayoutHelper;
import unnamed.PayResult;
import unnamed.PendingRequest;
import unnamed.PhoneInfo;
import unnamed.PhoneLocator;
import unnamed.SpeedDial;
import unnamed.ActionListener;
import unnamed.ActionUtils;
import unnamed.Preferences;
import unnamed.StringUtils;
import unnamed.AppContext;
import unnamed.ActivityGuard;
import unnamed.Account;
import unnamed.TouchListener;
import unnamed.AccountExpiredListener;
import unnamed.AdapterCallback;
import unnamed.CallLogObserver;
import unnamed.CallLogReceiver;
import unnamed.ClickHandler;
import unnamed.InputCallback;
import unnamed.KeyboardCallback;
import unnamed.ListClickListener;
import unnamed.LoadCallback;
import unnamed.LongClickListener;
import unnamed.MainHandler;
import unnamed.MenuEventListener;
import unnamed.MoneyClickListener;
import unnamed.NoSettingListener;
import unnamed.NumberInputListener;
import unnamed.PanelListener;
import unnamed.RefreshTask;
import unnamed.ScrollListener;
import unnamed.TipCallback;
import unnamed.TipClickListener;

public class MainDial extends BaseActivity
{
	/**
	 * Assigned in onCreate straight from DataStore.getInstance().callRecords, so it is the same
	 * list object, and removeRecord and prependCallRecords change DataStore's list too.
	 */
	public ArrayList callRecords;// 通话记录
	public CallAdapter callAdapter;
	private DialHelperImpl dialHelper = null;
	/**
	 * Empty string means nothing typed; insertText re-reads it from the whole inputEdit text after
	 * each insert, and switchPanel, updateListVisibility and updateTipText all branch on its
	 * length.
	 */
	public String inputNumber = "";
	private AutoCompleteTextView autoCompleteInput;
	private MatchAdapter matchAdapter;
	private BounceListView oldCallList;
	private BounceListView matchList;
	private EditText inputEdit;
	private LinearLayout deleteInputLayout;
	private Button tipButton;// 提示按钮
	private ProcessBarExt loadTip;// 加载提示
	private TextView moneyText;// 余额
	private TextView moneyLabel;// 余额标题
	private Button moreButton;
	public LinearLayout mainLayout;
	private ImageView emptyTipClose;
	private LinearLayout emptyTipLayout;
	DKB_Tip numberTip;// 敲击号码时的提示框
	private CallLogReceiver callReceiver;
	private TextView emptyTipList;
	private TextView emptyTipGoMoney;
	private CallLogObserver callLogObserver = null;
	private TipsView accountTips;// 顶部的提示框
	
	private RelativeLayout titleLayout;
	DKB_Input keyboardInput;// 数字键盘
	private long moneyQueryTime = 0;
	private long moneyUpdateTime = 0;
	/**
	 * startLoad sets this under synchronized(this) and returns early while it is true, so a second
	 * load cannot start alongside a running one.
	 */
	public boolean loading = false;// 正在加载中
	/**
	 * Starts from the "sf_input" config flag (default true); while true, the empty tip stays
	 * visible even when call records exist, and closeEmptyTip turns it off.
	 */
	public boolean showKeyboard = false;
	/**
	 * A wall-clock time in milliseconds; zero or negative (initially -1) means no free timer, and
	 * any positive value stops updateMoneyText from overwriting the balance label.
	 */
	public long freeTimerDeadline = -1;
	
	// 刷新UI线程
	Runnable refreshTask = new RefreshTask(this);
	
	/**
	 * Receives message 5 from updateFreeTimer and the delayed refreshTask posted in onResume.
	 */
	public Handler handler = new MainHandler(this);
	public PendingRequest pendingRequest = null;
	
	ActionListener tipCallback = new TipCallback(this);
	View.OnLongClickListener longClickListener = new LongClickListener(this);
	LetterChangeListener inputCallback = new InputCallback(this);
	LetterChangeListener loadCallback = new LoadCallback(this);
	public ActionListener keyboardCallback = new KeyboardCallback(this);
	ActionListener adapterCallback = new AdapterCallback(this);
	
	/**
	 * While the deadline lies ahead, shows the free-timer label with an empty orange amount and
	 * posts message 5 one second later; e.g. with a deadline of now plus 3000 ms each call repeats
	 * this, and once the deadline passes nothing is changed or posted.
	 */
	public static void updateFreeTimer(final MainDial mainDial)
	{
		try
		{
			if (mainDial.freeTimerDeadline > 0
					&& System.currentTimeMillis() < mainDial.freeTimerDeadline)
			{
				mainDial.moneyLabel.setText(R.string.dial_user_money_free_timer);
				mainDial.moneyText.setText("");
				mainDial.moneyText.setTextColor(ColorResolver
						.getColor(R.color.orange));
				// 延迟一秒执行
				mainDial.handler.sendEmptyMessageDelayed(5, 1000);
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * Only fills the input (clearing it first when b is true); despite the name, nothing is
	 * dialled here.
	 */
	public static void dialFromSearch(MainDial mainDial, String num, boolean b)
	{
		mainDial.setInputText(num, b);
	}
	
	/**
	 * Both values go to the "app_info" preference file under the two dial country keys;
	 * onActivityResult is the caller in this class.
	 */
	public static void saveDialCountry(String name, String icon)
	{
		Preferences.putString("app_info", "dial_counry_name", name);
		Preferences.putString("app_info", "dial_counry_ico", icon);
	}
	
	/**
	 * These static helpers take the activity as a parameter and expose its private fields and
	 * methods; the setters return the value they store.
	 */
	public static CallAdapter setCallAdapter(MainDial mainDial, CallAdapter adapter)
	{
		mainDial.callAdapter = adapter;
		return adapter;
	}
	
	public static String setInputNumber(MainDial mainDial, String number)
	{
		mainDial.inputNumber = number;
		return number;
	}
	
	public static EditText getInputEdit(MainDial mainDial)
	{
		return mainDial.inputEdit;
	}
	
	/**
	 * Skips number validation (useInput false), but a single digit 1 to 9 still turns into a
	 * speed-dial lookup inside dialNumber.
	 */
	public static void dialDirect(MainDial mainDial, String number)
	{
		mainDial.dialNumber(number, false, false);
	}
	
	public static void resizeInputText(MainDial mainDial)
	{
		mainDial.updateTextSize();
	}
	
	public static BounceListView getOldCallList(MainDial mainDial)
	{
		return mainDial.oldCallList;
	}
	
	public static ProcessBarExt getLoadTip(MainDial mainDial)
	{
		return mainDial.loadTip;
	}
	
	public static TipsView getAccountTips(MainDial mainDial)
	{
		return mainDial.accountTips;
	}
	
	public static BounceListView getMatchList(MainDial mainDial)
	{
		return mainDial.matchList;
	}
	
	public static AutoCompleteTextView getAutoInput(MainDial mainDial)
	{
		return mainDial.autoCompleteInput;
	}
	
	public static MatchAdapter getMatchAdapter(MainDial mainDial)
	{
		return mainDial.matchAdapter;
	}
	
	/**
	 * Hides titleLayout, the same view updateTipText makes visible again when the input is empty.
	 */
	public static void hideTipPanel(MainDial mainDial)
	{
		mainDial.setTipVisible(false);
	}
	
	public static DialHelperImpl getDialHelper(MainDial mainDial)
	{
		return mainDial.dialHelper;
	}
	
	public static TextView getEmptyTipGoMoney(MainDial mainDial)
	{
		return mainDial.emptyTipGoMoney;
	}
	
	public static String getInputNumber(MainDial mainDial)
	{
		return mainDial.inputNumber;
	}
	
	public static ArrayList getCallRecords(MainDial mainDial)
	{
		return mainDial.callRecords;
	}
	
	public static CallAdapter getCallAdapter(MainDial mainDial)
	{
		return mainDial.callAdapter;
	}
	
	public static long setMoneyQueryTime(MainDial mainDial, long time)
	{
		mainDial.moneyQueryTime = time;
		return time;
	}
	
	public static long getMoneyQueryTime(MainDial mainDial)
	{
		return mainDial.moneyQueryTime;
	}
	
	public static long setMoneyUpdateTime(MainDial mainDial, long time)
	{
		mainDial.moneyUpdateTime = time;
		return time;
	}
	
	public static long getMoneyUpdateTime(MainDial mainDial)
	{
		return mainDial.moneyUpdateTime;
	}
	
	public static TextView getMoneyText(MainDial mainDial)
	{
		return mainDial.moneyText;
	}
	
	public static Button getMoreButton(MainDial mainDial)
	{
		return mainDial.moreButton;
	}
	
	/**
	 * Tag 1 marks the expired-account tip; if it is already showing it returns at once, and any
	 * other visible tip is hidden first. setTag(1) autoboxes to Integer 1, so the equals check
	 * matches it, and the new tip is shown only when Config.isEnabled(0) is true.
	 */
	public static void showAccountExpired(MainDial mainDial)
	{
		if (mainDial.accountTips.getVisibility() == View.VISIBLE)
		{// 已经显示
			if (new Integer(1).equals(mainDial.accountTips.getTag()))
			{// 相同的提示
				return;
			}
			else
			{// 不是账户过期，删除，插入新的提示
				mainDial.accountTips.changeVisibility(View.GONE, false);
			}
		}
		if (Config.isEnabled(0))
		{
			mainDial.accountTips.clear();
			mainDial.accountTips.setContent(ColorResolver.getStyledText(R.string.accout_status_expired, R.string.accout_status_expired_show), null);
			mainDial.accountTips.setStyle(true, 4);
			mainDial.accountTips.priority = 3;
			mainDial.accountTips.setTag(1);
			mainDial.accountTips.clickListener = new AccountExpiredListener(mainDial);
			mainDial.accountTips.changeVisibility(View.VISIBLE, true);
		}
	}
	
	@ Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Views are looked up and listeners attached only after the layout is set, and
		// updateMoneyText at the end needs moneyLabel and moneyText already bound.
		super.initCreate(savedInstanceState, true);
		setContentView(R.layout.ui_tab_dial);
		this.callReceiver = new CallLogReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BRExt.ACTION_REFRESH_DIAL);
		registerReceiver(callReceiver, intentFilter);
		showKeyboard = Config.getBoolean("sf_input", true);
		dialHelper = new DialHelperImpl();
		callRecords = DataStore.getInstance().callRecords;
		MenuFactory.addFashCallMenu(getMenu(), new MenuEventListener(this));
		tipButton = (Button)findViewById(R.id.dial_panel_tip_btn);
		
		numberTip = (DKB_Tip)findViewById(R.id.dial_panel_number_tip);
		mainLayout = (LinearLayout)findViewById(R.id.dial_panel_layout_main);
		
		emptyTipLayout = (LinearLayout)findViewById(R.id.dial_empty_tip_layout);
		emptyTipList = (TextView)findViewById(R.id.dial_empty_tip_text_list);
		emptyTipGoMoney = (TextView)findViewById(R.id.dial_empty_tip_text_go_money);
		PadLayoutHelper.applyEmptyTipLayout(this.emptyTipLayout, this.emptyTipList, this.emptyTipGoMoney);
		emptyTipClose = (ImageView)findViewById(R.id.dial_empty_tip_close);
		if (showKeyboard)
		{
			emptyTipClose.setVisibility(View.VISIBLE);
		}
		titleLayout = (RelativeLayout)findViewById(R.id.view_title_layout);
		
		loadTip = (ProcessBarExt)findViewById(R.id.dial_show_load_tip);
		loadTip.setLoadText(R.string.dial_datalist_load);
		accountTips = (TipsView)findViewById(R.id.dial_user_accout_enable);
		
		inputEdit = (EditText)findViewById(R.id.view_title_input_edit);
		EditText mEdit = this.inputEdit;
		// Build.VERSION.SDK is parsed as a string; on API 10 or lower TYPE_NULL stops the soft
		// keyboard from opening, and newer versions install a TouchListener on the field instead.
		Integer sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		if (sdkVersion.intValue() <= 10)
		{
			mEdit.setInputType(InputType.TYPE_NULL);
		}
		else
		{
			mEdit.setOnTouchListener(new TouchListener(mEdit));
		}
		
		deleteInputLayout = (LinearLayout)findViewById(R.id.view_title_delete_input);
		moneyText = (TextView)findViewById(R.id.main_dial_money_text);
		moneyLabel = (TextView)findViewById(R.id.main_dial_money_lab);
		// 公告显示
		TextView mNoticeTextView = emptyTipList;
		String showText = Notice.getNoticeText();
		try
		{
			// The clickable span covers the last four characters of the notice text; text shorter
			// than four characters gives a negative start, and that exception is caught and
			// logged.
			ActionUtils.setLinkText(mNoticeTextView, new TipClickListener(this), showText, 20, showText.length() - 4, showText.length());
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		showMoneyHint(emptyTipGoMoney);
		moreButton = (Button)findViewById(R.id.view_title_btn_more_right);
		keyboardInput = (DKB_Input)findViewById(R.id.dial_panel_number);
		
		oldCallList = (BounceListView)findViewById(R.id.dialoldcalllist);
		matchList = (BounceListView)findViewById(R.id.dialpipeilist);
		// 创建一个数据适配器
		matchAdapter = new MatchAdapter(this, DataStore.getInstance().contacts);
		matchList.setAdapter(matchAdapter);
		matchAdapter.listView = matchList;
		// 设置一个不可见的自动输入框
		autoCompleteInput = new AutoCompleteTextView(this);
		autoCompleteInput.setVisibility(View.GONE);
		// 设置输入框的字符门限为1
		autoCompleteInput.setThreshold(1);
		// 设置输入框的数据适配器
		autoCompleteInput.setAdapter(matchAdapter);
		// 查询余额
		updateMoneyText(true, null);
		ClickHandler clickHandler = new ClickHandler(this);
		this.findViewById(R.id.main_dial_money_layout).setOnClickListener(clickHandler);
		tipButton.setOnClickListener(clickHandler);
		moreButton.setOnClickListener(clickHandler);
		deleteInputLayout.setOnClickListener(clickHandler);
		deleteInputLayout.setOnLongClickListener(this.longClickListener);
		inputEdit.setOnLongClickListener(this.longClickListener);
		if (showKeyboard)
		{
			emptyTipClose.setOnClickListener(clickHandler);
		}
		// One PanelListener serves both the dial keyboard and, when enabled, the keyboard mask; in
		// mask mode the number tip is also restyled with a black 48 dp row and a green background.
		PanelListener callback = new PanelListener(this);
		AppContext.mainTab.dialKeyboard.listener = callback;
		if (AppContext.mainTab.keyboardMask.enabled)
		{
			AppContext.mainTab.keyboardMask.listener = callback;
			DKB_Tip dkbTip = numberTip;
			LinearLayout rootLayout = (LinearLayout)dkbTip.findViewById(R.id.widgetview_dial_keyboard_tip_main);
			rootLayout.setBackgroundColor(0xFF000000);
			LinearLayout.LayoutParams lPara = (LinearLayout.LayoutParams)rootLayout.getLayoutParams();
			lPara.height = DisplayUtils.dipToPx(48);
			// 特殊处理背景色
			dkbTip.tipView.setBackgroundResource(R.drawable.dial_green_bg);
		}
		
		this.numberTip.actionListener = tipCallback;
		startLoad(false);
		this.keyboardInput.inputListener = new NumberInputListener(this);
		matchAdapter.actionListener = adapterCallback;
		oldCallList.itemListener = new ListClickListener(this);
		ScrollListener scrollListener = new ScrollListener(this);
		oldCallList.setOnScrollListener(scrollListener);
		matchList.setOnScrollListener(scrollListener);
		
		// The observer watches the call log and its child URIs (notifyForDescendants true); its
		// Handler is created here on the main thread, so change callbacks arrive there.
		callLogObserver = new CallLogObserver(this, new Handler());
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
	}
	
	/**
	 * Each unregister has its own try block so a failure in one still lets the other run;
	 * callReceiver is nulled so a repeated call skips it.
	 */
	@ Override
	protected void onDestroy()
	{
		try
		{
			if (callReceiver != null)
			{
				unregisterReceiver(callReceiver);
				callReceiver = null;
			}
		}
		catch (Exception ex)
		{
		}
		try
		{
			if (callLogObserver != null)
			{
				getContentResolver().unregisterContentObserver(callLogObserver);
			}
		}
		catch (Exception ex)
		{
		}
		super.onDestroy();
	}
	
	/**
	 * Type 1 (the new-user wording) is chosen when the account has no recharge info, and the tag
	 * stores the type as the string "0" or "1"; the link covers the text's last four characters.
	 */
	public final void showMoneyHint(TextView moneyHint)
	{
		try
		{
			int type = 0;
			if (StringUtils.isEmpty(Account.getRechargeInfo()))
			{
				type = 1;
			}
			
			String text = ColorResolver.getString(R.string.dial_server_get_money);
			if (type == 1)
			{
				text = ColorResolver.getString(R.string.dial_server_new_userget_money);
			}
			moneyHint.setTag(String.valueOf(type));
			
			int start = text.length() - 4;
			int end = text.length();
			
			ActionUtils.setLinkText(moneyHint, new MoneyClickListener(this), text, 18, start, end);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		
	}
	
	/**
	 * Walks the list counting the position p of the record with this id. A match with a neighbour
	 * on each side, where those neighbours share a number and day, first moves the later
	 * neighbour's sub-records onto the earlier one and removes it. E.g. [A(123, day 1), B(id 7),
	 * C(123, day 1)] with id 7 gives p = 1 < size-1 = 2, so C merges into A and the list becomes
	 * [A]. Each removal is followed by break, so the iterator is never advanced after the list
	 * changes; an unknown id removes nothing but still refreshes the adapter.
	 */
	public final void removeRecord(Long id)
	{
		if (callRecords == null)
		{
			return;
		}
		int p = 0;
		Iterator it = callRecords.iterator();
		while (it.hasNext())
		{
			CallRecord record = (CallRecord)it.next();
			if (record.id != id.longValue())
			{
				p++;
				continue;
			}
			// 话单删除的时候，如果前后两条话单日期相同，号码相同，则把后一个的子话单序列加到前一个的子话单序列后面
			if (p > 0 && p < callRecords.size() - 1)
			{
				CallRecord prev = (CallRecord)callRecords.get(p - 1);
				CallRecord next = (CallRecord)callRecords.get(p + 1);
				if (prev != null && prev.number != null && prev.number.equals(next.number) && DateUtils.isSameDay(prev.date, next.date))
				{
					if (next.localSubRecords != null)
					{
						// 如果不存在我方子话单序列，则初始化序列
						if (prev.localSubRecords == null)
						{
							prev.localSubRecords = new ArrayList<>();
						}
						
						prev.localSubRecords.addAll(next.localSubRecords);
					}
					if (next.remoteSubRecords != null)
					{
						// 如果不存在对方子话单序列，则初始化序列
						if (prev.remoteSubRecords == null)
						{
							prev.remoteSubRecords = new ArrayList<>();
						}
						prev.remoteSubRecords.addAll(next.remoteSubRecords);
					}
					
					callRecords.remove(next);
				}
				
				callRecords.remove(record);
				break;
			}
			
			callRecords.remove(record);
			break;
		}
		
		// Runs after any removal so the history list and the empty-tip layout follow the new
		// record count.
		callAdapter.notifyDataSetChanged();
		updateListVisibility();
	}
	
	/**
	 * Renames only the first record that is a contact, is not of type 3 and carries this id; an id
	 * of zero or less or an empty name returns early, and nothing changes when the adapter is
	 * null.
	 */
	public final void updateRecordName(Long id, String name)
	{
		if (id <= 0 || StringUtils.isEmpty(name))
		{
			return;
		}
		
		if (callRecords != null)
		{
			if (callAdapter != null)
			{
				for (int i = 0; i < callRecords.size(); i++)
				{
					if (((CallRecord)callRecords.get(i)).isContact && ((CallRecord)callRecords.get(i)).type != 3
							&& ((CallRecord)callRecords.get(i)).id == id.longValue())
					{
						((CallRecord)callRecords.get(i)).name = name;
						break;
					}
				}
				callAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A resultCode of 0 (the platform's RESULT_CANCELED) returns before anything else,
		// including the super call.
		if (resultCode == 0)
			return;
		if (requestCode == 10)
		{
			if (data != null)
			{
				String number = data.getStringExtra("num");
				int id = data.getIntExtra("ico", 0);
				// For request 10 the "num" extra is saved as the dial country name and
				// "ico_res_name" as its icon.
				saveDialCountry(data.getStringExtra("num"), data.getStringExtra("ico_res_name"));
			}
			
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 将字符插入输入框中，插入的位置为光标的位置
	 * 
	 * @param ste
	 *            要输入的字符
	 */
	public final void insertText(String ste)
	{
		if (inputEdit == null)
			return;
		
		// 使输入框获得焦点
		inputEdit.requestFocus();
		// 获得光标位置
		int index = inputEdit.getSelectionStart();
		
		// 插入字符
		if (index < 0 || index >= inputEdit.length())
		{
			inputEdit.append(ste);
		}
		else
		{
			Editable edit = inputEdit.getText();
			edit.insert(index, ste);
		}
		
		inputNumber = inputEdit.getText().toString();
	}
	
	/**
	 * A lone digit 1 to 9 not already coming from a speed key is treated as a speed-dial slot; "0"
	 * parses to 0 and falls through. isSpeedKey is true when dialSpeedKey calls back here, so a
	 * one-digit stored number is dialled instead of looked up again.
	 */
	private void dialNumber(String number, boolean isSpeedKey, boolean useInput)
	{
		// 判断拨打的是否快速拨号键
		if (!isSpeedKey && number.length() == 1)
		{
			int num = StringUtils.toInt(number, -1);
			if (num > 0 && num <= 9)
			{
				dialSpeedKey(num);
				return;
			}
		}
		
		if (useInput)
		{
			// 校验号码格式，不合法时结果为空串
			String checked = number != "" && number.length() >= 3
					? ActivityGuard.isSpecialNumber(number) ? "5007"
					: !number.startsWith("00+") && !number.startsWith("+00") && number.indexOf("++") < 0
					? number.length() <= 5
					? number.startsWith("+") ? ColorResolver.isValidNumber(number.substring(1), false).booleanValue() ? number : ""
					: ColorResolver.isValidNumber(number, false).booleanValue() ? number : "" : number : "" : "";
			if (StringUtils.isEmpty(checked))
			{
				showDialogMessage(ColorResolver.getString(R.string.dial_input_num_error));
				return;
			}
		}
		
		DialHelper.call(this, "", number);
	}
	
	private void setTipVisible(boolean isTipVisible)
	{
		if (isTipVisible)
			titleLayout.setVisibility(View.VISIBLE);
		else
			titleLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Shows a warning dialog with an OK button and no listener; a failure while building or
	 * showing it is logged, not thrown.
	 */
	private void showDialogMessage(String message)
	{
		try
		{
			MessageDialog dialog = getMessageDialog();
			dialog.setType(DialogType.WARNING);
			dialog.setTitle(R.string.diao_title_string);
			dialog.setMessage(message);
			dialog.setButton(DialogButtonText.OK, null);
			dialog.show();

		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * Sets location on each record, skipping special numbers and treating a null country code as
	 * "". An empty code, "+86" or "0086" is looked up by number and any other code by country. A
	 * result whose number is "-1" leaves location untouched. A city equal to its province is
	 * written once, so city "X", province "X", carrier "Y" gives "XY". The cache is keyed by
	 * country code plus number, lives only for this call and is cleared at the end, so it only
	 * saves repeat lookups within one batch. Any exception ends the loop silently, leaving later
	 * records without a location.
	 */
	public static void processCallRecords(ArrayList records, boolean useCache)
	{
		try
		{
			HashMap cache = null;
			if (useCache)
				cache = new HashMap();
			
			Iterator it = records.iterator();
			PhoneInfo phoneInfo;
			while (it.hasNext())
			{
				CallRecord record = (CallRecord)it.next();
				
				if (ActivityGuard.isSpecialNumber(record.number))
					continue;
				
				if (record.countryCode == null)
					record.countryCode = "";
				if (useCache && (cache != null) && (cache.containsKey(record.countryCode + record.number)))
				{
					record.location = ((String)cache.get(record.countryCode + record.number));
				}
				else
				{
					if ((record.countryCode.equals("")) || (record.countryCode.equals("+86")) || (record.countryCode.equals("0086")))
					{
						phoneInfo = PhoneLocator.queryNumber(record.number);
					}
					else
					{
						phoneInfo = PhoneLocator.lookupCountryCode(record.countryCode);
					}
					if ((phoneInfo != null) && (!phoneInfo.number.equals("-1")))
					{
						String ss = phoneInfo.city.equals(phoneInfo.province) ? phoneInfo.city : phoneInfo.city + phoneInfo.province;
						record.location = (ss + phoneInfo.carrier);
						if ((useCache) && (!cache.containsKey(record.countryCode + record.number)))
						{
							cache.put(record.countryCode + record.number, record.location);
						}
					}
				}
			}
			
			if (useCache && (cache != null))
				cache.clear();
		}
		catch (Exception e)
		{
		}
	}
	
	// 拨打输入框里的内容
	public final void dialInput()
	{
		String phoneNo = inputEdit.getText().toString();
		// 如果文本为空，则拨号第一条通话记录
		if ("".equals(phoneNo))
		{
			if (callAdapter != null)
			{
				if (callAdapter.getCount() > 0)
				{
					dialRecord((CallRecord)callAdapter.getItem(0), false);
				}
				else
				{
					showDialogMessage(ColorResolver.getString(R.string.dial_input_num_empty));
				}
			}
			
			return;
		}
		
		dialNumber(phoneNo, false, true);
	}
	
	/**
	 * Both branches refresh the list visibility first. Empty input clears the tip and shows the
	 * title; 3 or more characters show the special-number label, or the resolved city, province
	 * and carrier unless the lookup returns number "-1"; anything shorter shows the too-short
	 * message.
	 */
	public final void updateTipText()
	{
		if (this.inputNumber.length() <= 0)
		{
			numberTip.setTipText("");
			updateListVisibility();
			setTipVisible(true);
		}
		else
		{
			updateListVisibility();
			if (this.inputNumber.length() >= 3)
			{
				if (ActivityGuard.isSpecialNumber(this.inputNumber))
				{
					numberTip.setTipRes(R.string.call_server_user_num);
				}
				else
				{
					PhoneInfo info = PhoneLocator.resolveLocation(this.inputNumber);
					if (!info.number.equals("-1"))
					{
						numberTip.setTipText(info.city + info.province + info.carrier);
						return;
					}
					numberTip.setTipRes(R.string.dial_input_num_short);
				}
			}
			else
			{
				numberTip.setTipRes(R.string.dial_input_num_short);
			}
		}
	}
	
	/**
	 * Modes: 1 shows the main layout with the keyboard in edit mode; 2 adds the number tip and
	 * hides the keyboard; 3 hides the main layout and shows the tip and tip button; 4 shows only
	 * the tip button with the keyboard out of edit mode. Each case drives the keyboard mask when
	 * it is enabled, otherwise the dial keyboard, and any other value changes nothing.
	 */
	public final void switchPanel(int p)
	{
		switch (p)
		{
		case 1:
			mainLayout.setVisibility(View.VISIBLE);
			numberTip.setVisibility(View.GONE);
			tipButton.setVisibility(View.GONE);
			if (AppContext.mainTab.keyboardMask.enabled)
			{
				AppContext.mainTab.keyboardMask.setDialMode(AppContext.mainTab, true);
				AppContext.mainTab.keyboardMask.setVisible(AppContext.mainTab, true);
			}
			else
			{
				AppContext.mainTab.dialKeyboard.setVisibility(View.VISIBLE);
				AppContext.mainTab.dialKeyboard.setEditMode(true);
			}
			break;
		case 2:
			mainLayout.setVisibility(View.VISIBLE);
			numberTip.setVisibility(View.VISIBLE);
			tipButton.setVisibility(View.GONE);
			if (AppContext.mainTab.keyboardMask.enabled)
			{
				AppContext.mainTab.keyboardMask.setVisible(AppContext.mainTab, false);
			}
			else
			{
				AppContext.mainTab.dialKeyboard.setVisibility(View.GONE);
			}
			break;
		case 3:
			mainLayout.setVisibility(View.GONE);
			numberTip.setVisibility(View.VISIBLE);
			tipButton.setVisibility(View.VISIBLE);
			if (AppContext.mainTab.keyboardMask.enabled)
			{
				AppContext.mainTab.keyboardMask.setVisible(AppContext.mainTab, false);
			}
			else
			{
				AppContext.mainTab.dialKeyboard.setVisibility(View.GONE);
			}
			break;
		case 4:
			mainLayout.setVisibility(View.GONE);
			numberTip.setVisibility(View.GONE);
			tipButton.setVisibility(View.VISIBLE);
			if (AppContext.mainTab.keyboardMask.enabled)
			{
				AppContext.mainTab.keyboardMask.setDialMode(AppContext.mainTab, false);
				AppContext.mainTab.keyboardMask.setVisible(AppContext.mainTab, true);
			}
			else
			{
				AppContext.mainTab.dialKeyboard.setEditMode(false);
				AppContext.mainTab.dialKeyboard.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	
	/**
	 * The check and set of loading happen together under the lock so two calls cannot both start.
	 * item true (loader type 4) needs a callAdapter, while item false (type 3, used from onCreate)
	 * always starts. loadCallback serves as both listeners, and the item flag travels with it in
	 * the PayResult.
	 */
	public final void startLoad(boolean item)
	{
		synchronized (this)
		{
			if (loading)
			{
				return;
			}
			loading = true;
		}
		if (!item || (item && callAdapter != null))
		{
			CountryLoader loader = new CountryLoader();
			loader.type = item ? 4 : 3;
			loader.setListeners(loadCallback, loadCallback);
			loader.setResult(new PayResult(loadCallback, Boolean.valueOf(item)));
			loader.start();
		}
	}
	
	/**
	 * A supplied amount is shown as given, a null amount triggers the query broadcast (extras
	 * "nofince" 5020 and "cache" true) and shows the database balance, and a non-update also reads
	 * the database. The label and text are written only when freeTimerDeadline is zero or
	 * negative, so an active free timer display is left alone.
	 */
	public final void updateMoneyText(boolean isMoneyUpdate, String moneyText)
	{
		String text = "";
		if (isMoneyUpdate)
		{
			if (moneyText != null)
			{
				if (!"".equals(moneyText))
				{
					text = moneyText;
				}
				else
				{
					text = "";
				}
			}
			else
			{
				// 发送查询通知
				Intent intent = new Intent(BRExt.ACTION_QUERY);
				intent.putExtra("nofince", 5020);
				intent.putExtra("cache", true);
				BRExt.send(AppContext.context, intent);
				text = DbManager.getBalance();
			}
		}
		else
		{
			text = DbManager.getBalance();
		}
		if (this.freeTimerDeadline <= 0)
		{
			this.moneyLabel.setText(R.string.dial_user_money);
			this.moneyText.setText(text);
			this.moneyText.setTextColor(ColorResolver.getColor(R.color.white));
		}
	}
	
	// 更新列表
	public final void updateListVisibility()
	{
		// 没有输入
		if (inputNumber.length() <= 0)
		{
			if (showKeyboard || callRecords == null || callRecords.size() <= 0)// 需显示提示或没有通话记录
			{
				if (oldCallList != null)
					oldCallList.setVisibility(View.GONE);
				if (matchList != null)
					matchList.setVisibility(View.GONE);
				if (emptyTipLayout != null)
					emptyTipLayout.setVisibility(View.VISIBLE);
			}
			// 如果有通话记录
			else
			{
				if (oldCallList != null)
					oldCallList.setVisibility(View.VISIBLE);
				if (matchList != null)
					matchList.setVisibility(View.GONE);
				if (emptyTipLayout != null)
					emptyTipLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			if (oldCallList != null)
				oldCallList.setVisibility(View.GONE);
			if (matchAdapter != null && matchAdapter.getCount() > 0)
			{
				if (emptyTipLayout != null)
					emptyTipLayout.setVisibility(View.GONE);
				if (matchList != null)
					matchList.setVisibility(View.VISIBLE);
			}
			else
			{
				if (matchList != null)
					matchList.setVisibility(View.GONE);
				if (emptyTipLayout != null)
					emptyTipLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Once showKeyboard is false, updateListVisibility shows the history list instead of the empty
	 * tip whenever records exist.
	 */
	public final void closeEmptyTip()
	{
		DialHelper.disableEmptyTip();
		showKeyboard = false;
		emptyTipClose.setVisibility(View.GONE);
	}
	
	/**
	 * Size 17 for empty input and 22 at exactly one character; longer input keeps whatever size
	 * was last set, so typing "1" then "2" stays at 22.
	 */
	private void updateTextSize()
	{
		if (inputNumber.length() > 0)
		{
			if (inputNumber.length() <= 1)
			{
				inputEdit.setTextSize(22);
			}
		}
		else
		{
			inputEdit.setTextSize(17);
		}
	}
	
	/**
	 * isSetPosOnEnd true replaces the current text, false inserts at the cursor. updateTipText
	 * runs after hideTipPanel, so empty input ends with the title shown again.
	 */
	private void setInputText(String num, boolean isSetPosOnEnd)
	{
		if (isSetPosOnEnd)
		{
			inputNumber = "";
			inputEdit.setText("");
		}
		insertText(num);
		if (callRecords != null)
		{
			oldCallList.setVisibility(View.GONE);
		}
		matchList.setVisibility(View.VISIBLE);
		updateTextSize();
		autoCompleteInput.setText(inputNumber);
		matchAdapter.notifyDataSetChanged();
		hideTipPanel(this);
		updateKeyboardPanel();
		updateTipText();
		if (inputNumber.length() > 0)
		{
			if (inputNumber.length() == 1)
			{
				setTipVisible(false);
			}
		}
	}
	
	public final void updateKeyboardPanel()
	{
		switchPanel(inputNumber.length() > 0 ? 2 : 1);
	}
	
	@Override
	protected void onResume()
	{
		// The panel is chosen before super.onResume, and the refresh task runs half a second later
		// on the handler.
		switchPanel(inputNumber.length() > 0 ? 2 : 1);
		
		super.onResume();
		handler.postDelayed(refreshTask, 500);
		
	}
	
	/**
	 * 重置输入框，重置为无内容的初始效果
	 */
	public static void resetInput(MainDial mainDial)
	{
		mainDial.inputNumber = "";
		mainDial.inputEdit.setText("");
		if (mainDial.matchList != null)
		{
			mainDial.matchList.setVisibility(View.GONE);
		}
		if (mainDial.oldCallList != null)
		{
			mainDial.oldCallList.setVisibility(View.VISIBLE);
		}
		mainDial.switchPanel(1);
		mainDial.updateTipText();
		mainDial.updateTextSize();
	}
	
	/**
	 * A missing slot or one with an empty number shows a dialog whose SETTING button goes to
	 * NoSettingListener. Otherwise the stored number replaces the input and is dialled without
	 * validation, with isSpeedKey true so it is not read as another slot.
	 */
	public final void dialSpeedKey(int num)
	{
		SpeedDial speedDial = DialHelper.getSpeedDial(num);
		if (speedDial == null || StringUtils.isEmpty(speedDial.m_phoneNumber))
		{
			MessageDialog dialog = new MessageDialog(MainDial.this);
			dialog.setTitle(R.string.diao_title_string);
			dialog.setMessage(ColorResolver.formatString(R.string.ui_view_fash_call_dial_no_setting, new Object[]
			{ Integer.valueOf(num) }));
			dialog.setCancelable(true);
			dialog.setButton(DialogButtonText.SETTING, new NoSettingListener(this));
			dialog.show();
		}
		else
		{
			setInputText(speedDial.m_phoneNumber, true);
			dialNumber(speedDial.m_phoneNumber, true, false);
		}
	}
	
	/**
	 * 将新的通话记录插入callRecords集合的开头，与原有第一条记录号码相同且是当天的则合并子话单
	 * 
	 * @param records
	 *            要插入的通话记录
	 */
	public final boolean prependCallRecords(ArrayList records)
	{
		try
		{
			// 如果原有记录中有最新的记录
			if (callRecords.size() > 0)
			{
				// 新话单中的最后一条记录，它的开始时间是最早的
				CallRecord rcStartTimeEarliest = (CallRecord)records.get(records.size() - 1);
				// 原有话单中的第一条记录
				CallRecord rcStartTimeNewest = (CallRecord)callRecords.get(0);
				// 如果两条记录相同则连接
				if (rcStartTimeNewest.number.equals(rcStartTimeEarliest.number)
						&& DateUtils.isSameDay(rcStartTimeNewest.date, new Date()))
				{
					if (rcStartTimeNewest.localSubRecords != null)
					{
						// 如果不存在我方子话单序列，则初始化序列
						if (rcStartTimeEarliest.localSubRecords == null)
						{
							rcStartTimeEarliest.localSubRecords = new ArrayList<>();
						}
						
						rcStartTimeEarliest.localSubRecords.addAll(rcStartTimeNewest.localSubRecords);
					}
					if (rcStartTimeNewest.remoteSubRecords != null)
					{
						// 如果不存在对方子话单序列，则初始化序列
						if (rcStartTimeEarliest.remoteSubRecords == null)
						{
							rcStartTimeEarliest.remoteSubRecords = new ArrayList<>();
						}
						rcStartTimeEarliest.remoteSubRecords.addAll(rcStartTimeNewest.remoteSubRecords);
					}
					
					// 删除callRecords中原有的第一条记录
					callRecords.remove(rcStartTimeNewest);
				}
			}
			else
			{
				callRecords.remove((CallRecord)records.get(records.size() - 1));
			}
			processCallRecords(records, false);
			callRecords.addAll(0, records);
			
			return true;
		}
		catch (Exception e)
		{
			
		}
		
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bol = true;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_MENU:
			getMenu().toggle(true);
			break;
		case KeyEvent.KEYCODE_BACK:
			MenuFactory.launchHome();
			break;
		default:
			bol = super.onKeyDown(keyCode, event);
			break;
		}
		return bol;
	}
	
	/**
	 * First match wins: an explicit callback request calls the contact with callback on; a type-1
	 * contact record whose name is not a special number calls without callback; callMode 1 uses
	 * the record's own callBack flag; anything else is dialled as a plain number.
	 */
	public final void dialRecord(CallRecord record, boolean callBack)
	{
		if (callBack)
		{
			DialHelper.callContact(this, record.countryCode, record.number, record.contactId, record.name, true);
		}
		else if (record.isContact && record.type == 1 && !ActivityGuard.isSpecialNumber(record.name))
		{
			DialHelper.callContact(this, record.countryCode, record.number, record.contactId, record.name, false);
		}
		else if (record.callMode == 1)
		{
			DialHelper.callContact(this, record.countryCode, record.number, record.contactId, record.name, record.callBack);
		}
		else
		{
			DialHelper.callNumber(this, record.countryCode, record.number, record.contactId);
		}
	}
}
