/*
 * Registration form that collects a username, a password and a country code, and hands its outcome
 * to the login screen. onCreate looks up the views, hides both clear buttons, starts a
 * RegisterFocusThread and posts a RegisterPrefillRunnable. It then binds one shared click
 * listener, plus text and focus listeners, to the fields. The chosen country comes back through
 * onActivityResult. The back key or finishWithResult sends message 10 to UiLogin's handler,
 * carrying the result array or null, and then finishes. Static accessors give code holding a
 * UiRegister access to its private fields and views.
 */
package com.dalnenor.voip.appUi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet.R;

import unnamed.RequestListener;
import unnamed.AccountInfo;
import unnamed.RegisterFocusThread;
import unnamed.RegisterPrefillRunnable;
import unnamed.RegisterClickListener;
import unnamed.RegisterUsernameWatcher;
import unnamed.RegisterUsernameFocusListener;
import unnamed.RegisterPasswordWatcher;
import unnamed.RegisterPasswordFocusListener;
import unnamed.RegisterResultCallback;
import unnamed.RegisterErrorCallback;
import unnamed.RegisterHandler;

public class UiRegister extends BaseActivity {
	private String username, password;// 用户名，密码
	private Button regButton, backButton;// 注册按钮，返回按钮
	public AccountInfo localAccount = null;
	private CheckBox agreeCheck;
	private ImageButton usernameClearButton, passwordClearButton;
	private EditText usernameEdit, passwordEdit;
	/**
	 * Empty until a country is picked; stored without the "+" that the form displays.
	 */
	private String countryCode = "";
	TextView readLinkText;// 服务条款
	private LinearLayout countrySelectLayout = null;
	private TextView countryIdText = null, countryNameText = null;

	View.OnClickListener clickListener = new RegisterClickListener(this);

	public RequestListener resultCallback = new RegisterResultCallback(this);
	public RequestListener errorCallback = new RegisterErrorCallback(this);

	/**
	 * Built during construction on the thread that creates the activity, so runnables posted from
	 * onCreate run on that thread's looper after onCreate returns.
	 */
	public Handler handler = new RegisterHandler(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_view_register);
		SetActivityBackBound(null);

		agreeCheck = (CheckBox) findViewById(R.id.reg_read_info);
		readLinkText = (TextView) findViewById(R.id.reg_read_link);

		// 用户名和密码输入
		usernameEdit = (EditText) findViewById(R.id.view_user_reg_username);
		passwordEdit = (EditText) findViewById(R.id.view_user_reg_pwd);
		usernameEdit.requestFocus();

		// 用于点击事件的按钮
		regButton = (Button) findViewById(R.id.view_user_reg_button_reg);
		backButton = (Button) findViewById(R.id.view_title_back_button);

		// 国家选择
		countrySelectLayout = (LinearLayout) findViewById(R.id.view_user_reg_select_courny);
		countryIdText = (TextView) findViewById(R.id.view_user_reg_select_courny_id);
		countryNameText = (TextView) findViewById(R.id.view_user_reg_select_courny_name);

		// 清除按钮
		usernameClearButton = (ImageButton) findViewById(R.id.view_user_reg_username_clear);
		// Both clear buttons start hidden.
		usernameClearButton.setVisibility(View.GONE);

		passwordClearButton = (ImageButton) findViewById(R.id.view_user_reg_pwd_clear);
		passwordClearButton.setVisibility(View.GONE);

		// 用于初始化的
		new RegisterFocusThread(this).start();
		// 用本机号码预填用户名
		handler.post(new RegisterPrefillRunnable(this));

		// 绑定事件
		regButton.setOnClickListener(clickListener);
		// The prefill was posted rather than run directly. It therefore executes after onCreate
		// returns, when the watchers and focus listeners bound here are already in place.
		backButton.setOnClickListener(clickListener);
		readLinkText.setOnClickListener(clickListener);
		countrySelectLayout.setOnClickListener(clickListener);
		usernameClearButton.setOnClickListener(clickListener);
		passwordClearButton.setOnClickListener(clickListener);
		usernameEdit.addTextChangedListener(new RegisterUsernameWatcher(this));
		usernameEdit
				.setOnFocusChangeListener(new RegisterUsernameFocusListener(
						this));
		passwordEdit.addTextChangedListener(new RegisterPasswordWatcher(this));
		passwordEdit
				.setOnFocusChangeListener(new RegisterPasswordFocusListener(
						this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always ends through sendResultAndFinish with null, so the login screen still
			// gets message 10, but with no info.
			this.sendResultAndFinish(null);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/** The country picked in CounrySelect (request 10) shows on the form and goes with the registration. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
			setCountryCode(this, data.getStringExtra("num"));
			// The same "num" value is stored raw and shown with a "+" prefix; for example "86"
			// displays as "+86".
			countryIdText.setText("+" + data.getStringExtra("num"));
			countryNameText.setText(data.getStringExtra("name"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 通过登录界面的Handler发送注册结果并关闭
	 */
	public static void finishWithResult(UiRegister reg, String[] info) {
		reg.sendResultAndFinish(info);
	}

	private void sendResultAndFinish(String[] info) {
		// The post is skipped once the login activity has cleared its static instance, and this
		// activity finishes either way.
		if (UiLogin.instance != null) {
			UiLogin.instance.handler.sendMessage(UiLogin.instance.handler
					.obtainMessage(10, info));
		}
		this.finish();
	}

	/** 设置用户名 **/
	public static String setUsername(UiRegister uiRegister, String username) {
		// Each static setter stores its value on the given instance and returns that value.
		return uiRegister.username = username;
	}

	/** 设置密码 **/
	public static String setPassword(UiRegister uiRegister, String password) {
		return uiRegister.password = password;
	}

	/** 设置国家代码 **/
	public static String setCountryCode(UiRegister uiRegister,
			String countryCode) {
		return uiRegister.countryCode = countryCode;
	}

	/** 获取国家代码 **/
	public static String getCountryCode(UiRegister uiRegister) {
		return uiRegister.countryCode;
	}

	/** 获取密码编辑框 **/
	public static EditText getPasswordEdit(UiRegister uiRegister) {
		return uiRegister.passwordEdit;
	}

	/** 获取用户名编辑框 **/
	public static EditText getUsernameEdit(UiRegister uiRegister) {
		return uiRegister.usernameEdit;
	}

	/** 获取用户名 **/
	public static String getUsername(UiRegister uiRegister) {
		return uiRegister.username;
	}

	/** 获取密码 **/
	public static String getPassword(UiRegister uiRegister) {
		return uiRegister.password;
	}

	/** 获取注册按钮 **/
	public static Button getRegButton(UiRegister uiRegister) {
		return uiRegister.regButton;
	}

	/** 获取用户名清除按钮 **/
	public static ImageButton getUsernameClearButton(
			UiRegister uiRegister) {
		return uiRegister.usernameClearButton;
	}

	/** 获取密码清除按钮 **/
	public static ImageButton getPasswordClearButton(
			UiRegister uiRegister) {
		return uiRegister.passwordClearButton;
	}
	
	public static CheckBox getAgreeCheck(UiRegister uiRegister){
		return uiRegister.agreeCheck;
	}
}
