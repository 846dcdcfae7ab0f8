/*
 * Runs a three-page product preview that the user swipes horizontally. onResume sizes the scroll
 * view, the content strip and each page to the screen, then attaches the touch listener, page
 * texts and button listener. snapToPage reads the current scroll offset and picks the page to
 * settle on. It then starts a timer-driven AutoScrollTask over that range and moves the indicator
 * dot from the old page to the new one. The handler and gesture detector are reachable through
 * static getters for the helper classes that receive this activity. Closing through finishPreview
 * also switches off the shared preview flag.
 */
package com.dalnenor.voip.appUi.activity.util;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

import unnamed.AutoScrollTask;
import unnamed.DimenUtil;
import unnamed.ManagerHub;
import unnamed.PreviewButtonClickListener;
import unnamed.PreviewGestureListener;
import unnamed.PreviewHandler;
import unnamed.PreviewTouchListener;
import unnamed.ResourceText;

//产品预览界面
//包含3个页面
public class AppPreview extends Activity {
    int pageCount = 3;			//页面总数为3页
    /**
     * One-based page number kept between 1 and pageCount; it selects which indicator dot
     * setPageIndicator lights.
     */
    int currentPage = 1;		//当前页
    /**
     * Computed once, when the instance is created, from DimenUtil.screenWidth, so that value must
     * already be set. For example, 3 pages at a width of 720 give 2160.
     */
    int contentWidth = DimenUtil.screenWidth * pageCount;		//滑动内容的总宽度

    public HorizontalScrollView pageScroll;		//横向滑动View组件控制器
    LinearLayout pageContent;		//滑动的内容

    /**
     * Public and replaced on every startAutoScroll call; it stays null until the first snap.
     */
    public Timer autoScrollTimer = null;		//定时器
    AutoScrollTask autoScrollTask = null;		//定时任务

    /**
     * Built with this activity and handed out through getHandler, so messages posted to it can
     * reach this instance.
     */
    private Handler handler = new PreviewHandler(this);		//用来处理消息

    private GestureDetector gestureDetector;

    public static Handler getHandler(AppPreview preview) {
        return preview.handler;
    }

    //开始自动滚动 从st到end
    private void startAutoScroll(int st, int end) {

        // Cancels the running timer first, so only one AutoScrollTask moves the view at a time. A
        // snap that starts mid-animation restarts from the new range.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        //开始一个定时器 用来定时设置滑动
        autoScrollTask = new AutoScrollTask(this);
        autoScrollTask.setRange(st, end);
        autoScrollTimer = new Timer();
        // The task first runs after 2 ms and then repeats every 2 ms until the timer is cancelled.
        autoScrollTimer.schedule(autoScrollTask, 2, 2);
    }

    //设置页 中间圆点 的资源
    private void setPageIndicator(int pageIndex, boolean bOn) {
        // Page numbers outside 1–3 fall through the switch and leave every dot unchanged.
        switch (pageIndex) {
            case 1:
                findViewById(R.id.app_preivew_page_1).setBackgroundResource(
                        bOn ? R.drawable.app_preview_index_yes : R.drawable.app_preview_index_no);
                break;
            case 2:
                findViewById(R.id.app_preivew_page_2).setBackgroundResource(
                        bOn ? R.drawable.app_preview_index_yes : R.drawable.app_preview_index_no);
                break;
            case 3:
                findViewById(R.id.app_preivew_page_3).setBackgroundResource(
                        bOn ? R.drawable.app_preview_index_yes : R.drawable.app_preview_index_no);
                break;
        }
    }

    //设置页面的文字
    private static void setPageText(TextView text, int pageIndex) {
        // Any other page number leaves the empty string, so the TextView is cleared.
        String str = "";
        switch (pageIndex) {
            case 1:
                str = (ResourceText.getString(R.string.app_preview_string1));
                break;
            case 2:
                str = (ResourceText.getString(R.string.app_preview_string2));
                break;
            case 3:
                str = (ResourceText.getString(R.string.app_preview_string3));
                break;
        }
        text.setText(str);
    }

    public static GestureDetector getGestureDetector(AppPreview preview) {
        return preview.gestureDetector;
    }

    //关闭预览界面 不再进行预览
    private void finishPreview() {
        // When ManagerHub.preview is null, the activity only closes and no flag is changed.
        if (ManagerHub.preview != null)
            ManagerHub.preview.enabled = false;
        finish();
    }

    public static void callFinishPreview(AppPreview preview) {
        preview.finishPreview();
    }

    //自动调整位置
    //因为向左与向右的滑动 涉及到停在哪几个地方
    //所以 需要自动滑到它应该停留到的位置
    public final void snapToPage() {
        int distance;
        int page;

        // The scroll offset in pixels is measured from the left edge of page 1. It stays 0 or
        // greater while on the strip.
        distance = pageScroll.getScrollX(); //已经滑动了多少距离

        // The old dot is switched off before currentPage changes; the last line of the method
        // lights the dot for the new value.
        setPageIndicator(currentPage, false);
        // Offset 0 while on page 1 advances to page 2, scrolling from 0 to one screen width.
        if (distance == 0 && currentPage == 1) {

            //如果 distance == 0 并且 currentPage == 1
            //则 需要滑动到第2页
            startAutoScroll(distance, DimenUtil.screenWidth);
            currentPage = 2;

        } else if (distance <= 0) { //距离<=0
            //向右滑
            //滑动到第1页
            startAutoScroll(distance, 0);
            currentPage = 1;

        } else if (distance < contentWidth - DimenUtil.screenWidth) {
            page = distance / DimenUtil.screenWidth;
            int mod = distance % DimenUtil.screenWidth;
            if (mod == 0) {
                //如果除以屏幕宽度后 正好是一个整数
                //则 需要自动补齐
                //又它的意义就是 滑动到正好停下来 正好停在 mod == 0 的地方
                //所以 需要滑动到 page + 1 的地方
                startAutoScroll(distance, (page + 1) * DimenUtil.screenWidth);
                currentPage++;
            } else if (mod < 0){
                if (page + 1 == currentPage) {
                    startAutoScroll(distance, page * DimenUtil.screenWidth);
                } else {
                    startAutoScroll(distance, page * DimenUtil.screenWidth);
                    currentPage--;
                }
            } else {
                //如果mod>0 则 说明不正好停在第几页的位置 需要自动弹至下一页
                //如果 page == currentPage - 2
                //则 需要滑到 page
                if (page == currentPage - 2) {
                    if (mod >= 0) {
                        startAutoScroll(distance, (currentPage - 2) * DimenUtil.screenWidth);
                        currentPage--;
                    } else {
                        startAutoScroll(distance, (currentPage - 1) * DimenUtil.screenWidth);
                    }
                }
                //如果不是 page == currentPage - 2
                //则 需要滑动到 page + 1
                else {
                    // Example with width 720, currentPage 2 and offset 900: page 1 becomes 2, so
                    // it scrolls to 1440 and currentPage becomes 3.
                    page++;
                    startAutoScroll(distance, page * DimenUtil.screenWidth);
                    currentPage++;

                    // If currentPage has run more than two pages past the target, it is reset to
                    // the target page.
                    if (currentPage - page > 2) {
                        currentPage = page;
                    }
                }
            }
        } else {
            //如果距离已到达最后一页的位置
            //则 直接设为最后一页即可
            startAutoScroll(distance, contentWidth - DimenUtil.screenWidth);
            currentPage = pageCount;
        }
        setPageIndicator(currentPage, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The listener gets this activity; the detector is read back through getGestureDetector.
        this.gestureDetector = new GestureDetector(new PreviewGestureListener(this));
        this.setContentView(R.layout.ui_activity_app_preview);
        // The preference lives in the "app_info" file under the key "showPpreview"; commit writes
        // it synchronously.
        SharedPreferences sp = ManagerHub.appContext.getSharedPreferences(
                "app_info", Context.MODE_PRIVATE);

        //记录是否需要显示产品预览界面
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("showPpreview", 1);
            editor.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back leaves handled true, so the key counts as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity and also clears the shared preview flag through
            // finishPreview.
            finish();
            finishPreview();
            System.gc();
        } else
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Layout sizing and listeners are redone on every resume, not only on the first one. The
        // casts below assume pageContent sits in a FrameLayout-based parent and pageScroll sits in
        // a RelativeLayout.
        pageScroll = (HorizontalScrollView) findViewById(R.id.app_preivew_page_scroll);
        pageContent = (LinearLayout) findViewById(R.id.app_preivew_pgae_content);

        //设置pageContent的宽度
        FrameLayout.LayoutParams pageContentLp = (FrameLayout.LayoutParams) pageContent.getLayoutParams();
        // The content strip is as wide as all pages together, which gives the scroll view its full
        // range.
        pageContentLp.width = contentWidth;
        pageContent.setLayoutParams(pageContentLp);

        RelativeLayout.LayoutParams pageScrollLp = (RelativeLayout.LayoutParams) pageScroll.getLayoutParams();
        pageScrollLp.width = DimenUtil.screenWidth;
        pageScrollLp.height = DimenUtil.screenHeight;
        pageScroll.setLayoutParams(pageScrollLp);
        // The touch listener gets this activity, so it can drive the gesture detector and
        // snapToPage.
        pageScroll.setOnTouchListener( new PreviewTouchListener(this));

        //设置每页相对布局的宽度为屏幕宽度
        setRealtive_View(findViewById(R.id.app_preivew_r1));
        setRealtive_View(findViewById(R.id.app_preivew_r2));
        setRealtive_View(findViewById(R.id.app_preivew_r3));

        //设置预览界面的对应的文字内容
        setPageText((TextView) findViewById(R.id.app_preivew_text1), 1);
        setPageText((TextView) findViewById(R.id.app_preivew_text2), 2);
        setPageText((TextView) findViewById(R.id.app_preivew_text3), 3);

        //设置按钮点击事件
        findViewById(R.id.app_preivew_button).setOnClickListener(new PreviewButtonClickListener(this));
        pageScroll.setLongClickable(true);

        MobclickAgent.onResume(this);
    }

    //设置控件的宽度为屏幕宽度
    public void setRealtive_View(View view) {
        // The view must be a child of a LinearLayout, otherwise this cast throws.
        LinearLayout.LayoutParams pageLayoutParams
                = (LinearLayout.LayoutParams) view.getLayoutParams();
        pageLayoutParams.width = DimenUtil.screenWidth;
        view.setLayoutParams(pageLayoutParams);
    }

}
