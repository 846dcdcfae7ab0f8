/*
 * Shows either a loading row or an error row with a retry button. The constructor inflates the
 * refresh-bar layout into this view and binds the row containers and their text, progress bar and
 * button. showLoading makes exactly one of the two rows visible. setListener connects the retry
 * button to a RetryClickListener built with this bar; code holding the bar can read the stored
 * listener through the static getListener.
 */
package com.dalnenor.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnenor.packet.R;

import unnamed.ActionListener;
import unnamed.RetryClickListener;

public class ProcessBarExt extends LinearLayout
{
	public Context context;
	private LinearLayout mainLayout;
	private LinearLayout errorLayout;
	private LinearLayout loadLayout;
	private ProgressBar progressBar;
	
	private TextView loadingText;
	TextView errorText;
	Button retryButton;
	
	private ActionListener listener;
	
	public ProcessBarExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		LayoutInflater mInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.widgetview_refreshbar, this, true);
		
		// The text, progress bar, error text and retry button are looked up inside mainLayout. The
		// two row containers are looked up from this view.
		this.mainLayout = (LinearLayout) this.findViewById(R.id.widgetview_refreshbar_main);
		this.loadingText = (TextView) this.mainLayout.findViewById(R.id.widgetview_refreshbar_text);
		this.progressBar = (ProgressBar) this.mainLayout.findViewById(R.id.widgetview_refreshbar_load);
		this.loadLayout = (LinearLayout) this.findViewById(R.id.widgetview_refreshbar_load_layout);
		this.errorLayout = (LinearLayout) this.findViewById(R.id.widgetview_refreshbar_load_error_layout);
		this.errorText = (TextView) this.mainLayout.findViewById(R.id.widgetview_refreshbar_load_error_text);
		this.retryButton = (Button) this.mainLayout.findViewById(R.id.widgetview_refreshbar_load_error_try);
	}
	
	public static ActionListener getListener(ProcessBarExt bar) {
		return bar.listener;
	}
	
	public final void setLoadingText() {
		this.loadingText.setText(R.string.dial_datalist_load);
	}
	
	/**
	 * A null listener also removes the retry button's click handler, so a tap then does nothing.
	 */
	public final void setListener(ActionListener listener) 
	{
		this.listener = listener;
		
		if (this.listener != null)
			this.retryButton.setOnClickListener(new RetryClickListener(this));
		else
			this.retryButton.setOnClickListener(null);
	}
	
	/**
	 * false switches to the error row. No call here leaves both rows hidden or both shown.
	 */
	public final void showLoading(boolean show) 
	{
		if (show) 
		{
			this.loadLayout.setVisibility(View.VISIBLE);
			this.errorLayout.setVisibility(View.GONE);
		}
		else 
		{
			this.loadLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
		}
	}
}
