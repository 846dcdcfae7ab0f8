/*
 * Builds entries for the system menu and starts the device home screen. Items 1000 and 1001 go to
 * the shared handler, while the flash-call item 1003 uses the listener the caller passes in.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dalnenor.packet.R;

import java.util.ArrayList;
import java.util.List;

public final class MenuFactory {

	static MenuListener menuListener = new MenuActionHandler();


	/** 添加退出登录菜单项目 */
	public static boolean addLoginMenu(MenuBuilder mb) {
		List<MenuItem> novoItems = new ArrayList<MenuItem>(2);

		novoItems.add(new MenuItem(1000, StringRes.getString(R.string.login_out), menuListener, R.drawable.widgetview_system_menu_quit_ico_bg));
		// The "test" item with id 1001 is added only in debug builds.
		if (App.debug) {
			novoItems.add(new MenuItem(1001, "test", menuListener, R.drawable.widgetview_system_menu_quit_ico_bg));
		}

		// 添加到新菜单列表
		if (novoItems.size() > 0) {
			mb.addItems(novoItems);
		}

		return true;
	}

	/**
	 * 添加闪呼的菜单按钮
	 */
	public static boolean addFashCallMenu(MenuBuilder mb, MenuListener listener) {
		List<MenuItem> novoItems = new ArrayList<MenuItem>(1);

		novoItems.add(new MenuItem(1003, StringRes.getString(R.string.ui_view_fash_call_menu_name), listener,
				R.drawable.widgetview_system_menu_fashcall_ico_bg));

		mb.addItems(novoItems);

		return true;
	}

	/**
	 * 启动Home界面
	 */
	public static void launchHome() {
		try {
			PackageManager pm = App.context.getPackageManager();
			// This resolves the default home activity. If none resolves, the null access throws,
			// the exception is caught, and nothing starts.
			ResolveInfo resolve = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);

			ActivityInfo activity = resolve.activityInfo;

			Intent homeStart = new Intent(Intent.ACTION_MAIN);
			homeStart.addCategory(Intent.CATEGORY_LAUNCHER);
			homeStart.setComponent(new ComponentName(activity.packageName, activity.name));
			// A new-task flag is required when an activity is started from a non-activity context.
			homeStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			App.context.startActivity(homeStart);
		} catch (Exception ignor) {
		}
	}

}
