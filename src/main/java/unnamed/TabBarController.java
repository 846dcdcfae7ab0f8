/*
 * Chooses between action-bar tabs and the plain tab layout for the main tab activity, then updates
 * the dial tab's icon. create checks through reflection whether the device has a smart bar and
 * whether the activity has an action bar. Only when both hold does it make a tab callback and
 * attach it. Without the action bar it resets the window UI options to 0. The tab callback is null
 * in that case, so setTabVisible and updateDialIcon have no effect. destroy detaches the callback
 * and should be paired with create for the same activity.
 */
package unnamed;

import android.app.TabActivity;
import android.os.Build;
import android.view.Window;

import com.dalnenor.packet.R;
import com.evsafen.voip.appUi.MainTabUI;

import java.lang.reflect.Method;

/**
 * 选项卡容器控制器类<br>
 * 
 */
public final class TabBarController {

	/** TabActivity的标志 */
	public boolean useActionBar = false;
	public Callback leftListener = null;
	public Callback rightListener = null;
	public TabCallback tabCallback = null;
	// 默认拨号按钮是按下的状态
	boolean isSelected = true;

	/**
	 * 创建选项卡容器控制器对象<br>
	 * 
	 * @return 选项卡主控制器
	 */
	public static TabBarController create(TabActivity act) {
		boolean useActionBar = false;

		boolean bHasSmartBar = false;
		try {
			// Build.hasSmartBar is looked up by reflection. If it is absent, the device name
			// decides, and only "mx2" and "mx3" count as having a smart bar.
			Class<?> clz = Class.forName("android.os.Build");
			Method mtd = clz.getMethod("hasSmartBar");
			bHasSmartBar = (Boolean) mtd.invoke(null);
		} catch (Exception e) {
			// 判断是否是魅族多任务手机
			bHasSmartBar = false;
			if (Build.DEVICE.equals("mx2") || Build.DEVICE.equals("mx3")) {
				bHasSmartBar = true;
			} else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
				bHasSmartBar = false;
			} else {
				bHasSmartBar = false;
			}
		}

		if (bHasSmartBar) {
			useActionBar = false;
			try {
				// The action bar is used only if getActionBar exists and returns non-null. Any
				// reflection failure leaves it off.
				Method mtd = TabActivity.class.getMethod("getActionBar");
				if (mtd != null) {
					Object actionBar = mtd.invoke(act);
					if (actionBar != null) {
						useActionBar = true;
					} else {
						useActionBar = false;
					}
				}
			} catch (Exception e) {
			}
		}

		if (!useActionBar) {
			try {
				// setUiOptions is called reflectively with 0 to clear UI options. Where the method
				// is absent, the exception is ignored.
				Method mtd = Window.class.getMethod("setUiOptions", int.class);
				if (mtd != null) {
					Window window = act.getWindow();
					mtd.invoke(window, 0);
				}
			} catch (Exception e) {
			}

		}

		TabBarController controller = new TabBarController();
		controller.useActionBar = useActionBar;

		if (useActionBar) {
			// The tab callback exists only in action-bar mode, and it may still be null if the
			// factory returns none.
			controller.tabCallback = TabFactory.create();
			if (controller.tabCallback != null) {
				controller.tabCallback.attach(act);
			}
		}
		return controller;
	}

	/**
	 * 销毁选项卡容器控制器对象<br>
	 * 
	 * @param controller
	 *            选项卡容器控制器
	 * @param act
	 *            客户端上下文
	 */
	public static void destroy(TabBarController controller, TabActivity act) {
		if (controller != null && controller.useActionBar) {
			if (controller.tabCallback != null) {
				controller.tabCallback.detach(act);
			}
		}
	}

	/**
	 * 设置选项卡按钮有选中/未选中两种状态<br>
	 * 
	 * @param tab
	 *            需要设置的选项卡界面
	 * @param isSelected
	 *            设置true/false
	 */
	public final void setSelected(MainTabUI tab, boolean isSelected) {
		this.isSelected = isSelected;
		// The dial icon is refreshed through the non-Meizu path, so the new selected state picks
		// between the down and up icons.
		updateDialIcon(tab, false);
	}

	public final void setTabVisible(MainTabUI tab, boolean visible) {
		if (tabCallback != null) {
			tabCallback.setVisible(tab, visible);
		}
	}

	// 修改拨号按钮的图标
	public final void updateDialIcon(MainTabUI tab, boolean isMeizuPhone) {
		int icon = 0;
		// The Meizu flag overrides the selection state. Otherwise a selected tab gets the down
		// icon and an unselected tab gets the up icon.
		if (isMeizuPhone) {
			icon = R.drawable.meizu_tabbar_dial_icon;
		} else {
			icon = isSelected ? R.drawable.widgettview_tabbar_dial_down : R.drawable.widgettview_tabbar_dial_up_sel_meizu;
		}

		if (tabCallback != null) {
			tabCallback.setDialIcon(tab, icon);
		}
	}
}
