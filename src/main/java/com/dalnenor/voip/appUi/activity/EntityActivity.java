/*
 * Hosts a page chosen by the launching intent. The "ViewType" string extra is parsed into a
 * PageType and IntentRouter.open builds the page object. When that object is a PageView, its view
 * becomes the content and its onCreate, onPause, onResume and onDestroy follow the activity's. A
 * non-null resultCallback receives the code -888 from finish, or from onDestroy if finish never
 * ran.
 */
package com.dalnenor.voip.appUi.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import unnamed.ActionListener;
import unnamed.ErrorLogger;
import unnamed.IntentRouter;
import unnamed.PageType;
import unnamed.PageView;

public class EntityActivity extends BaseActivity {
    private boolean finishNotified = false;

    private ActionListener resultCallback = null;
    private Object pageView = null;
    public PageType viewType = PageType.NONE;

    @Override
    public void finish() {
        if (this.resultCallback != null) {
            this.resultCallback.onAction(-888, null);
        }

        // Marks the code as sent so onDestroy does not send -888 again.
        finishNotified = true;

        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initialize(savedInstanceState, false);

        Intent intent = getIntent();
        this.viewType = PageType.parse(intent.getStringExtra("ViewType"));

        this.pageView = IntentRouter.open(viewType, this, intent);

        if (pageView != null && pageView instanceof PageView) {
            this.setContentView(((PageView) pageView).getView());
            ((PageView) pageView).onCreate();
        }
    }

    @Override
    protected void onDestroy() {

        if (pageView != null && pageView instanceof PageView) {
            this.setContentView(((PageView) pageView).getView());
            ((PageView) pageView).onDestroy();
        }

        // Exceptions from the callback or dismissAll are logged, so super.onDestroy still runs.
        try {
            if (!finishNotified && this.resultCallback != null) {
                this.resultCallback.onAction(-888, null);
            }

            dismissAll();

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        super.onDestroy();

        // Requests a collection after the page and dialogs have been released.
        System.gc();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (pageView != null && pageView instanceof PageView) {

        }

        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        if (pageView != null && pageView instanceof PageView) {
            ((PageView) pageView).onPause();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        if (pageView != null && pageView instanceof PageView) {

        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        if (pageView != null && pageView instanceof PageView) {
            ((PageView) pageView).onResume();
        }
        super.onResume();
    }

    @Override
    public void setContentView(View view) {
        // The window background is set on every call, and a null view leaves the current content
        // in place.
        this.SetActivityBackBound(null);
        if (view != null) {
            super.setContentView(view);
        }

    }
}
