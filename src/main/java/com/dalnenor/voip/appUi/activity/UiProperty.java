/*
 * Settings host that shows one page chosen by the intent's int "type" extra. onCreate maps types
 * 1, 2, 5, 7, 8 or 9, and 10 to a page object and sets the title. Pages with a confirm action also
 * get okButton, wired to that page's okListener. Any other type leaves view null, and the activity
 * finishes at once. The page view goes into childLayout when singleMode is true; otherwise it goes
 * into listLayout with the scroll view hidden. finish unregisters any receiver the page supplied
 * and reports action 0 to callback before closing.
 */
package com.dalnenor.voip.appUi.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnenor.packet.R;

import unnamed.AboutPage;
import unnamed.AreaCodePage;
import unnamed.DialStylePage;
import unnamed.FeedbackPage;
import unnamed.ChangePasswordPage;
import unnamed.UserManagerPage;
import unnamed.ActionListener;
import unnamed.ResourceText;
import unnamed.DialogIcon;
import unnamed.PropertyClickListener;
import unnamed.DimenUtil;

/**
 * 属性设置 通用处理 销毁时自动调用 ActionListener 返回 0 有则无则不会通知
 **/
public class UiProperty extends BaseActivity {
	Button backButton, okButton;
	LinearLayout childLayout, listLayout;
	ScrollView scrollView;
	TextView titleText;
	ActionListener callback = null;
	boolean singleMode = true;

	/**
	 * Only type 2 supplies one, from UserManagerPage; finish unregisters it.
	 */
	public BroadcastReceiver receiver = null;
	int type = 0;
	View.OnClickListener backClickListener = new PropertyClickListener(this);

	public final void showMessage(int id) {
		this.showDialog(ResourceText.getString(id));
	}

	/** 提示 **/
	public final void showDialog(String message) {
		this.getLoadingDialog(false).setMessage(message)
				.setIcon(DialogIcon.General).show(2);
	}

	public final void closeActivity() {
		this.finish();
	}
	
	public final void showConfirmDialog() {
		this.getLoadingDialog(false).showDefault();
	}

	public void finish() {
		// Each cleanup step swallows its own exception, so super.finish still runs even if
		// unregisterReceiver or the callback throws.
		try {
			if (receiver != null)
				unregisterReceiver(receiver);
		} catch (Exception e) {
		}

		try {
			if (this.callback != null)
				this.callback.onAction(0, null);
		} catch (Exception e) {
		}
		super.finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetActivityBackBound(null);

		setContentView(R.layout.ui_activity_property);

		type = this.getIntent().getIntExtra("type", 0);

		backButton = (Button) findViewById(R.id.view_title_back_button);
		childLayout = (LinearLayout) findViewById(R.id.setting_child_layout);
		titleText = (TextView) findViewById(R.id.setting_child_title);
		okButton = (Button) findViewById(R.id.setting_child_ok);
		scrollView = (ScrollView) findViewById(R.id.setting_child_scroll);
		listLayout = (LinearLayout) findViewById(R.id.setting_child_list_layout);

		// 显示页面
		View view = null;

		//绑定事件
		backButton.setOnClickListener(backClickListener);
		
		// 创建view,根据看设置的类型,显示指定的内容
		switch (type) {
		case 1:
			titleText.setText(R.string.setting_user_manager_update_pwd);

			ChangePasswordPage changePage = new ChangePasswordPage(this);
			okButton.setVisibility(View.VISIBLE);
			okButton.setText(R.string.dialog_ok);
			okButton.setOnClickListener(changePage.okListener);
			view = changePage.createView();
			break;
		case 2:
			titleText.setText(R.string.setting_user_manager_title);

			UserManagerPage userPage = new UserManagerPage(this);
			receiver = userPage.createReceiver();
			view = userPage.createView();
			break;
		case 5:
			titleText.setText(R.string.setting_area_code_setting);

			AreaCodePage areaPage = new AreaCodePage(this);
			okButton.setVisibility(View.VISIBLE);
			okButton.setText(R.string.dialog_ok);
			okButton.setOnClickListener(areaPage.okListener);
			view = areaPage.createView();
			break;
		case 7:
			titleText.setText(R.string.setting_dial_style);

			DialStylePage dialPage = new DialStylePage(this);
			view = dialPage.createView();
			break;

		// Types 8 and 9 show the same feedback page with a submit button.
		case 8:
		case 9:
			titleText.setText(R.string.setting_user_feedback);
			FeedbackPage feedbackPage = new FeedbackPage(this);
			okButton.setVisibility(View.VISIBLE);
			okButton.setText(R.string.user_feedback_submit);
			okButton.setOnClickListener(feedbackPage.okListener);
			view = feedbackPage.createView();
			break;
		case 10:
			titleText.setText(R.string.setting_aboutus);

			AboutPage aboutPage = new AboutPage(this);
			singleMode = true;
			view = aboutPage.createView();
			break;

		}

		if (view == null) {
			this.finish();
		} else {

			if (singleMode) {
				// DimenUtil.layoutParams is shared by both branches, so a page view is added with
				// the same parameters in either layout.
				childLayout.addView(view, DimenUtil.layoutParams);
			} else {
				scrollView.setVisibility(View.GONE);
				listLayout.setVisibility(View.VISIBLE);

				listLayout.addView(view, DimenUtil.layoutParams);
			}
		}
	}
}
