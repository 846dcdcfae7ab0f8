package com.evsafen.voip.appUi;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.dalnenor.packet.R;
import com.dalnenor.voip.widget.MainBarMenu;

import unnamed.AccountManager;
import unnamed.ActionListener;
import unnamed.DialKeypadPanel;
import unnamed.ManagerHub;
import unnamed.StringUtil;
import unnamed.TabTarget;

/**
 * The main screen: a tab host with 0 dial, 1 contacts, 2 money and 3 more, switched by the
 * MainBarMenu at the bottom. It is ManagerHub.mainHost while it lives. Its tab listener is
 * itself: a bar click selects the tab's screen.
 */
public class MainTabUI extends TabActivity implements ActionListener {
	private static final String[] TABS = { "com.dalnenor.voip.appUi.activity.MainDial",
			"com.dalnenor.voip.appUi.activity.MainContact", "com.dalnenor.voip.appUi.activity.MainMomey",
			"com.dalnenor.voip.appUi.activity.MainSetting" };
	private static final TabTarget[] TARGETS = { TabTarget.TarDial, TabTarget.TarContact, TabTarget.TarMoney, TabTarget.TarSetting };

	private MainBarMenu menuBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the tabs are added: their screens look the host up in their onCreate.
		ManagerHub.mainHost = this;
		setContentView(R.layout.ui_main_tab);
		menuBar = (MainBarMenu) findViewById(R.id.main_tab_bar);
		menuBar.tabHostMode = true;
		menuBar.initLayout(this);
		menuBar.tabListener = this;
		menuBar.refreshChargeTab();
		// From now on a tap on the call tab while it is shown reaches the dial screen.
		menuBar.onActivated();
		TabHost host = getTabHost();
		// Tags are the screens' class names.
		for (String tab : TABS)
			host.addTab(host.newTabSpec(tab).setIndicator(tab).setContent(new Intent().setClassName(this, tab)));
		showTab(getIntent());
		// Nobody logged in: the login screen opens over the tabs.
		if (StringUtil.isEmpty(AccountManager.getInstance().username))
			startActivity(new Intent().setClassName(this, "com.dalnenor.voip.appUi.activity.UiLogin"));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		showTab(intent);
	}

	private void showTab(Intent intent) {
		int index = intent.getIntExtra("index", 0);
		selectTab(index, false);
		menuBar.selectTab(index);
	}

	@Override
	protected void onDestroy() {
		if (ManagerHub.mainHost == this)
			ManagerHub.mainHost = null;
		super.onDestroy();
	}

	/** A tab click on the bar. */
	public void onAction(int tab, Object data) {
		selectTab(tab, false);
	}

	public void selectTab(int tab, boolean fromActionBar) {
		if (tab < 0 || tab >= TABS.length)
			return;
		getTabHost().setCurrentTab(tab);
		menuBar.hideNewBadge(TARGETS[tab]);
	}

	public MainBarMenu getMenuBar() {
		return menuBar;
	}

	public void setPanelVisible(boolean visible) {
		menuBar.switchMenuVisibility(visible);
	}

	public void registerPanel(View anchor, DialKeypadPanel panel) {
		menuBar.attachView(anchor, panel);
	}

	public void addCallback(ActionListener callback) {
		menuBar.setMenuListener(callback);
	}
}
