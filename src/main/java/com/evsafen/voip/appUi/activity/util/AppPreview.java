/*
 * Runs a three-page horizontal preview screen that snaps its scroll view to whole pages and lights
 * the dot for the current page. onResume sizes the content strip to pageCount screen widths and
 * each page to one screen width, then attaches PreviewTouchListener and PreviewButtonListener.
 * snapToPage reads the scroll offset, picks a target page, and passes the motion to startScroll,
 * which runs a PageScrollTask on a Timer every 2 ms. scrollTimer, currentPage and pageScroll are
 * public or package fields that those helpers can reach. Leaving by the back key or
 * leavePreviewFor either opens UiRegister or finishes, depending on the "reg" extra read in
 * onCreate.
 */
package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnenor.packet.R;
import com.umeng.analytics.MobclickAgent;
import com.evsafen.voip.appUi.activity.UiRegister;

import java.util.Timer;

import unnamed.AppContext;
import unnamed.ActivityNavigator;
import unnamed.PreviewTouchListener;
import unnamed.PreviewButtonListener;
import unnamed.DelayedRegisterLaunch;
import unnamed.PreviewHandler;
import unnamed.PreviewGestureListener;
import unnamed.PageScrollTask;
import unnamed.DisplayUtils;

/**
 * APP预览
 */

public class AppPreview extends Activity {
    /**
     * Set from the "reg" intent extra in onCreate; leavePreview uses it to choose between opening
     * UiRegister and just finishing.
     */
    private boolean fromRegister = false;
    int pageCount = 3;
    /**
     * 1-based page number, 1 to pageCount, that setPageIndicator highlights; snapToPage changes it
     * on each snap.
     */
    int currentPage = 1;
    /**
     * One screen width per page, so with a 480 px screen it is 1440. It is computed when the
     * object is constructed, so DisplayUtils.screenWidth must already hold the width by then.
     */
    int contentWidth = DisplayUtils.screenWidth * pageCount;
    /**
     * Holds the running snap animation; startScroll cancels it before scheduling a new one, so
     * this class runs at most one of its timers at a time.
     */
    public Timer scrollTimer = null;
    /* 监听手势事件 */
    private GestureDetector gestureDetector;
    PageScrollTask scrollTask = null;
    private Handler handler = new PreviewHandler(this);
    public HorizontalScrollView pageScroll;
    LinearLayout pageContent;


    /**
     * Cancelling the old timer first keeps two tasks from moving the same scroll view at once. For
     * a backward move (target below start) the task's position is preset to target; for a forward
     * move it keeps its default. The task first runs after 2 ms and then every 2 ms.
     */
    private void startScroll(int start, int target) {
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }

        scrollTask = new PageScrollTask(this, (byte) 0);
        scrollTask.target = target;
        scrollTask.start = start;

        if (scrollTask.target >= scrollTask.start) {
            scrollTask.forward = true;
        } else {
            scrollTask.forward = false;
            scrollTask.position = scrollTask.target;
        }

        scrollTimer = new Timer();
        scrollTimer.schedule(scrollTask, 2, 2);
    }

    /**
     * Sets the dot for page 1, 2 or 3 to the selected or unselected drawable; any other page
     * number is ignored.
     */
    private void setPageIndicator(int page, boolean flag) {
        int newBg;
        if (flag) {
            newBg = R.drawable.app_preview_index_yes;
        } else {
            newBg = R.drawable.app_preview_index_no;
        }
        int id = 0;
        switch (page) {
            case 1:
                id = R.id.app_preivew_page_1;
                break;
            case 2:
                id = R.id.app_preivew_page_2;
                break;
            case 3:
                id = R.id.app_preivew_page_3;
                break;
            default:
                return;
        }
        findViewById(id).setBackgroundResource(newBg);
    }

    /**
     * 根据当前滚动位置对齐到某一页，并更新页码指示
     */
    public void snapToPage() {
        // Offset in pixels; with screen width W, page n starts at (n - 1) * W.
        int scrollValue = pageScroll.getScrollX();
        // The old dot is cleared first, and the dot for the new currentPage is set at the end.
        setPageIndicator(currentPage, false);
        // At offset 0 while on page 1, the snap moves forward to page 2 at offset W instead of
        // staying put.
        if (scrollValue == 0 && currentPage == 1) {
            startScroll(scrollValue, DisplayUtils.screenWidth);
            currentPage = 2;
        } else if (scrollValue <= 0) {
            startScroll(scrollValue, 0);
            currentPage = 1;
        } else if (scrollValue <= contentWidth - DisplayUtils.screenWidth) {
            if (scrollValue == contentWidth - DisplayUtils.screenWidth) {
                startScroll(scrollValue, contentWidth - DisplayUtils.screenWidth);
                currentPage = pageCount;
            } else {
                // i counts whole pages scrolled past and j the pixels into the next one; W = 480
                // and scrollValue 700 give i = 1, j = 220.
                int i = scrollValue / DisplayUtils.screenWidth;
                int j = scrollValue % DisplayUtils.screenWidth;
                // Exactly on a page boundary: advance to the page after it.
                if (j == 0) {
                    i++;
                    startScroll(scrollValue, i * DisplayUtils.screenWidth);
                    currentPage++;
                } else if (j < 0){
                    if (i + 1 == currentPage) {
                        startScroll(scrollValue, i * DisplayUtils.screenWidth);
                    } else {
                        startScroll(scrollValue, i * DisplayUtils.screenWidth);
                        currentPage--;
                    }
                } else {
                    // i == currentPage - 2 means the offset lies inside the page before the
                    // current one, so snap back to its start. Example: currentPage 3, scrollValue
                    // 700, W 480 gives i = 1, target 480, and page 2.
                    if (i == currentPage - 2) {
                        if (j >= 0) {
                            startScroll(scrollValue, (currentPage - 2) * DisplayUtils.screenWidth);
                            currentPage--;
                        } else {
                            startScroll(scrollValue, (currentPage - 1) * DisplayUtils.screenWidth);
                        }
                    } else {
                        // Otherwise snap forward to the next boundary. Example: currentPage 1,
                        // scrollValue 200, W 480 gives i = 0 raised to 1, target 480, and page 2.
                        i++;
                        startScroll(scrollValue, DisplayUtils.screenWidth * i);
                        currentPage++;
                        if (currentPage - i > 2) {
                            currentPage = i;
                        }
                    }
                }
            }
        } else {
            // Scrolled past the end: pin to the last page.
            startScroll(scrollValue, contentWidth - DisplayUtils.screenWidth);
            currentPage = pageCount;
        }
        setPageIndicator(currentPage, true);
    }
    
    /**
     * These static accessors give other classes a given instance's private handler and gesture
     * detector.
     */
    public static Handler getHandler(AppPreview preview) {
		return preview.handler;
	}
	
	public static GestureDetector getGestureDetector(AppPreview preview) {
		return preview.gestureDetector;
	}
    
    
    
    
    /**
     * Lets other classes run the private leavePreview on a given instance.
     */
    public static void leavePreviewFor(AppPreview preview) {
		preview.leavePreview();
	}
    
    /**
     * Clears any active launch state and records in wasActive that it had been active. Then it
     * either opens UiRegister and posts DelayedRegisterLaunch after 700 ms, or finishes.
     */
    private void leavePreview() {
		if (AppContext.launchState != null) {
			if (AppContext.launchState.active) {
				AppContext.launchState.wasActive = true;
			}
			AppContext.launchState.active = false;
		}
		if (fromRegister) {
			ActivityNavigator.start(AppPreview.this, UiRegister.class);
			new Handler().postDelayed(new DelayedRegisterLaunch(AppPreview.this), 700);
		} else {
			AppPreview.this.finish();
		}
	}

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requestWindowFeature fails once the content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getIntent() != null) {
            fromRegister = getIntent().getBooleanExtra("reg", false);
        }
		gestureDetector = new GestureDetector(new PreviewGestureListener(this, (byte)0));
        setContentView(R.layout.ui_activity_app_preview);
        // Records that the preview has been shown by storing 1 under "showPpreview" in the private
        // "app_info" preferences; commit writes synchronously.
        final SharedPreferences settings = AppContext.context.getSharedPreferences("app_info", 0);
        if (null != settings) {
            final SharedPreferences.Editor editor = settings.edit();
            editor.putInt("showPpreview", 1);
            editor.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed and goes through leavePreview rather than the default finish,
                // so a preview opened with "reg" still continues to UiRegister.
                leavePreview();
                System.gc();
                return true;
            default:
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from the analytics call is swallowed, so it cannot break the lifecycle
        // callback.
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pageScroll = (HorizontalScrollView) findViewById(R.id.app_preivew_page_scroll);
        pageContent = (LinearLayout) findViewById(R.id.app_preivew_pgae_content);
        // The strip gets pageCount screen widths and the scroll view exactly one screen, so each
        // offset that is a multiple of screenWidth shows one whole page.
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) pageContent.getLayoutParams();
        contentParams.width = contentWidth;
        pageContent.setLayoutParams(contentParams);
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) pageScroll.getLayoutParams();
        scrollParams.width = DisplayUtils.screenWidth;
        scrollParams.height = DisplayUtils.screenHeight;
        pageScroll.setLayoutParams(scrollParams);
        pageScroll.setOnTouchListener(new PreviewTouchListener(this));
        // Each of the three page containers is set to one screen width.
        setRealtive_View(findViewById(R.id.app_preivew_r1));
        setRealtive_View(findViewById(R.id.app_preivew_r2));
        setRealtive_View(findViewById(R.id.app_preivew_r3));
        
        View button = findViewById(R.id.app_preivew_button);
        button.setOnClickListener(new PreviewButtonListener(this));
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        // The bottom margin grows with the pixel height of the screen: 30, 40, 55 or 70 dp for
        // heights up to 480, up to 800, up to 1000, and above. An 800 px screen gets 40 dp.
        if (DisplayUtils.screenHeight <= 480) {
            buttonParams.bottomMargin = DisplayUtils.dipToPx(30);
        } else if (DisplayUtils.screenHeight <= 800) {
            buttonParams.bottomMargin = DisplayUtils.dipToPx(40);
        } else if (DisplayUtils.screenHeight <= 1000) {
            buttonParams.bottomMargin = DisplayUtils.dipToPx(55);
        } else {
            buttonParams.bottomMargin = DisplayUtils.dipToPx(70);
        }
        pageScroll.setLongClickable(true);
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
        }
    }

    /**
     * The view's parent must be a LinearLayout, because its layout params are cast to
     * LinearLayout.LayoutParams.
     */
    public void setRealtive_View(View parmView1) {
        LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) parmView1.getLayoutParams();
        relativeParams.width = DisplayUtils.screenWidth;
        parmView1.setLayoutParams(relativeParams);
    }
}
