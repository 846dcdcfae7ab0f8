/*
 * Runs the money tab: a list of items backed by MoneyAdapter, plus a WebView sized from a loaded
 * result. onCreate starts one request unless a load is running or the last one is under ten
 * minutes old. Results reach the UI thread as message 4 through postResult. applyWebHeight resizes
 * the web view and configures it once.
 */
package com.dalnenor.voip.appUi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.widget.ProcessBarExt;

import java.util.ArrayList;

import unnamed.BackKeyHandler;
import unnamed.DimenUtil;
import unnamed.GoClickListener;
import unnamed.MoneyAdapter;
import unnamed.MoneyItemListener;
import unnamed.MoneyRequestListener;
import unnamed.MoneyResult;
import unnamed.MoneyWebViewClient;
import unnamed.RequestBuilder;
import unnamed.RequestListener;
import unnamed.ResultHandler;

public class MainMomey extends BaseActivity {
    
	private Button goButton;
	public ProcessBarExt refreshBar;
	public WebView webView;
	public ListView listView;
	public ArrayList items;
	public MoneyAdapter adapter;
	private boolean firstLoad = true;
	/**
	 * Created with the activity, so postResult can be called from any thread and its messages run
	 * on the thread that built the activity.
	 */
	private Handler handler = new ResultHandler(this);
	
	/**
	 * Each new instance starts at 0, so the first onCreate of an instance always passes the
	 * ten-minute check.
	 */
	long lastLoadTime = 0;
	/**
	 * Holds a Boolean that marks a running load; onCreate returns early while it is true.
	 */
	public Object loadingLock = false;
	
	RequestListener requestListener = new MoneyRequestListener(this);
	
	public void postResult(MoneyResult result){
		Message msg = handler.obtainMessage();
		msg.what = 4;
		msg.obj =result;
		handler.sendMessage(msg);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, true);
        
        setContentView(R.layout.ui_tab_money);
        firstLoad = true;
        items = new ArrayList();
		goButton = (Button) findViewById(R.id.view_title_go_button);
		refreshBar = (ProcessBarExt) findViewById(R.id.ui_main_money_refresh);
		webView = (WebView) findViewById(R.id.ui_main_money_ad_view);
		
		listView = (ListView) findViewById(R.id.ui_main_money_listview);
        adapter = new MoneyAdapter(this, items);
        listView.setAdapter(adapter);
        adapter.listener = new MoneyItemListener(this);
        goButton.setOnClickListener(new GoClickListener(this));
        // The flag is set before the request starts, and it is reset at once in the branch that
        // skips the request.
        synchronized (loadingLock) {
			if((Boolean)loadingLock)
				return;
			loadingLock = true;
		}
        // Reloads only when the last load is older than ten minutes
        if(System.currentTimeMillis() - lastLoadTime > 600000){
        	lastLoadTime = System.currentTimeMillis();
	        RequestBuilder rb = new RequestBuilder();
	        rb.setListener(requestListener);
	        rb.execute();
        }else{
        	loadingLock = false;
        	refreshBar.setVisibility(View.GONE);
        	listView.setVisibility(View.VISIBLE);
        }
    }
    
    boolean webInited = false;

	public void applyWebHeight(MoneyResult result){
		try{
			LinearLayout.LayoutParams lp = null;
			// Existing params are cast to LinearLayout params; if that fails, the exception is
			// ignored and the height stays as it was.
			if(webView.getLayoutParams() != null){
				lp = (LinearLayout.LayoutParams) webView.getLayoutParams();  
			}else{
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);     
			}
			// The result's height is converted to pixels before it is applied.
			lp.height = DimenUtil.toPixels(result.height);
			webView.setLayoutParams(lp);
		}catch(Exception e){}
		// The settings and client are applied on the first call only; later calls change only the
		// height.
		if(!webInited){
			webInited = true;
			webView.getSettings().setJavaScriptEnabled(true);  
			webView.getSettings().setSupportZoom(false);  
			webView.getSettings().setBuiltInZoomControls(false);
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);  
			webView.getSettings().setSupportMultipleWindows(false);  
			webView.setWebViewClient(new MoneyWebViewClient(this));   
		}
	}
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu is consumed with no action, and back goes to the shared handler instead of closing
        // the tab.
        switch(keyCode){
	        case KeyEvent.KEYCODE_MENU:
	        	break;
	        case KeyEvent.KEYCODE_BACK:
	        	BackKeyHandler.handleBack();
	        	break;
	        default:
	        	return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
