/*
 * Base activity that creates each dialog type on first request and caches it. It records a
 * lifecycle state in each callback and keeps itself in the ActivityStack registry, keyed by hash
 * code, from initialize until finish or onDestroy. Subclasses call initialize from onCreate
 * instead of super.onCreate. Optional listeners receive activity results and chosen key presses as
 * RequestCallback objects. Both finish and onDestroy reach dismissAll, which closes the dialogs
 * and drops the listeners only once because of the destroyed flag.
 */
package com.dalnenor.voip.appUi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.dalnenor.packet.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.ActionSheetDialog;
import unnamed.ActivityStack;
import unnamed.ActivityState;
import unnamed.AlertDialogBuilder;
import unnamed.DimenUtil;
import unnamed.LoadingDialog;
import unnamed.MenuDialog;
import unnamed.ObjectMap;
import unnamed.OptionDialog;
import unnamed.RequestCallback;
import unnamed.RequestListener;

public class BaseActivity extends Activity {

    public Boolean closeOnExit = false;


    LoadingDialog loadingDialog = null;

    AlertDialogBuilder popupWindow = null;

    ActionSheetDialog actionSheet = null;

    OptionDialog optionDialog = null;
    MenuDialog bottomDialog = null;


    /**
     * Set by initialize and by the lifecycle callbacks: Create, Runing on resume, Paused, Stoped,
     * and Killed from finish or onDestroy.
     */
    public ActivityState lifecycleState = ActivityState.Create;

    private RequestListener activityResultListener = null;
    private RequestListener keyListener = null;
    private int[] keyCodes = null;


    /**
     * One-way flag set by dismissAll; once it is true, later dismissAll calls do nothing.
     */
    private boolean destroyed = false;

    /**
     * A null view puts the list background on the whole window; otherwise it goes only on the
     * given view.
     */
    public void SetActivityBackBound(View view) {
        if (view == null) {
            this.getWindow().setBackgroundDrawableResource(R.drawable.activity_list_bg);
        } else {
            view.setBackgroundResource(R.drawable.activity_list_bg);
        }
    }


    public final AlertDialogBuilder getPopupWindow() {
        if (popupWindow == null) {
            popupWindow = new AlertDialogBuilder(this);
        }
        return popupWindow;
    }

    /**
     * Reuses the cached dialog only if its touch-outside setting matches. Example: a dialog cached
     * with true and a call with false closes the old dialog and returns a new one built with
     * false.
     */
    public final LoadingDialog getLoadingDialog(Boolean outside) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, outside);
        } else if (loadingDialog.cancelOnTouchOutside != outside) {
            loadingDialog.close();
            loadingDialog = new LoadingDialog(this, outside);
        }
        return loadingDialog;
    }

    /**
     * The title-less feature is requested before the superclass onCreate and before any content
     * view, which the framework requires. The registry map is created on first use.
     */
    public final void initialize(Bundle savedInstanceState, boolean exitOnClose) {
        DimenUtil.init();
        this.lifecycleState = ActivityState.Create;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.closeOnExit = exitOnClose;

        super.onCreate(savedInstanceState);

        ActivityStack stack = ActivityStack.getInstance();
        if(stack.activities == null){
            stack.activities =  new ObjectMap();
        }
        stack.activities.put(this.hashCode(), this);
    }

    public final void setActivityResultListener(RequestListener listener) {
        this.activityResultListener = listener;
    }

    public final void setKeyListener(RequestListener listener, int[] keys) {
        this.keyListener = listener;
        this.keyCodes = keys;
    }

    public final ActionSheetDialog getActionSheet() {
        if (actionSheet == null) {
            actionSheet = new ActionSheetDialog(this);
        }
        return actionSheet;
    }

    public final OptionDialog getOptionDialog() {
        if (optionDialog == null) {
            optionDialog = new OptionDialog(this);
        }
        return optionDialog;
    }

    public final void dismissAll() {
        if (!destroyed) {
            if (loadingDialog != null) {
                loadingDialog.close();
                loadingDialog = null;
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            if (actionSheet != null) {
                actionSheet.dismiss();
                actionSheet = null;
            }
            if (optionDialog != null) {
                optionDialog.dismiss();
                optionDialog.setItems(null);
                optionDialog = null;
            }
            if (bottomDialog != null){
                bottomDialog.dismiss();
                bottomDialog = null;
            }
            // Dropping the listeners stops result and key callbacks from reaching a closed screen.
            activityResultListener = null;
            keyListener = null;

            destroyed = true;
        }
    }

    @Override
    public void finish() {
        // Removes the activity from the registry and marks it Killed before the dialogs close and
        // the framework finishes it. onDestroy repeats the removal, and the destroyed flag turns
        // the second dismissAll into a no-op.
        ActivityStack.getInstance().remove(this);

        this.lifecycleState = ActivityState.Killed;

        dismissAll();

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener sees the result before the superclass handles it.
        if (this.activityResultListener != null) {
            RequestCallback callback = new RequestCallback(data, requestCode, resultCode);
            this.activityResultListener.onCallback(callback);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        this.initialize(savedInstanceState, false);
	}

    @Override
    protected void onDestroy() {
        dismissAll();
        this.lifecycleState = ActivityState.Killed;
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu presses never reach the key listener. Only codes listed in keyCodes are consumed:
        // the listener is called and true is returned, which skips default handling. Example: with
        // keys {KEYCODE_BACK}, a back press calls the listener and stops the default back action;
        // a null or empty array consumes nothing.
        if(event.getKeyCode() != KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(this.keyListener != null) {
                boolean contains = false;
                if(this.keyCodes != null && this.keyCodes.length > 0) {
                    for(int key : keyCodes) {
                        if (key == keyCode) {
                            contains = true;
                            break;
                        }
                    }
                }

                if(contains) {
                    RequestCallback callback = new RequestCallback(keyCode, event);
                    this.keyListener.onCallback(callback);
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        this.lifecycleState = ActivityState.Paused;
        // The loading dialog is closed but stays cached, so getLoadingDialog can hand back the
        // same instance after resume.
        if (loadingDialog != null) {
            loadingDialog.close();
        }
        super.onPause();
        // Analytics session pause, paired with the resume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        this.lifecycleState = ActivityState.Runing;
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        this.lifecycleState = ActivityState.Stoped;
        super.onStop();
    }

}
