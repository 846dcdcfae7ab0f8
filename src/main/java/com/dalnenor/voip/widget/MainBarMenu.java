/*
 * Runs a four-tab bottom bar (call, contact, charge, more) with new-item badges and a
 * DialKeypadPanel that can be shown in place of the menu row. initLayout inflates the views and
 * must run before any method that touches them. selectTabAndSync moves the selected styling from
 * currentTab to the new tab and updates the call button icon. A bar with tabHostMode set handles
 * tab changes itself. Any other bar forwards tab changes and badge hiding to the bar from
 * ManagerHub.mainHost.getMenuBar(), or starts MainTab when mainHost is null. embedded decides
 * whether the panel sits in attachedLayout or is shown through mainHost.setPanelVisible.
 */
package com.dalnenor.voip.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.MainTab;

import unnamed.ActionListener;
import unnamed.ActivityStack;
import unnamed.CallTabClick;
import unnamed.ChargeTabClick;
import unnamed.ConfigLoader;
import unnamed.ConfigState;
import unnamed.ContactTabClick;
import unnamed.DialKeypadPanel;
import unnamed.DimenUtil;
import unnamed.ManagerHub;
import unnamed.MoreTabClick;
import unnamed.TabTarget;
import unnamed.TabTargetStore;
import unnamed.TintUtil;

public class MainBarMenu extends LinearLayout
{
	public Context context;
	
	private Button callButton,contactButton,chargeButton,moreButton;
	private TextView callText,contactText,chargeText,moreText;
	private RelativeLayout chargeLayout;
	private RelativeLayout callItem,contactItem,moreItem,chargeItem;
	private ImageView newDialBadge,newContactBadge,newChargeBadge,newSettingBadge;
	private RelativeLayout callTab, contactTab,chargeTab,moreTab;
	
	LinearLayout menuLayout;
	LinearLayout attachedLayout;
	
	public boolean embedded = false;
	private Activity activity = null;
		
	public DialKeypadPanel attachedView = null;
	public ActionListener menuListener = null;
	
	/**
	 * Set by attachView. Its visibility picks the up or down call icon, and selectTabAndSync makes
	 * it visible when the panel is expanded.
	 */
	View anchorView = null;
	
	/**
	 * -1 means no tab is selected yet, so the first selectTabAndSync has no old tab to reset.
	 */
	public int currentTab = -1;
	
	public boolean tabHostMode = false;
	public ActionListener tabListener = null;
	/**
	 * Mirrors the config's chargeEnabled, and stays true when no config is available.
	 */
	public boolean chargeEnabled = true;
	
	public MainBarMenu(Context context) {
		super(context);
		this.context = context;
	}
	
	public MainBarMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Picks the call button background, which defaults to dial_call. Only tabHostMode changes it.
	 * With no anchor, isStarted false gives dial_down. With an anchor, isStarted false gives
	 * dial_down if the anchor is visible and dial_up if not. Every other case keeps dial_call.
	 */
	private void updateDialButton(boolean isStarted) 
	{
		int icon = R.drawable.widgettview_tabbar_dial_call;
		
		if (this.tabHostMode) 
		{
			if (this.anchorView == null)
				icon = isStarted  ?  R.drawable.widgettview_tabbar_dial_call
								  :  R.drawable.widgettview_tabbar_dial_down;
			else if (isStarted == true)
				icon = R.drawable.widgettview_tabbar_dial_call;
			else
				icon = ( this.anchorView.getVisibility() == View.VISIBLE )  ?  R.drawable.widgettview_tabbar_dial_down
																		   :  R.drawable.widgettview_tabbar_dial_up;
		} 
		else 
		{
			MainBarMenu menuBar = (ManagerHub.mainHost == null) ? null : ManagerHub.mainHost.getMenuBar();
			if (menuBar != null && menuBar.anchorView != null)
			{
				menuBar.anchorView.getVisibility();
			}
		}
		
		this.callButton.setBackgroundResource(icon);
	}
	
	public final void refreshChargeTab() 
	{
		ConfigState config = ConfigLoader.getConfig(null, true);
		// When getConfig returns null, the charge tab's visibility is left as it is and
		// chargeEnabled falls back to true.
		if (config != null)  
		{
			if (config.chargeEnabled)
				this.chargeLayout.setVisibility(View.VISIBLE);
			else
				this.chargeLayout.setVisibility(View.GONE);
			
			this.chargeEnabled = config.chargeEnabled;
		}
		else 
		{
			this.chargeEnabled = true;
		}
	}
	
	public final void selectTab(int tab) {
		selectTabAndSync(tab, false);
	}
	
	/**
	 * Works in two passes. The switch clears the selected look from currentTab, then the if-chain
	 * gives the selected look to tab and stores it. A tab outside 0 to 3 still clears the old tab
	 * but leaves currentTab unchanged, so no tab looks selected. Example: with currentTab 1 and
	 * tab 2, the plain contact icon, text color and backgrounds come back, and the charge _sel
	 * icon and colors are set. currentTab becomes 2, and true goes to updateDialButton, which
	 * keeps the call icon.
	 */
	public final void selectTabAndSync(int tab, boolean isSync) 
	{
		switch(this.currentTab) 
		{
			case 0:
				this.callText.setText(R.string.tabhost_call);
				// The icon set here is overwritten once the new tab is applied.
				this.updateDialButton(true);
				TintUtil.setTextColor(this.callText, R.color.tabbar_text, this.context);
				this.callItem.setBackgroundResource(0);  //android:background=”@null”
				this.callTab.setBackgroundResource(R.drawable.widgetview_tabbar_select_bg);
				break;
			case 1:
				this.contactButton.setBackgroundResource(R.drawable.widgettview_tabbar_contact);
				TintUtil.setTextColor(this.contactText, R.color.tabbar_text, this.context);
				this.contactItem.setBackgroundResource(0);  //android:background=”@null”
				this.contactTab.setBackgroundResource(R.drawable.widgetview_tabbar_select_bg);
				break;
			case 2:
				this.chargeButton.setBackgroundResource(R.drawable.widgettview_tabbar_money);
				TintUtil.setTextColor(this.chargeText, R.color.tabbar_text, this.context);
				this.chargeItem.setBackgroundResource(0);
				this.chargeTab.setBackgroundResource(R.drawable.widgetview_tabbar_select_bg);
				break;
			case 3:
				this.moreButton.setBackgroundResource(R.drawable.widgettview_tabbar_more);
				TintUtil.setTextColor(this.moreText, R.color.tabbar_text, this.context);
				this.moreItem.setBackgroundResource(0);
				this.moreTab.setBackgroundResource(R.drawable.widgetview_tabbar_select_bg);
				break;
		}
		
		if (tab == 0) 
		{
			this.currentTab = 0;
			this.callText.setText(R.string.tabhost_call);
			TintUtil.setTextColor(this.callText, R.color.tabbar_text_sel, this.context);
			this.callTab.setBackgroundResource(R.drawable.widgetview_tabbar_select_bg_sel);
		} 
		else if (tab == 1) 
		{
			this.currentTab = 1;
			this.contactButton.setBackgroundResource(R.drawable.widgettview_tabbar_contact_sel);
			TintUtil.setTextColor(this.contactText, R.color.tabbar_text_sel, this.context);
			this.contactTab.setBackgroundResource(R.drawable.widgetview_tabbar_select_bg_sel);
		} 
		else if (tab == 2) 
		{
			this.currentTab = 2;
			this.chargeButton.setBackgroundResource(R.drawable.widgettview_tabbar_money_sel);
			TintUtil.setTextColor(this.chargeText, R.color.tabbar_text_sel, this.context);
			this.chargeTab.setBackgroundResource(R.drawable.widgetview_tabbar_select_bg_sel);
		}
		else if (tab == 3) 
		{
			this.currentTab = 3;
			this.moreButton.setBackgroundResource(R.drawable.widgettview_tabbar_more_sel);
			TintUtil.setTextColor(this.moreText, R.color.tabbar_text_sel, this.context);
			this.moreTab.setBackgroundResource(R.drawable.widgetview_tabbar_select_bg_sel);
		}
		
		// On the call tab isStarted is false, so in tabHostMode the button shows the panel's up or
		// down arrow rather than the call icon.
		this.updateDialButton((tab == 0) ? false : true);
		
		// Syncing applies only to a tab host bar that has a panel. Leaving the call tab hides the
		// panel and shows the menu row. Returning to it restores the panel's expanded state and
		// makes the anchor visible if the panel is expanded, so anchorView must be set in that
		// case.
		if (isSync == true && this.tabHostMode == true && this.attachedView != null) 
		{
			if (this.currentTab != 0)
						this.switchMenuVisibility(false);
					  else 
					  {
							this.switchMenuVisibility(this.attachedView.isExpanded());
							if (this.attachedView.isExpanded() && (this.anchorView.getVisibility() != View.VISIBLE))
								this.anchorView.setVisibility(View.VISIBLE);
					  }
		}
	}
	
	/**
	 * Inflates into this layout and binds every view field. selectTabAndSync, refreshChargeTab,
	 * switchMenuVisibility and hideNewBadge dereference these fields, so this must run first. It
	 * also clears activity.
	 */
	public final void initLayout(Context context) 
	{
		this.activity = null;
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.widgetview_tabhost, this, true);
		
		findViewById(R.id.widgettview_tabbuttombar_layout_root);
		
		this.attachedLayout = (LinearLayout) findViewById(R.id.widgettview_tabbuttombar_atted_layout);
		this.menuLayout = (LinearLayout) findViewById(R.id.widgettview_tabbuttombar_menu_layout);
		
		// A panel attached before the layout existed is added now; attachView adds later ones
		// itself.
		if (this.embedded == false && this.attachedView != null)
			this.attachedLayout.addView(this.attachedView, DimenUtil.layoutParams);
		
		this.callButton = (Button) findViewById(R.id.widgettview_tabbuttombar_bottom_call);
		this.contactButton = (Button) findViewById(R.id.widgettview_tabbuttombar_bottom_contact);
		this.chargeButton = (Button) findViewById(R.id.widgettview_tabbuttombar_bottom_charge);
		this.moreButton = (Button) findViewById(R.id.widgettview_tabbuttombar_bottom_more);
		
		this.callText = (TextView) findViewById(R.id.widgettview_tabbuttombar_text_call);
		this.contactText = (TextView) findViewById(R.id.widgettview_tabbuttombar_text_contact);
		this.chargeText = (TextView) findViewById(R.id.widgettview_tabbuttombar_text_charge);
		this.moreText = (TextView) findViewById(R.id.widgettview_tabbuttombar_text_more);
		
		this.callItem = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_call);
		this.contactItem = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_contact);
		this.chargeItem = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_charge);
		this.moreItem = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_more);
		
		this.callTab = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_call_tab);
		this.contactTab = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_contact_tab);
		this.chargeTab = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_charge_tab);
		this.moreTab = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_more_tab);
		
		// Uses the same id as chargeItem, so refreshChargeTab hides the whole charge item.
		this.chargeLayout = (RelativeLayout) findViewById(R.id.widgettview_tabbuttombar_charge);
		
		this.newDialBadge = (ImageView) findViewById(R.id.widgettview_tabbuttombar_bottom_call_new);
		this.newContactBadge = (ImageView) findViewById(R.id.widgettview_tabbuttombar_bottom_contact_new);
		this.newChargeBadge = (ImageView) findViewById(R.id.widgettview_tabbuttombar_bottom_charge_new);
		this.newSettingBadge = (ImageView) findViewById(R.id.widgettview_tabbuttombar_bottom_more_new);
		
		// Each badge starts visible only if TabTargetStore still reports its target as new.
		if (TabTargetStore.isNew(TabTarget.TarDial) == true)
			this.newDialBadge.setVisibility(VISIBLE);
		else
			this.newDialBadge.setVisibility(GONE);
		
		if (TabTargetStore.isNew(TabTarget.TarContact) == true)
			this.newContactBadge.setVisibility(VISIBLE);
		else
			this.newContactBadge.setVisibility(GONE);
		
		if (TabTargetStore.isNew(TabTarget.TarMoney) == true)
			this.newChargeBadge.setVisibility(VISIBLE);
		else
			this.newChargeBadge.setVisibility(GONE);
		
		if (TabTargetStore.isNew(TabTarget.TarSetting) == true)
			this.newSettingBadge.setVisibility(VISIBLE);
		else
			this.newSettingBadge.setVisibility(GONE);
		
		
		// Each tab item gets its own listener object built with this bar.
		this.callItem.setOnClickListener(new CallTabClick(this));
		this.contactItem.setOnClickListener(new ContactTabClick(this));
		this.chargeItem.setOnClickListener(new ChargeTabClick(this));
		this.moreItem.setOnClickListener(new MoreTabClick(this));
	}
	
	/**
	 * Lets onActivated skip its first call.
	 */
	boolean initialized = false;
	
	/**
	 * Replaces the previous panel. A failing removeView, such as attachedLayout still being null
	 * before initLayout, is ignored. An embedded panel is not added here, and one
	 * attached before initLayout is added by initLayout.
	 */
	public final void attachView(View anchorView, DialKeypadPanel dialPanel) 
	{
		if (this.attachedView != null) 
		{
			try {
				this.attachedLayout.removeView(this.attachedView);
			} 
			catch (Exception e) {
			}
		}
		
		this.attachedView = dialPanel;
		this.anchorView = anchorView;
		if (this.embedded == false && this.attachedView != null && this.attachedLayout != null) 	{
			this.attachedLayout.addView(this.attachedView, DimenUtil.layoutParams);
		}
	}
	
	public final void setMenuListener(ActionListener listener) {
		this.menuListener = listener;
	}
	
	/**
	 * Hides the target's badge on this bar. Unless this bar is a tab host or no main bar exists,
	 * it repeats on the main host's bar. TabTargetStore.markSeen runs only when the chain ends at
	 * a tab host bar or a missing main bar. If any badge on the way is already gone, the method
	 * returns without marking. A null target fails the instanceof test and does nothing. Example:
	 * a secondary bar hiding TarDial hides its own dial badge, moves to the main bar, and hides
	 * that badge too; the main bar's tabHostMode then marks TarDial seen.
	 */
	public final void hideNewBadge(TabTarget target) 
	{
		MainBarMenu mMainBar = this;
		
		while(target instanceof TabTarget) 
		{
			switch(target) 
			{
			case TarDial:
				if(mMainBar.newDialBadge.getVisibility() != View.GONE) 
				{
					mMainBar.newDialBadge.setVisibility(View.GONE);
				} else {
					return;
				}
				break;
			case TarContact:
				if(mMainBar.newContactBadge.getVisibility() != View.GONE) 
				{
					mMainBar.newContactBadge.setVisibility(View.GONE);
				} else {
					return;
				}
				break;
			case TarMoney:
				if(mMainBar.newChargeBadge.getVisibility() != View.GONE) 
				{
					mMainBar.newChargeBadge.setVisibility(View.GONE);
				} else {
					return;
				}
				break;
			case TarSetting:
				if(mMainBar.newSettingBadge.getVisibility() != View.GONE) 
				{
					mMainBar.newSettingBadge.setVisibility(View.GONE);
				} else {
					return;
				}
				break;
			default:
				return;
			}
			
			if(mMainBar.tabHostMode) {
				TabTargetStore.markSeen(target);
				break;
			} else {
				if(ManagerHub.mainHost == null) {
					TabTargetStore.markSeen(target);
					break;
				}

				if(ManagerHub.mainHost.getMenuBar() == null) {
					TabTargetStore.markSeen(target);
					break;
				}

				mMainBar = ManagerHub.mainHost.getMenuBar();
			}
		}
		
	}
	
	/**
	 * show true shows the panel; false shows the menu row. Two already-shown states are skipped:
	 * show with attachedLayout visible, or, when not embedded, hide with menuLayout visible.
	 * Embedded bars pass the request to ManagerHub.mainHost.setPanelVisible, which needs mainHost
	 * non-null. Other bars make exactly one of attachedLayout and menuLayout visible.
	 * attachedLayout is read in every case, so initLayout must have run.
	 */
	public final void switchMenuVisibility(boolean show)
	{
		if(show == false || this.attachedLayout.getVisibility() != View.VISIBLE) 
		{
			if(this.embedded || show || this.menuLayout.getVisibility() != View.VISIBLE) 
			{
				if(this.embedded) {	
					if (show) {
						ManagerHub.mainHost.setPanelVisible(true);
					} else {
						ManagerHub.mainHost.setPanelVisible(false);
					}	
				} else {
					this.attachedLayout.setVisibility(show ? View.VISIBLE : View.GONE);
					this.menuLayout.setVisibility(show ? View.GONE : View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * The first call only records itself. Each later call, on a tab host bar with both a panel and
	 * a menu listener, reports action 0 with this bar to menuListener.
	 */
	public final void onActivated() 
	{
		if (this.initialized == false)
		{
			this.initialized = true;
		}
		else 
		{
			if (this.tabHostMode == true)
			{
				if (this.attachedView != null && this.menuListener != null) 
				{
					this.menuListener.onAction(0, this);
				}
			}
		}
	}
	
	/**
	 * Returns false only when a tab host bar is asked for its current tab; every other path
	 * returns true, including paths that hand the switch elsewhere. This bar's tabListener hears
	 * the request first. A tab host bar then selects the tab itself, syncing the panel only for
	 * tab 0. Any other bar does one of two things. With no main host, it starts MainTab in a new
	 * task with the index extra. Otherwise it makes the main host's bar select and sync the tab,
	 * then notifies that bar's tabListener. Both paths then finish this bar's activity if one is
	 * set and call ActivityStack.finishAll.
	 */
	public final boolean switchTab(int tab)
	{
		boolean selectOK = true;
		
		if (this.currentTab == tab && this.tabHostMode)
			return false;
		
		if (tabListener != null) 
		{
			this.tabListener.onAction(tab, null);
		}
		
		if(this.tabHostMode) {
			selectOK = true;
		} else {
			if (ManagerHub.mainHost == null) {  // no main screen yet: start it on the requested tab
				Intent intent = new Intent();  
				intent.setClass(ManagerHub.appContext, MainTab.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("index", tab);
				ManagerHub.appContext.startActivity(intent);
				selectOK = false;
			} else {
				if(ManagerHub.mainHost == null) {
					selectOK = false;
				} else {
					if(ManagerHub.mainHost.getMenuBar() == null) {
						selectOK = false;
					} else {
						ManagerHub.mainHost.getMenuBar().selectTabAndSync(tab, true);
						if(ManagerHub.mainHost.getMenuBar().tabListener != null) {
							ManagerHub.mainHost.getMenuBar().tabListener.onAction(tab, null);
						}
						selectOK = false;
					}
				}
			}
		}
		
		if(selectOK == false) 
		{
			if(this.activity != null) 
			{
				ActivityStack.getInstance();
				ActivityStack.removeActivity(this.activity);
				this.activity.finish();
			}
			
			ActivityStack.getInstance();
			ActivityStack.finishAll();
		} 
		else 
		{
			this.selectTabAndSync(tab, (tab == 0) && (this.tabHostMode == true)  ?  true  :  false);
		}
		
		return true;
	}
	
	public final DialKeypadPanel getAttachedView() {
		return this.attachedView;
	}
	
	/**
	 * Passes false, which in tabHostMode gives the arrow icon that matches the anchor's visibility
	 * rather than the call icon.
	 */
	public final void resetCallIcon() {
		this.updateDialButton(false);
	}
}
