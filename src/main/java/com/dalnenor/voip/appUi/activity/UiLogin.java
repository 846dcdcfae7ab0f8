/*
 * Login screen that either refills the form at once after an error or waits through a startup
 * delay before showing it. onCreate reads the intent's "error" extra. With 1 or 2 it fills the
 * fields straight away from saved or stored credentials; otherwise it starts a StartupThread.
 * runStartupTasks loads the stored account, may install a launcher shortcut once, sleeps, and then
 * sends message 0 to handler. updateViewState switches among the hidden, loading and form layouts
 * and records the choice in loginState for onRestart. Public static accessors expose private
 * fields and views to code holding a UiLogin, and the static instance lets UiRegister post to
 * handler while this activity is alive.
 */
package com.dalnenor.voip.appUi.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.MainTab;
import com.dalnenor.voip.platform.BRExt;

import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.ActionListener;
import unnamed.BackKeyHandler;
import unnamed.BalanceHelper;
import unnamed.ConnectionListener;
import unnamed.ConnectionListenerImpl;
import unnamed.DeviceUtil;
import unnamed.DialogButton;
import unnamed.ErrorLogger;
import unnamed.LoginInitTask;
import unnamed.LoginRequestThread;
import unnamed.LoginClickListener;
import unnamed.LoginHandler;
import unnamed.LoginTaskListener;
import unnamed.ManagerHub;
import unnamed.PasswordFocusListener;
import unnamed.PasswordTextWatcher;
import unnamed.PhoneNumberUtil;
import unnamed.PrefsStore;
import unnamed.ResourceText;
import unnamed.SessionHelper;
import unnamed.StartupThread;
import unnamed.StringUtil;
import unnamed.UpdateCallback;
import unnamed.UpdateChecker;
import unnamed.UsernameFocusListener;
import unnamed.UsernameTextWatcher;
import unnamed.WorkerThread;

public class UiLogin extends BaseActivity {
	/**
	 * Created on first need in onCreate or runStartupTasks, and used only to read the stored
	 * AccountInfo.
	 */
	public BalanceHelper loginInfo;
	/** 是否已经执行加载等 **/
	private boolean loaded;
	private TextView loadText;
	private LinearLayout mainLayout;

	/** 主要是串参 **/
	private String password, username;
	/** 表标是否已经执行初始化 **/
	private boolean initialized = false;

	private SharedPreferences preferences = null;

	private Button registerButton, gotoLoginButton;// 注册,登录
	private ImageButton usernameDeleteButton, passwordDeleteButton;
	private TextView lockText;
	private EditText usernameEdit, passwordEdit;
	public String accountName;// 用户名
	/**
	 * Set from the intent's "error" extra in onCreate and onNewIntent: true for 1 or 2, false for
	 * any other value. It picks the restore branch in initViews and makes startLoginCheck clear
	 * the session first.
	 */
	private boolean hasError = false;// 错误标志位
	ImageView lockImage, channelIcon;
	boolean isChannel360 = false;
	/**
	 * The state updateViewState last showed: 0, 1 or 2; onRestart may show it again.
	 */
	int loginState = 0;
	/**
	 * Filled by runStartupTasks. initViews copies it into the fields when there is no error, and
	 * refreshAccount drops it when its username no longer matches AccountManager's.
	 */
	public AccountInfo localAccount = null;

	/** 当前activity的实例 **/
	public static UiLogin instance = null;

	/** 监听 **/
	private View.OnClickListener clickListener = new LoginClickListener(this);

	/**
	 * Added to AccountManager's listeners on every startLoginCheck call.
	 */
	ActionListener loginCallback = new LoginTaskListener(this);

	public Boolean rememberMe = false;

	/**
	 * Receives message 0 from runStartupTasks and message 10 from UiRegister, whose obj is the
	 * registration info array or null.
	 */
	public Handler handler = new LoginHandler(this);

	public ConnectionListener connectionListener = new ConnectionListenerImpl(
			this);

	/**
	 * An error of 2 also shows the kicked-out dialog. Any error value skips the startup thread and
	 * fills the form at once from loginInfo's stored account.
	 */
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		instance = this;
		setContentView(R.layout.ui_view_login);
		if (DeviceUtil.isSimpleMode()) {
			findViewById(R.id.user_login_company_text).setVisibility(View.GONE);
		}
		SetActivityBackBound(null);

		this.updateChannelIcon(View.VISIBLE);

		int error = getIntent().getIntExtra("error", 0);
		if (error == 2) {
			this.hasError = true;
			// 显示被踢提醒
			this.showKillDialog();
		} else if (error == 1) {
			this.hasError = true;
		} else {
			this.hasError = false;
		}

		if (hasError) {
			// 有错误 重新加上次的数据
			if (loginInfo == null) {
				loginInfo = new BalanceHelper();
			}
			this.initViews(loginInfo.getAccountInfo());
		} else {
			new StartupThread(this).start();
		}
	}

	/** 更新渠道图标 **/
	private void updateChannelIcon(int visibility) {
		// Looked up lazily because onCreate calls this before initViews has run.
		if (this.channelIcon == null) {
			this.channelIcon = (ImageView) findViewById(R.id.view_user_login_channel_ico);
		}

		// 360渠道
		if (PhoneNumberUtil.getChannelId() == 2528) {
			this.isChannel360 = true;
			this.channelIcon.setImageResource(R.drawable.app_market_360);
			this.channelIcon.setVisibility(visibility);
		} else {
			this.channelIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新视图状态
	 * 
	 * @param state
	 *            0未初始化，1加载中，2加载完毕
	 * @param updateState
	 *            为0时聚焦用户名输入框并弹出输入法
	 */
	private void updateViewState(int state, int updateState) {
		// Any state other than 0 or 1 counts as 2. Exceptions, for example from loadText or
		// mainLayout still being null when this runs before initViews, are logged instead of
		// thrown.
		try {

			if (state == 0) {// 准备加载
				this.loginState = 0;
				this.loadText.setVisibility(View.GONE);
				this.updateChannelIcon(View.VISIBLE);// 显示图标
				mainLayout.setVisibility(View.GONE);
			} else if (state == 1) {
				this.loginState = 1;
				this.updateChannelIcon(View.VISIBLE);// 显示图标
				mainLayout.setVisibility(View.GONE);
				loadText.setVisibility(View.VISIBLE);
			} else {
				this.loginState = 2;
				this.loadText.setVisibility(View.GONE);
				this.updateChannelIcon(View.GONE);
				this.mainLayout.setVisibility(View.VISIBLE);
				// updateState only matters in the form state; states 0 and 1 ignore it.
				if (updateState == 0) {
					this.usernameEdit.requestFocus();
					((InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 开始登录服务
	 * 
	 * @param activity
	 *            UiLogin的实例
	 * @param autoLogin
	 *            是否自动登录
	 */
	public static void startLoginService(UiLogin activity, boolean autoLogin) {
		// The activity serves only as the context for sending. The session is cleared and the
		// auto-login flag stored after the intent has been handed off.
		Intent intent = new Intent(BRExt.ACTION_LOGIN);
		intent.putExtra("nofince", 5007);
		intent.putExtra("check", true);
		BRExt.sendToService(activity, intent);
		SessionHelper.clear();
		SessionHelper.setAutoLogin(autoLogin);
	}

	private void initViews(AccountInfo info) {
		// onKeyDown forwards KEYCODE_BACK to BackKeyHandler, so this setup must happen before back
		// presses are handled.
		BackKeyHandler.init(this.getOptionDialog());
		loadText = (TextView) findViewById(R.id.view_user_login_load);
		registerButton = (Button) findViewById(R.id.view_user_login_button_reg);
		mainLayout = (LinearLayout) findViewById(R.id.view_user_login_main_layout);
		usernameDeleteButton = (ImageButton) findViewById(R.id.view_user_login_username_delete);
		usernameDeleteButton.setVisibility(View.GONE);

		passwordDeleteButton = (ImageButton) findViewById(R.id.view_user_login_pwd_delete);
		passwordDeleteButton.setVisibility(View.GONE);

		passwordEdit = (EditText) findViewById(R.id.view_user_login_pwd);
		usernameEdit = (EditText) findViewById(R.id.view_user_login_username);

		lockImage = (ImageView) findViewById(R.id.view_user_login_lock_image);
		lockText = (TextView) findViewById(R.id.view_user_login_lock_text);

		gotoLoginButton = (Button) findViewById(R.id.view_user_login_goto_login);

		// First prefill from the saved username; the branches below may overwrite it.
		if (PhoneNumberUtil.savedUsername != null
				&& !PhoneNumberUtil.savedUsername.equals("")) {
			usernameEdit.setText(PhoneNumberUtil.savedUsername);
		}

		// 设置事件监听
		usernameDeleteButton.setOnClickListener(clickListener);
		passwordDeleteButton.setOnClickListener(clickListener);
		lockImage.setOnClickListener(clickListener);
		lockText.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		gotoLoginButton.setOnClickListener(clickListener);

		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
		usernameEdit.setOnFocusChangeListener(new UsernameFocusListener(this));

		// Without an error, localAccount's non-null username and password win. With an error, the
		// saved static credentials win over info, and info is used only when no username is saved.
		// reloadViews passes null, so in that case only saved credentials can refill the fields.
		if (!hasError) {
			if (this.localAccount != null) {
				if (usernameEdit != null) {
					if (this.localAccount.username != null)
						usernameEdit.setText(this.localAccount.username);
				}

				if (passwordEdit != null) {
					if (this.localAccount.password != null)
						passwordEdit.setText(this.localAccount.password);
				}
			}
			// Form shown with updateState 1, so there is no focus request or keyboard toggle.
			this.updateViewState(2, 1);
		} else {
			if (PhoneNumberUtil.savedUsername != null
					&& !PhoneNumberUtil.savedUsername.equals("")) {
				if (usernameEdit != null) {
					usernameEdit.setText(PhoneNumberUtil.savedUsername);
				}

				if (passwordEdit != null) {
					passwordEdit.setText(PhoneNumberUtil.savedPassword);
				}
			} else if (info != null) {
				if (usernameEdit != null) {
					usernameEdit.setText(info.username);
				}

				if (passwordEdit != null) {
					passwordEdit.setText(info.password);
				}
			}

			this.updateViewState(2, 1);
		}

		// setText above runs the text watchers just added, so both delete buttons are hidden again
		// here whatever those watchers set.
		passwordDeleteButton.setVisibility(View.GONE);
		usernameDeleteButton.setVisibility(View.GONE);
	}

	/**
	 * 开始异步执行登录前的检测动作
	 */
	public final void startLoginCheck() {
		// On an error the session is cleared and marked as kicked before the login thread starts.
		if (hasError) {// 直接注销
			SessionHelper.clear();
			SessionHelper.setKicked(true);
		}

		AccountManager.addListener(loginCallback);
		new LoginRequestThread(this).start();
	}

	/**
	 * 读取本地账户信息，没有账户时创建桌面快捷方式，然后通知Handler
	 */
	public final void runStartupTasks() {
		try {
			if (loginInfo == null) {
				loginInfo = new BalanceHelper();
			}
			// 分析并查找用户信息
			this.localAccount = loginInfo.getAccountInfo();

			if (!this.hasError) {
				if (this.localAccount != null) {
					// A found account is copied into PhoneNumberUtil's saved credentials.
					PhoneNumberUtil.saveAccount(this.localAccount);

				} else {
					// Shortcut work runs only with no error, no stored account and the "shortcut"
					// flag in "app_info" still false. Because the flag is then written, this
					// happens at most once until the flag is reset.
					boolean hasShortCut = PrefsStore.getBoolean("app_info",
							"shortcut", false);
					if (!hasShortCut) {
						// Any launcher shortcut with the app name pointing at MainTab is removed
						// first. A new one is then installed with "duplicate" set to false.
						Intent uninstall = new Intent(
								"com.android.launcher.action.UNINSTALL_SHORTCUT");
						uninstall.putExtra(Intent.EXTRA_SHORTCUT_NAME, ResourceText
								.getString(R.string.app_name));

						ComponentName comp = new ComponentName(getPackageName(),
								MainTab.class.getName());
						uninstall.putExtra(
								Intent.EXTRA_SHORTCUT_INTENT,
								new Intent(Intent.ACTION_MAIN)
										.setComponent(comp));
						sendBroadcast(uninstall);

						Intent shortcutIntent = new Intent();
						shortcutIntent.setClass(this, MainTab.class);
						shortcutIntent.setAction(Intent.ACTION_MAIN);
						shortcutIntent
								.addCategory(Intent.CATEGORY_LAUNCHER);

						Intent install = new Intent(
								"com.android.launcher.action.INSTALL_SHORTCUT");

						// 快捷名称
						install.putExtra(Intent.EXTRA_SHORTCUT_NAME, ResourceText
								.getString(R.string.app_name));
						install.putExtra("duplicate", false); // 不允许重复创建
						install.putExtra(
								Intent.EXTRA_SHORTCUT_INTENT,
								shortcutIntent.setComponent(new ComponentName(
										this.getPackageName(), MainTab.class
												.getName())));
						// 快捷图标
						Parcelable icon = Intent.ShortcutIconResource
								.fromContext(this, R.drawable.icon);

						install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
								icon);

						sendBroadcast(install);

						// 记录已创建快捷方式
						PrefsStore.putBoolean("app_info", "shortcut", true);
					}
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		// The sleep runs on the calling thread even after a caught exception: 2000 - 500 = 1500 ms
		// when isChannel360 is set, 1000 + 200 = 1200 ms otherwise. Message 0 is sent only after
		// the sleep.
		if (isChannel360) {
			SystemClock.sleep(2000 - 500);
		} else {
			SystemClock.sleep(1000 + 200);
		}

		handler.sendEmptyMessage(0);
	}

	public void finish() {
		// Clearing the static instance here and in onDestroy stops UiRegister from posting to this
		// activity's handler once it is closing.
		instance = null;
		super.finish();
	}

	/**
	 * 显示注销对话框
	 */
	private void showKillDialog() {
		this.getPopupWindow().setMessage(R.string.user_login_kill_tip);
		this.getPopupWindow().setButton(DialogButton.ok, null);
		this.getPopupWindow().show();
	}

	protected void onNewIntent(Intent intent) {
		// Same error mapping as onCreate, but the views are not rebuilt: only hasError changes,
		// and the dialog may show.
		int error = intent.getIntExtra("error", 0);
		if (error == 2) {
			this.hasError = true;
			this.showKillDialog();
		} else if (error == 1) {
			this.hasError = true;
		} else {
			this.hasError = false;
		}
		super.onNewIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are always consumed; other keys go to the superclass.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BackKeyHandler.handleBack();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.getOptionDialog().setShowing(true);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	protected void onRestart() {
		// Runs only after initViews has looked up the views. The last loginState is shown again
		// with updateState 0 when the saved username is missing or shorter than 6 characters (for
		// example "12345"), or when the saved password is missing or empty. In state 2 that
		// focuses the username field and toggles the keyboard.
		if (this.loadText != null && this.usernameEdit != null) {
			// 回到登录页面
			if (PhoneNumberUtil.savedUsername == null || PhoneNumberUtil.savedUsername.length() < 6) {
				this.updateViewState(this.loginState, 0);
			} else if (PhoneNumberUtil.savedPassword == null || PhoneNumberUtil.savedPassword.length() <= 0) {
				this.updateViewState(this.loginState, 0);
			}
		}

		if (this.gotoLoginButton != null) {
			// Re-enabled on return; refreshAccount does the same.
			this.gotoLoginButton.setEnabled(true);
		}
		super.onRestart();
	}

	/**
	 * 异步刷新用户数据
	 */
	public final void refreshAccount() {
		if (this.gotoLoginButton != null) {
			this.gotoLoginButton.setEnabled(true);
		}
		// isChangeUser is true when nothing is saved, or when the saved username differs from the
		// username field. An empty saved name counts as a change even if username is also empty.
		boolean isChangeUser = false;
		// 检测用户是否发生变化
		if (StringUtil.isEmpty(PhoneNumberUtil.savedUsername)
				|| (!StringUtil.isEmpty(PhoneNumberUtil.savedUsername) && !PhoneNumberUtil.savedUsername
						.equals(this.username))) {
			isChangeUser = true;
		}

		if (this.localAccount != null) {
			// localAccount is dropped if it has no username or its username differs from
			// AccountManager's. AccountManager.getInstance().username must be non-null when
			// reached, since equals is called on it.
			if (StringUtil.isEmpty(this.localAccount.username)
					|| !AccountManager.getInstance().username.equals(
							this.localAccount.username)) {
				this.localAccount = null;
			}
		}

		// The saved credentials are overwritten only after the comparison above, which needs the
		// old saved username.
		PhoneNumberUtil.savedUsername = AccountManager
				.getInstance().username;
		PhoneNumberUtil.savedPassword = AccountManager
				.getInstance().password;

		WorkerThread thread = new LoginInitTask(this);
		// Carries the comparison result to LoginInitTask before the thread starts.
		thread.accountChanged = isChangeUser;
		thread.start();
	}

	/** 设置为已加载 **/
	public static boolean setLoaded(UiLogin uiLogin) {
		// Each static setter stores its value on the given instance and returns that value.
		return uiLogin.loaded = true;
	}

	/** 设置是否已经执行初始化 **/
	public static boolean setInitialized(UiLogin uiLogin) {
		return uiLogin.initialized = true;
	}

	/** 设置密码 **/
	public static String setPassword(UiLogin uiLogin, String password) {
		return uiLogin.password = password;
	}

	/** 设置用户名 **/
	public static String setUsername(UiLogin uiLogin, String username) {
		return uiLogin.username = username;
	}

	/** 获取用户名 **/
	public static String getUsername(UiLogin uiLogin) {
		return uiLogin.username;
	}

	/** 获取密码 **/
	public static String getPassword(UiLogin uiLogin) {
		return uiLogin.password;
	}

	/** 是否已经执行加载等 **/
	public static boolean isLoaded(UiLogin uiLogin) {
		return uiLogin.loaded;
	}

	/** 是否已经执行初始化 **/
	public static boolean isInitialized(UiLogin uiLogin) {
		return uiLogin.initialized;
	}

	/** 显示登录表单 **/
	public static void showLoginForm(UiLogin uiLogin) {
		// Uses updateState 1: the form shows without moving focus or toggling the keyboard.
		uiLogin.updateViewState(2, 1);
	}

	/** 加载中 **/
	public static void showLoadingView(UiLogin uiLogin) {
		// State 1 ignores updateState, so the 0 passed here has no effect.
		uiLogin.updateViewState(1, 0);
	}

	/** 获取加载提示文 **/
	public static TextView getLoadText(UiLogin uiLogin) {
		return uiLogin.loadText;
	}

	/** 检查版本更新 **/
	public static void startUpdateCheck(UiLogin uiLogin) {
		UpdateChecker.check(uiLogin, new UpdateCallback(uiLogin), 1);
	}

	/** 获取登录按钮 **/
	public static Button getGotoLoginButton(UiLogin uiLogin) {
		return uiLogin.gotoLoginButton;
	}

	/** 获取密码输入框 **/
	public static EditText getPasswordEdit(UiLogin uiLogin) {
		return uiLogin.passwordEdit;
	}

	/** 获取用户名输入框 **/
	public static EditText getUsernameEdit(UiLogin uiLogin) {
		return uiLogin.usernameEdit;
	}

	/** 获取密码删除按钮 **/
	public static ImageButton getPasswordDeleteButton(UiLogin uiLogin) {
		return uiLogin.passwordDeleteButton;
	}

	/** 获取用户名删除按钮 **/
	public static ImageButton getUsernameDeleteButton(UiLogin uiLogin) {
		return uiLogin.usernameDeleteButton;
	}

	public static void reloadViews(UiLogin uiLogin) {
		// Rebuilds the listeners and fields with no AccountInfo.
		uiLogin.initViews(null);
	}
}
