/*
 * Runs the dial tab. Digits from the dial pad are mirrored into the title edit box, located for a
 * hint, and filtered against the match adapter. An empty input shows the call-history list or an
 * empty tip instead. History rows are requested by requestData, received through setRecords or
 * prependRecords, and edited in place by removeRecord, setRecordNote and applyWebResult.
 * inputNumber, callRecords and the two adapters are shared state that refreshVisibility reads to
 * pick which one of history list, match list and empty tip is visible. The receiver and the
 * call-log observer registered in onCreate are released in finish or onDestroy.
 */
package com.dalnenor.voip.appUi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.platform.BRExt;
import com.dalnenor.voip.widget.DKB_Input;
import com.dalnenor.voip.widget.ProcessBarExt;
import com.dalnenor.voip.widget.layout.BounceListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.ActionListener;
import unnamed.AdapterListener;
import unnamed.AlertDialogBuilder;
import unnamed.BackKeyHandler;
import unnamed.BalanceHelper;
import unnamed.BounceListener;
import unnamed.CallAction;
import unnamed.CallListener;
import unnamed.CallLogManager;
import unnamed.CallLogObserver;
import unnamed.CallManager;
import unnamed.CallMatchResult;
import unnamed.CallReceiver;
import unnamed.CallRecord;
import unnamed.CallRecordAdapter;
import unnamed.DateUtil;
import unnamed.DialKeypadPanel;
import unnamed.DialogButton;
import unnamed.DialogIcon;
import unnamed.EditTextTouchListener;
import unnamed.ErrorLogger;
import unnamed.FlagResolver;
import unnamed.HubCallback;
import unnamed.InputListener;
import unnamed.IntentRouter;
import unnamed.KeyInputListener;
import unnamed.LoadRecordsTask;
import unnamed.LongClickListener;
import unnamed.ManagerHub;
import unnamed.MatchResultAdapter;
import unnamed.PageType;
import unnamed.PanelListener;
import unnamed.PhoneFormatter;
import unnamed.PhoneInfo;
import unnamed.PhoneLocator;
import unnamed.PhoneNumberUtil;
import unnamed.PopupHolder;
import unnamed.PrefsStore;
import unnamed.PreferenceHelper;
import unnamed.RequestBuilder;
import unnamed.RequestCallback;
import unnamed.RequestCompleteListener;
import unnamed.RequestListener;
import unnamed.ResourceText;
import unnamed.ScrollListener;
import unnamed.StringUtil;
import unnamed.UiHandler;
import unnamed.ViewClickListener;

public class MainDial extends BaseActivity {
	private RelativeLayout titleLayout;
	private AutoCompleteTextView suggestView;

	private CallReceiver callReceiver;
	private ImageButton searchButton;
	private EditText inputEdit;
	private LinearLayout deleteInputView;
	ImageView countryIcon;
	TextView countryNameText;
	private TextView moneyText;

	private TextView emptyTipText;
	private RelativeLayout emptyTipLayout;
	
	private BounceListView oldCallList;
	private BounceListView matchListView;
	private ProcessBarExt loadingBar;
	private MatchResultAdapter dialAdapter;
	/**
	 * Raw list of CallRecord in display order; it stays null until setRecords runs, and every
	 * method that edits it checks for that first.
	 */
	private ArrayList callRecords;
	private CallLogManager callLogManager = null;
	private CallRecordAdapter listAdapter;
	
	private long firstCallId = 0;
	
	private long lastCallId = 0;
	
	public Handler uiHandler = new UiHandler(this);
	public boolean isLoading = false;
	private String inputNumber = "";
	public LinearLayout dialPanelLayout;
	DialKeypadPanel panelController;
	DKB_Input numberInput;
	public ActionListener panelListener = new PanelListener(this);
	public ActionListener inputListener = new InputListener(this);
	ActionListener adapterListener = new AdapterListener(this);
	
	private ImageView emptyTipClose;
	
	public boolean showInputTip = false;
	
	RequestListener requestListener = new RequestCompleteListener(this);
	
	RequestListener callListener = new CallListener(this);
	
	View.OnLongClickListener longClickListener = new LongClickListener(this);
	
	private CallLogObserver callLogObserver = null;
	
	public PopupHolder pendingTask = null;
	
	/**
	 * Both values go to the "app_info" store under the keys that setCountry reads back when called
	 * with isOrg true.
	 */
	public static void saveDialCountry(String num,String resName){
		PrefsStore.put("app_info", "dial_counry_name", num);
		PrefsStore.put("app_info", "dial_counry_ico", resName);
	}
	
	// Resolves the location text of each record from its number or country code.
	public static void fillLocations(final ArrayList list,final boolean withCache){
		// Any exception ends the loop silently, so records after a failing one keep their old
		// location.
		try{
			// The cache lives only for this call and is cleared at the end, so it only saves
			// lookups for numbers repeated within one list.
			HashMap<String,String> cache = null;
			if(withCache)
				cache = new HashMap<String,String>();
			for(CallRecord log : (ArrayList<CallRecord>) list){
				if(PhoneNumberUtil.isSpecialNumber(log.number))
					continue;
				// An empty code is treated below like a domestic number, which is why null is
				// normalised first.
				if(log.countryCode == null)
					log.countryCode = "";
				if(withCache && cache != null && cache.containsKey(log.countryCode+log.number))
					log.location = cache.get(log.countryCode+log.number);
				else{
					PhoneInfo location = null;
					// Records with no code or with +86 or 0086 are located by their own number;
					// any other code is located by country code alone.
					if(log.countryCode.equals("") || log.countryCode.equals("+86") || log.countryCode.equals("0086"))
						location = PhoneLocator.queryNumber(log.number);
					else
						location = PhoneLocator.lookupCountryCode(log.countryCode);
					// Records with no result or a result number of "-1" keep their current
					// location.
					if(location == null || location.number.equals("-1"))
						continue;
					// For example, region "X", city "Y" and operator "Z" give "XYZ"; if region and
					// city are both "X", this gives "XZ".
					String loc = location.region +location.city;
					if(location.region.equals(location.city))
						loc = location.region;
					loc += location.operator;
					log.location = loc;
					if(withCache && !cache.containsKey(log.countryCode+log.number))
						cache.put(log.countryCode+log.number, loc);
				}
			}
			if(withCache && cache != null){
				cache.clear();
			}
		}catch(Exception e){
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Content is set only after the base initialisation.
		initialize(savedInstanceState,true);
		setContentView(R.layout.ui_tab_dial);
		// Registered here and unregistered in finish or onDestroy.
		callReceiver = new CallReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BRExt.ACTION_CALL_STATE);
		filter.addAction(BRExt.ACTION_BALANCE);
		// Balance broadcasts can arrive from here on, before the views below are bound; moneyText
		// is set further down.
		registerReceiver(callReceiver, filter);
		
		showInputTip = PreferenceHelper.getBoolean("sf_input",true);
		callLogManager = new CallLogManager();
		panelController = new DialKeypadPanel(this);
		dialPanelLayout = (LinearLayout) findViewById(R.id.dial_panel_layout_main);
		// The host takes ownership of showing and hiding this panel; setPanelVisible and
		// clearInput report every change to it.
		ManagerHub.mainHost.registerPanel(dialPanelLayout,panelController);
		emptyTipLayout = (RelativeLayout) findViewById(R.id.dial_empty_tip_layout);
		emptyTipClose = (ImageView) findViewById(R.id.dial_empty_tip_close);
		if(showInputTip)
			emptyTipClose.setVisibility(View.VISIBLE);
		titleLayout = (RelativeLayout) findViewById(R.id.view_title_layout);
		loadingBar = (ProcessBarExt) findViewById(R.id.dial_show_load_tip);
		loadingBar.setLoadingText();
		inputEdit = (EditText) findViewById(R.id.view_title_input_edit);
		// Keeps the soft keyboard away; the dial pad is used for input
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			inputEdit.setInputType(InputType.TYPE_NULL);
		} else {
			inputEdit.setOnTouchListener(new EditTextTouchListener(inputEdit));
		}
		deleteInputView = (LinearLayout) findViewById(R.id.view_title_delete_input);
		countryIcon = (ImageView) findViewById(R.id.main_dial_input_counry_ico);
		countryNameText = (TextView) findViewById(R.id.main_dial_input_counry_text);
		moneyText = (TextView) findViewById(R.id.main_dial_money_text);
		
		emptyTipText = (TextView) findViewById(R.id.dial_empty_tip_text_list);
		if(PhoneNumberUtil.getNetworkType() == 10000)
			emptyTipText.setText(ResourceText.getString(R.string.dial_input_number_tip));
		else
			emptyTipText.setText(ResourceText.getString(R.string.dial_input_number_tip)+ResourceText.getString(R.string.dial_input_number_tip_no_4g));
		searchButton = (ImageButton) findViewById(R.id.view_title_search_number);
		
		numberInput = (DKB_Input) findViewById(R.id.dial_panel_number); 
		oldCallList = (BounceListView) findViewById(R.id.dialoldcalllist);
		matchListView = (BounceListView) findViewById(R.id.dialpipeilist);
		
		// Matches are drawn from the shared record list held by CallManager, not from callRecords.
		dialAdapter = new MatchResultAdapter(this,CallManager.getInstance().records);
		matchListView.setAdapter(dialAdapter);
		
		// Hidden view that only hosts the match adapter
		suggestView = new AutoCompleteTextView(MainDial.this);
		suggestView.setVisibility(View.GONE);
		// With a threshold of 1, a single typed digit is enough for filtering.
		suggestView.setThreshold(1);
		suggestView.setAdapter(dialAdapter);
		
		// A null balance makes setBalance ask for a fresh value by broadcast and show the stored
		// one meanwhile.
		setBalance(true,null);

		ViewClickListener clickListener = new ViewClickListener(this);
		moneyText.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		deleteInputView.setOnClickListener(clickListener);
		deleteInputView.setOnLongClickListener(longClickListener);
		countryIcon.setOnClickListener(clickListener);
		countryNameText.setOnClickListener(clickListener);
		inputEdit.setOnLongClickListener(longClickListener);
		inputEdit.setOnClickListener(clickListener);
		if(showInputTip)
			emptyTipClose.setOnClickListener(clickListener);
		ManagerHub.mainHost.addCallback(new HubCallback(this));
		panelController.listener = panelListener;
		// Starts the first, non-append history load; an append call made before this load ends is
		// dropped because listAdapter is still null.
		requestData(false);
		
		numberInput.keyListener = new KeyInputListener(this);
		dialAdapter.listener = adapterListener;
		oldCallList.bounceListener = new BounceListener(this);
		ScrollListener sl = new ScrollListener(this);
		oldCallList.setOnScrollListener(sl);
		matchListView.setOnScrollListener(sl);
		callLogObserver = new CallLogObserver(this,new Handler());
		// Registered with notifyForDescendants true, so changes under any call-log row also reach
		// the observer.
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
		// Restores the saved country, or the "86" default, into the title.
		setCountry(null, 0, true);
	}

	/**
	 * Called with newly entered text: it inserts the text at the caret, switches from the history
	 * list to the match list and refreshes the hint.
	 */
	public void setMatchText(String result) {
		insertText(result);
		if (callRecords != null)
			oldCallList.setVisibility(View.GONE);
		matchListView.setVisibility(View.VISIBLE);
		// Gives the hidden auto-complete view the full input, so it drives the match adapter's
		// filtering.
		suggestView.setText(inputNumber);
		dialAdapter.notifyDataSetChanged();
		setTitleVisible(false);
		setPanelVisible(true);
		refreshHint();
		if(inputNumber.length() > 0
				&& inputNumber.length() == 1){
			setTitleVisible(false);
		}
	}
	
	public void callNumber(String number){
		// The country code shown in the title is passed along with the number.
		CallAction.call(this,countryNameText.getText().toString(),number);
	}
	
	/**
	 * Resets the input and returns to the history view. The panel is hidden through the host only,
	 * not through setPanelVisible.
	 */
	public void clearInput(){
		inputNumber = "";
		inputEdit.setText("");
		if(matchListView != null)
			matchListView.setVisibility(View.GONE);
		if(oldCallList != null)
			oldCallList.setVisibility(View.VISIBLE);
		ManagerHub.mainHost.setPanelVisible(false);
		refreshHint();
	}
	
	private void setTitleVisible(boolean isVisiable){
		if(isVisiable)
			titleLayout.setVisibility(View.VISIBLE);
		else
			titleLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Applies a looked-up note to every history record whose number matches the stored match
	 * result. For example, if ids 5 and 9 match, they are saved as "5,9" under the key built from
	 * type and msgId.
	 */
	public void applyWebResult(long msgId,int type,String result) {
		// Only results of type 0 that carry text are applied.
		if(StringUtil.isEmpty(result) || type != 0)
			return;
		CallMatchResult call = CallManager.getInstance().getMatchResult(type,msgId);
		if(callRecords == null || listAdapter == null || call == null)
			return;
		boolean hasChanged = false;
		ArrayList ids = new ArrayList();
		for(int i = 0; i < callRecords.size(); i++){
			if(call.matches(((CallRecord)callRecords.get(i)).number)){
				hasChanged = true;
				((CallRecord)callRecords.get(i)).note = result;
				ids.add(((CallRecord)callRecords.get(i)).id);
			}
		}
		if(hasChanged){
			listAdapter.notifyDataSetChanged();
			CallLogManager.updateLocation(StringUtil.join(ids, ","),CallManager.buildKey(type, msgId),result);
			ids.clear();
		}
	}
	
	// Removing a record that sits between two records of the same number and day merges those neighbours.
	public void removeRecord(Long id){
		if(callRecords == null)
			return;
		int index = 0;
		for(CallRecord r : (ArrayList<CallRecord>) callRecords){
			if(r.id == id){
				if(index <= 0 || index >= callRecords.size() - 1){
					callRecords.remove(r);
				}else{
					CallRecord pr = (CallRecord) callRecords.get(index - 1);
					CallRecord nr = (CallRecord) callRecords.get(index + 1);
					if(pr != null && pr.number != null && pr.number.equals(nr.number) && DateUtil.isSameDay(pr.date, nr.date)){
						if(nr.appIds != null){
							if(pr.appIds == null)
								pr.appIds = new ArrayList();
							pr.appIds.addAll(nr.appIds);
						}
						if(nr.sysIds != null){
							if(pr.sysIds == null)
								pr.sysIds = new ArrayList();
							pr.sysIds.addAll(nr.sysIds);
						}
						callRecords.remove(nr);
					}
					callRecords.remove(r);
				}
				// Needed because the list was changed during the for-each loop; continuing would
				// make the iterator throw.
				break;
			}
			index++;
		}
		// The adapter is refreshed even when no row had the id. listAdapter is non-null here,
		// because setRecords sets it together with callRecords.
		listAdapter.notifyDataSetChanged();
		refreshVisibility();
	}
	
	public void setRecordNote(Long id, String text){
		// Ids of zero or less and empty text are ignored.
		if(id > 0 && !StringUtil.isEmpty(text)){
			if(callRecords != null && listAdapter != null){
				for(int i = 0 ; i < callRecords.size(); i++){
					// Only system records that are not missed calls are annotated, and only the
					// first one with the id.
					if(((CallRecord)callRecords.get(i)).isSystemRecord 
							&& ((CallRecord)callRecords.get(i)).callType != CallLog.Calls.MISSED_TYPE && ((CallRecord)callRecords.get(i)).id == id){
						((CallRecord)callRecords.get(i)).note = text;
						break;
					}
				}
				listAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Inserts at the caret, or appends when the caret is unset or at the end. For example, "123"
	 * with the caret at 1 and "9" gives "1923". inputNumber is then resynced from the box.
	 */
	public void insertText(String result){
		if(inputEdit != null){
			inputEdit.requestFocus();
			int index = inputEdit.getSelectionStart();
			if(index < 0 || index >= inputEdit.length())
				inputEdit.append(result);
			else
				inputEdit.getText().insert(index,result);
			inputNumber = inputEdit.getText().toString();
		}
	}
	
	
	/**
	 * With isOrg true, the given name and icon are ignored and the saved country is used. The
	 * defaults are "86" and the cn flag when nothing is saved.
	 */
	public void setCountry(String name,int resIco,boolean isOrg){
		String code = null;
		String number = name;
		int res = resIco;
		if(isOrg){
			number = PrefsStore.get("app_info", "dial_counry_name");
			if(number == null)
				number = "86";
			String ico = PrefsStore.get("app_info", "dial_counry_ico");
			if(ico == null)
				res = R.drawable.cn;
			else
				res = FlagResolver.resolveIcon(ico);
		}
		if(StringUtil.isEmpty(number))
			countryNameText.setText("");
		else{
			code = PhoneFormatter.format(number,true);
			countryNameText.setText(code);
		}
		// An icon id of zero or less, as the ico fallback 0 in onActivityResult gives, hides the
		// flag.
		if(res <= 0)
			countryIcon.setVisibility(View.GONE);
		else{
			countryIcon.setVisibility(View.VISIBLE);
			countryIcon.setImageResource(res);
		}
	}
	
	
	public String getInputNumber(){
		return inputNumber;
	}
	
	// Deletes the character before the caret (or the last one).
	public void deleteInput(){
		// A caret outside the text counts as the end, so "1234" with the caret at 2 loses the "2"
		// and gives "134", while an unset caret removes the "4".
		int index = inputEdit.getSelectionStart();
		if(index < 0 || index > inputEdit.length())
			index = inputEdit.length();
		if(index > 0)
			inputEdit.getText().delete(index - 1, index);
		inputNumber = inputEdit.getText().toString();
		// Deleting the last digit returns to the history view instead of filtering on an empty
		// string.
		if(inputNumber.length() == 0)
			clearInput();
		else{
			dialAdapter.getFilter().filter(inputNumber);
			refreshHint();
		}
	}
	
	// Shows freshly loaded history rows; the list and its adapter are set up on the first load.
	public void setRecords(ArrayList list){
		// Each load builds a new adapter over the new list; clearing isLoading here lets
		// requestData run again.
		callRecords = list;
		listAdapter = new CallRecordAdapter(this, callRecords);
		oldCallList.setAdapter(listAdapter);
		isLoading = false;
		refreshVisibility();
	}
	
	public void startLoad(ArrayList appids){
		// The task is given the app record ids to load.
		new LoadRecordsTask(this,appids).start();
	}
	
	public void openCallLog(CallRecord call){
		String number = call.number;
		boolean sys = call.isSystemRecord;
		Long callId = call.id;
		String appList = StringUtil.join(call.appIds, ",");
    	String sysList = StringUtil.join(call.sysIds, ",");
    	String uid = call.uid;
    	long appUid = call.appUid;
		Intent intent = new Intent();
		// The "sys" extra holds the opposite of isSystemRecord.
		intent.putExtra("sys", !sys);
		if(number == null)
			number = "";
		intent.putExtra("phone", number);
		intent.putExtra("uid", uid);
		intent.putExtra("app_uid", appUid);
		intent.putExtra("callid", callId);
		intent.putExtra("app_list", appList);
    	intent.putExtra("sys_list", sysList);
		IntentRouter.route(PageType.VShowCallLog,this, intent);
	}
	
	/**
	 * Chooses the call form. replace forces the flag true. A system incoming call whose note is
	 * not a special number passes false. mark 1 passes markFlag. Any other case uses the short
	 * form without a name or flag.
	 */
	public void openCall(CallRecord call,boolean replace){
		String code = call.countryCode;
		String number = call.number;
		String uid = call.uid;
		String uname = call.note;
		boolean isFind = call.markFlag;
		if(replace){
			CallAction.call(this,code,number,uid,uname,true);
			return;
		}
		if(call.isSystemRecord && call.callType == CallLog.Calls.INCOMING_TYPE && !PhoneNumberUtil.isSpecialNumber(call.note)){
			CallAction.call(this,code,number,uid,uname,false);
		}else if(call.mark == 1){
			CallAction.call(this,code,number,uid,uname,isFind);
		}
		else
			CallAction.call(this,code,number,uid);
	}
	
	/**
	 * The layout is touched only when its state differs, but the host is told on every call.
	 */
	public void setPanelVisible(boolean visiable){
		if(visiable){
			if(dialPanelLayout.getVisibility() == View.GONE)
				dialPanelLayout.setVisibility(View.VISIBLE);
		}else{
			if(dialPanelLayout.getVisibility() == View.VISIBLE){
				dialPanelLayout.setVisibility(View.GONE);
			}
		}
		ManagerHub.mainHost.setPanelVisible(visiable);
	}
	
	/**
	 * With isNet and a given value, an empty string shows as "0". With isNet and null, a cached
	 * balance request is broadcast and the locally stored balance is shown until an update
	 * arrives.
	 */
	public void setBalance(boolean isNet,String orgBalance){
		String balance = null;
		if(isNet){
			if(orgBalance != null){
				if("".equals(orgBalance))
					balance = "0";
				else
					balance = orgBalance;
			}else{
				Intent intent = new Intent(BRExt.ACTION_BALANCE);
				intent.putExtra("nofince", 5020);
				intent.putExtra("cache", true);
				BRExt.send(ManagerHub.appContext, intent);
				balance = String.valueOf(BalanceHelper.getBalance());
			}
		}
		else
			balance = String.valueOf(BalanceHelper.getBalance());
		moneyText.setText(ResourceText.format(R.string.dial_user_money,new Object[]{balance}));
	}
	
	public void showDialog(String msg){
		AlertDialogBuilder builder = null;
		try{
			// Any failure while building or showing the dialog is logged instead of thrown.
			builder = getPopupWindow();
			builder.setIcon(DialogIcon.Logo);
			builder.setTitle(R.string.diao_title_string);
			builder.setMessage(msg);
			builder.setButton(DialogButton.ok,null);
			builder.show();
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}
	
	// Merges the current first record into the last new one when it has the same number and is from today.
	public void prependRecords(ArrayList list){
		try{
			CallRecord first = callRecords.isEmpty() ? null : (CallRecord) callRecords.get(0);
			CallRecord last = (CallRecord) list.get(list.size() - 1);
			boolean isSame = first != null && first.number.equals(last.number) && DateUtil.isSameDay(first.date, new Date());
			if(isSame){
				if(first.appIds != null){
					if(last.appIds == null)
						last.appIds = new ArrayList();
					last.appIds.addAll(first.appIds);
				}
				if(first.sysIds != null){
					if(last.sysIds == null)
						last.sysIds = new ArrayList();
					last.sysIds.addAll(first.sysIds);
				}
				callRecords.remove(first);
			}
			// Only the new rows are located; existing rows keep their locations.
			fillLocations(list,false);
			callRecords.addAll(0,list);
		}catch(Exception e){}
	}
	
	public void requestData(boolean append){
		// The check and the set happen together under the lock, so two callers cannot both start a
		// load. The flag is cleared in setRecords, or just below when an append is rejected.
		synchronized (this) {
			if (isLoading)
				return;
			isLoading = true;
		}
		// Only an append with no adapter yet gets here. It is dropped and the flag reset, since
		// there is nothing to append to.
		if(append && (!append || listAdapter == null)){
			isLoading = false;
			return;
		}
		// Type 3 is used for a fresh load and 4 for an append; the callback is given the same
		// append flag.
		int type = 3;
		if(append)
			type = 4;
		RequestBuilder builder = new RequestBuilder();
		builder.setType(type);
		builder.setListener(requestListener, requestListener);
		builder.setCallback(new RequestCallback(requestListener,append));
		builder.execute();
	}
	
	/**
	 * Empty input clears the tip and shows the title. For three or more digits, the tip is the
	 * special-number text or the resolved location. Otherwise it is the number-too-short text, so
	 * "12" or an unlocatable "123" both get that text.
	 */
	public void refreshHint(){
		if(inputNumber.length() <= 0){
			panelController.showTip("");
			refreshVisibility();
			setTitleVisible(true);
		}else{
			refreshVisibility();
			if(inputNumber.length() >= 3){
				if(PhoneNumberUtil.isSpecialNumber(inputNumber)){
					panelController.showTip(R.string.call_server_user_num);
					return;
				}
				PhoneInfo lo = PhoneLocator.resolveLocation(inputNumber);
				// A result number of "-1" means no location, and the flow falls through to the
				// short-number tip.
				if(!lo.number.equals("-1")){
					panelController.showTip(lo.region+lo.city+lo.operator);
					return;
				}
				
			}
			panelController.showTip(R.string.dial_input_num_short);
		}
	}
	
	public void hideInputTip(){
		// Persisting false keeps the close button and the forced empty tip hidden in later
		// onCreate calls.
		PreferenceHelper.putBoolean("sf_input",false);
		showInputTip = false;
		emptyTipClose.setVisibility(View.GONE);
		refreshVisibility();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super is called only for results that were not cancelled.
		if(resultCode != Activity.RESULT_CANCELED){
			// Request 10 returns the chosen country; it is shown first and then saved.
			if(requestCode == 10 && data != null){
				setCountry(data.getStringExtra("num"),data.getIntExtra("ico", 0),false);
				saveDialCountry(data.getStringExtra("num"),data.getStringExtra("ico_res_name"));
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void refreshVisibility(){
		// With empty input, the empty tip wins while showInputTip is on or there are no records.
		// With input, the match list is shown only if the adapter has rows.
		if(inputNumber.length() <= 0){
			if(showInputTip || callRecords == null || callRecords.size() <= 0){
				if(oldCallList != null)
					oldCallList.setVisibility(View.GONE);
				if(matchListView != null)
					matchListView.setVisibility(View.GONE);
				if(emptyTipLayout != null)
					emptyTipLayout.setVisibility(View.VISIBLE);	
			}else{
				if(oldCallList != null)
					oldCallList.setVisibility(View.VISIBLE);
				if(matchListView != null)
					matchListView.setVisibility(View.GONE);
				if(emptyTipLayout != null)
					emptyTipLayout.setVisibility(View.GONE);
			}
		}else{
			if(oldCallList != null)
				oldCallList.setVisibility(View.GONE);
			if(dialAdapter != null && dialAdapter.getCount() > 0){
				if(emptyTipLayout != null)
					emptyTipLayout.setVisibility(View.GONE);
				if(matchListView != null)
					matchListView.setVisibility(View.VISIBLE);
			}else{
				if(matchListView != null)
					matchListView.setVisibility(View.GONE);
				if(emptyTipLayout != null)
					emptyTipLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu is consumed with no action, and back goes to the shared handler instead of closing
        // the activity.
        switch(keyCode){
	        case KeyEvent.KEYCODE_MENU:
	        	break;
	        case KeyEvent.KEYCODE_BACK:
	        	BackKeyHandler.handleBack();
	        	break;
	        default:
	        	return super.onKeyDown(keyCode, event);
        }
        return true;
    }
    
    @Override
    public void finish(){
    	// finish and onDestroy can both run; nulling callReceiver below keeps the second call from
    	// unregistering it again.
    	releaseReceivers();
    	super.finish();
    }
    
    private void releaseReceivers(){
    	// Each release is wrapped separately, so a failure in one does not skip the other.
    	try{
    		if(callReceiver != null){
	    		unregisterReceiver(callReceiver);
	    		callReceiver = null;
    		}
    	}catch(Exception e){}
    	try{
    	if(callLogObserver != null)
    		getContentResolver().unregisterContentObserver(callLogObserver);
    	}catch(Exception e){}
    }
    
    @Override
    protected void onDestroy(){
    	// Destroyed without finish (e.g. recreated), the receiver and the call-log observer go too.
    	releaseReceivers();
    	super.onDestroy();
    }
}
