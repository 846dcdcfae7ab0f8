/*
 * A ListView that runs every touch event through a GestureDetector before normal list handling,
 * reports detected gestures to bounceListener, and on each event slides its content back into
 * place. The GestureListener is given this view and may set touchState during detection.
 * dispatchTouchEvent resets touchState to 0 first, so any other value seen afterwards came from
 * the current event. Static accessors read and write the private offsets and the gesture flag of a
 * given instance.
 */
package com.dalnenor.voip.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import unnamed.GestureListener;
import unnamed.ActionListener;

public class BounceListView extends ListView {
	GestureDetector gestureDetector;
    public ActionListener bounceListener;
    private Context context;
    public int touchState;
    /**
     * True while the last event was consumed by the detector; cleared whenever the detector
     * returns false.
     */
    private boolean gestureActive = false;

	private  int touchOffsetX;
    private  int touchOffsetY;
    
    public BounceListView(final Context context, AttributeSet attrs) {
		super(context, attrs);

		gestureDetector = new GestureDetector(new GestureListener(this));		
		touchState = 0;
		this.context = context;
		// A transparent cache color hint keeps the list background visible while scrolling.
		this.setCacheColorHint(Color.TRANSPARENT);
	}

	public  BounceListView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		gestureDetector = new GestureDetector(new GestureListener(this));
		touchState = 0;
		this.context = context;
		this.setCacheColorHint(Color.TRANSPARENT);		
	}

	   public static int setOffsetY(BounceListView bounceListView, int offsetY) {
	       bounceListView.touchOffsetY = offsetY;
		return offsetY;
	    }
	   public static boolean isGestureActive(BounceListView bounceListView) {
	       return bounceListView.gestureActive;
	    }

	   public static int getOffsetY(BounceListView bounceListView) {
	       return bounceListView.touchOffsetY;
	    }
     	
	   public static int setOffsetX(BounceListView bounceListView, int offsetX) {
	       	bounceListView.touchOffsetX = offsetX;
		return offsetX;
	    }

	   public static int getOffsetX(BounceListView bounceListView) {
	       return bounceListView.touchOffsetX;
	    }

		@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {     		

		touchState = 0;
		
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)){
			if(gestureActive) {
				gestureActive = false;
			}
		}

		boolean caught = gestureDetector.onTouchEvent(ev);
		if(!caught){
			gestureActive = false;
		} else {
			if(bounceListener != null){
				// Sends action 0 when detection set touchState to 1, and 1 otherwise. For example,
				// a detected gesture that leaves touchState at 0 reports 1.
				bounceListener.onAction((touchState == 1) ? 0 : 1,this);		
			}  
				gestureActive = true;
		}
		
		// Runs for every event, not only on release. If the view's visible rect starts 30 px below
		// its top, the content is drawn 30 px up and slides down into place.
		Rect rect = new Rect();
		getLocalVisibleRect(rect);
		TranslateAnimation trans=new TranslateAnimation(0,0,-rect.top,0);//设置位移余量
		trans.setDuration(1000);//设置位移时间
		startAnimation(trans);//启动动画
		scrollTo(0,0);

		return super.dispatchTouchEvent(ev);
	}

}
