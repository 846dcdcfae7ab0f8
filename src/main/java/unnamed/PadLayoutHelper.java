/*
 * Decides whether the pad layout applies and, if it does, resizes views for it. The pad layout
 * needs a screen width of at least 768 and a package name containing "_hd". If the package name
 * cannot be read, the pad layout is assumed. Each apply method calls DimenUtil.init first so the
 * screen size is current, and returns true only if its changes were made.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet.R;

/**
 * PAD布局帮助类
 * 
 * 用于指示我们是否应用某些小屏序的布局<br>
 * 
 */
public final class PadLayoutHelper {

	public static boolean isPadLayout() {
		boolean pad = false;

		if (DimenUtil.screenWidth >= 768) {
			try {
				String pkgName = ManagerHub.appContext.getPackageName();
				// lastIndexOf only tests whether "_hd" occurs anywhere in the name, not just at
				// the end.
				pad = pkgName.lastIndexOf("_hd") != -1;
			} catch (Exception e) {
				pad = true;
			}
		}

		return pad;
	}
	
	/**
	 * 设置PAD板无通话记录时的提示框
	 */
	public static boolean applyEmptyTipLayout(final View panel, TextView noPhone, TextView noMsg) {
		boolean applied = false;
		// DimenUtil.init runs before the screen size is read.
		DimenUtil.init();
		if (isPadLayout()) {
			try {
				// The empty-tip view must sit in a LinearLayout. Otherwise the cast throws, is
				// caught, and the method returns false.
				final RelativeLayout emptyView = (RelativeLayout) panel.findViewById(R.id.dial_empty_tip_layout_adapter);
				final LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) emptyView.getLayoutParams();

				// The tip takes half the screen width. For example, a width of 800 gives 400.
				para.width = (DimenUtil.screenWidth / 2);
				para.setMargins(10, 10, 10, 10);

				emptyView.setBackgroundResource(R.drawable.pad_dial_list_empty_tip);// 修改背景图片
				if (noPhone != null)
					noPhone.setTextColor(Color.WHITE);// 修改字体颜色
				if (noMsg != null)
					noMsg.setTextColor(Color.WHITE);// 修改字体颜色

				applied = true;
			} catch (Exception e) {
			}
		}

		return applied;
	}

	/**
	 * 应用列表高度<br>
	 *  用于设置PAD的数据Fragment
	 */
	public static boolean applyListHeight(LinearLayout.LayoutParams pars) {
		boolean applied = false;

		DimenUtil.init();
		if (isPadLayout()) {
			try {
				// The height scales from 368 at a 1024-pixel screen height. For 800 the rate is
				// 0.78125, and 287.5 + 0.9 truncates to 288. For 1024, 368.9 truncates to 368.
				float rate = DimenUtil.screenHeight / 1024f;

				pars.height = (int) (368 * rate + 0.9);
				
				
				applied = true;
			} catch (Exception e) {
			}
		}

		return applied;
	}

	public static boolean isNotPad() {
		
		DimenUtil.init();
		return !isPadLayout();
	}

}
