/*
 * Handles action-bar tabs for a TabActivity behind the TabCallback interface. initActionBar and
 * addTabs switch the bar to tab navigation, and addTabs builds dial, contact, optional money and
 * more tabs that share one TabSelectListener. Two ActionBar methods, setTabsShowAtBottom and
 * setActionBarViewCollapsable, are looked up by name through reflection, so a device without them
 * only logs the failure. Exceptions are caught in every method, and the boolean methods report
 * success instead of throwing.
 */
package com.melvoto.library.phonesdk;

import android.app.ActionBar;
import android.app.TabActivity;
import android.view.View;

import com.dalnenor.packet.R;

import java.lang.reflect.Method;

import unnamed.Callback;
import unnamed.ErrorLogger;
import unnamed.TabCallback;
import unnamed.TabSelectListener;

public class SDK_11 implements TabCallback {
	
	//////////////////////////////////////////////////////////////////////////////  SDK 11

    private static boolean trySetTabsShowAtBottom(ActionBar actionBar) {
		// Returns true only when the method is found and the call succeeds. Lookup failures and
		// invocation failures are both logged and give false.
		try {
			Class<?> cls = Class.forName("android.app.ActionBar");
			// public void setTabsShowAtBottom(boolean showAtBottom)
			Method method = cls.getMethod("setTabsShowAtBottom", boolean.class);
			try {
			    method.invoke(actionBar, true);
			    return true;
			}
			catch (Exception ex1) {
			    ErrorLogger.log(ex1);
			}
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		
		return false;
	}
	
    @Override
    public final void initActionBar(TabActivity tabActivity) {
	    ActionBar actionBar = tabActivity.getActionBar();
	    // The reflective call shares this try block, so when setActionBarViewCollapsable is
	    // missing, the display options and tab mode below are not applied either.
	    try {
            Method method2 = Class.forName("android.app.ActionBar").getMethod("setActionBarViewCollapsable", boolean.class);
            method2.invoke(actionBar, true);
            actionBar.setDisplayOptions(0);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            trySetTabsShowAtBottom(actionBar);
	    }
	    catch (Exception e) {
	        ErrorLogger.log(e);
	    }
	}

	@Override
    public final void setSoftwareLayer(View view) {
		try {
		    // android.view.View.setLayerType(int layerType, Paint paint)
		    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		catch (Exception ex) {
		}
	}

    @Override
    public final boolean setFirstTabIcon(TabActivity tabActivity, int resId) {
	    boolean done = false;
        try {
            ActionBar actionBar = tabActivity.getActionBar();
            // True only when a first tab exists; no action bar or zero tabs gives false.
            if (actionBar != null && actionBar.getTabCount() > 0) {
                ActionBar.Tab tab = actionBar.getTabAt(0);
                if (tab != null) {
                    tab.setIcon(resId);
                    done = true;
                }
            }
        }
        catch (Exception e) {
            ErrorLogger.log(e);
        }
        return done;
    }
	
    @Override
    public final boolean setTabMode(TabActivity tabActivity, boolean show) {
	    boolean done = false;
        try {
            ActionBar actionBar = tabActivity.getActionBar();
            if (actionBar != null) {
                if (show)
                    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
                else
                    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                // True whenever an action bar exists, in either mode.
                done = true;
            }
        }
        catch (Exception e) {
            ErrorLogger.log(e);
        }
        return done;
    }

    @Override
    public final boolean addTabs(TabActivity tabActivity, boolean hasMoney, Callback callCallback) {
        boolean result = false;
        try {
            ActionBar actionBar = tabActivity.getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayOptions(0);
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
                TabSelectListener tabListener = new TabSelectListener(this, callCallback);
                // Tags stay fixed at 0 to 3 whatever the position: with hasMoney false, three tabs
                // are added and the more tab sits at position 2 but keeps tag 3.
                actionBar.addTab(actionBar.newTab().setIcon(R.drawable.meizu_tabbar_dial_icon).setTag(0).setTabListener(tabListener));
                actionBar.addTab(actionBar.newTab().setIcon(R.drawable.meizu_tabbar_contact_icon).setTag(1).setTabListener(tabListener));
                if (hasMoney)
                    actionBar.addTab(actionBar.newTab().setIcon(R.drawable.meizu_tabbar_money_icon).setTag(2).setTabListener(tabListener));
                actionBar.addTab(actionBar.newTab().setIcon(R.drawable.meizu_tabbar_more_icon).setTag(3).setTabListener(tabListener));
                // The result is the bottom-placement outcome, so it is false when
                // setTabsShowAtBottom is unavailable even though the tabs were added.
                result = trySetTabsShowAtBottom(actionBar);
            }
        }
        catch (Exception e) {
            ErrorLogger.log(e);
            result = false;
        }

        return result;
    }

    @Override
    public final boolean removeAllTabs(TabActivity tabActivity) {
	    // Starts true, so a missing action bar or an empty bar still counts as success; only an
	    // exception gives false.
	    boolean result = true;
        try {
            ActionBar actionBar = tabActivity.getActionBar();
            if (actionBar != null && actionBar.getTabCount() > 0) {
                actionBar.removeAllTabs();
            }
        }
        catch (Exception e) {
            ErrorLogger.log(e);
            result = false;
        }
        return result;
    }
}
