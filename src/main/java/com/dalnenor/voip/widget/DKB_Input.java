/*
 * Builds a 12-key dial pad inside a LinearLayout. The constructor reads the inputModel attribute,
 * inflates the keypad layout, and looks up ten digit keys plus a left and a right key. It adds the
 * inflated view centered, then gives every key the same click listener object and the same
 * long-click listener object, each built with this view. Mode 2 swaps in call-style key images and
 * grid backgrounds, either from the XML attribute at construction or later through
 * switchToCallMode. No method here restores the default look.
 */
package com.dalnenor.voip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dalnenor.packet.R;

import unnamed.ActionListener;
import unnamed.KeyClickListener;
import unnamed.KeyLongClickListener;

public class DKB_Input extends LinearLayout
{
    private ImageButton keyLeft;
    private ImageButton keyRight;
    private ImageButton key0;
    private ImageButton key1;
    private ImageButton key2;
    private ImageButton key3;
    private ImageButton key4;
    private ImageButton key5;
    private ImageButton key6;
    private ImageButton key7;
    private ImageButton key8;
    private ImageButton key9;
	
	Context context = null;
	View keyboardView;
	public ActionListener keyListener = null;
	/**
	 * Comes from the first attribute of R.styleable.dial_panel_inputModel and defaults to 0. Only the
	 * value 2 changes anything here.
	 */
	public int inputMode = 0;
	
	public DKB_Input(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		
		// obtainStyledAttributes pulls only the attributes listed in dial_panel_inputModel from
		// the XML set. The array is recycled right after the one read, so it must not be used
		// afterwards.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.dial_panel_inputModel);
		// If the attribute is absent, the value is 0.
		inputMode = typedArray.getInteger(R.styleable.dial_panel_inputModel_inputModel, 0);
		typedArray.recycle();
		
		if (this.keyboardView==null)  {
			LayoutInflater factory = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the XML root's layout_ attributes are not turned into
			// layout params. The null check below then normally applies and builds MATCH_PARENT by
			// WRAP_CONTENT params.
			this.keyboardView = factory.inflate(R.layout.widgetview_dial_keyboard, null, false);
			
		    // Each lookup is cast to ImageButton. A layout lacking any of these ids leaves that
		    // field null, and the listener wiring below then throws NullPointerException.
		    this.keyLeft = (ImageButton) this.keyboardView.findViewById(R.id.widgetview_dial_keyboard_key_left);
		    this.keyRight = (ImageButton) this.keyboardView.findViewById(R.id.widgetview_dial_keyboard_key_right);
		    this.key0 = (ImageButton) this.keyboardView.findViewById(R.id.widgetview_dial_keyboard_key_0);
		    this.key1 = (ImageButton) this.keyboardView.findViewById(R.id.widgetview_dial_keyboard_key_1);
		    this.key2 = (ImageButton) this.keyboardView.findViewById(R.id.widgetview_dial_keyboard_key_2);
		    this.key3 = (ImageButton) this.keyboardView.findViewById(R.id.widgetview_dial_keyboard_key_3);
		    this.key4 = (ImageButton) this.keyboardView.findViewById(R.id.widgetview_dial_keyboard_key_4);
		    this.key5 = (ImageButton) this.keyboardView.findViewById(R.id.widgetview_dial_keyboard_key_5);
		    this.key6 = (ImageButton) this.keyboardView.findViewById(R.id.widgetview_dial_keyboard_key_6);
		    this.key7 = (ImageButton) this.keyboardView.findViewById(R.id.widgetview_dial_keyboard_key_7);
		    this.key8 = (ImageButton) this.keyboardView.findViewById(R.id.widgetview_dial_keyboard_key_8);
		    this.key9 = (ImageButton) this.keyboardView.findViewById(R.id.widgetview_dial_keyboard_key_9);

		    LayoutParams keyboardViewLayoutParams = (LayoutParams) this.keyboardView.getLayoutParams();
		    if (keyboardViewLayoutParams == null)
		    	keyboardViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		    // Gravity is set whether the params came from the inflated view or from the fallback,
		    // so the keypad is always centered in this layout.
		    keyboardViewLayoutParams.gravity = Gravity.CENTER;
		    this.addView(this.keyboardView, keyboardViewLayoutParams);
			
			// clickListener and longClickListener are field initializers. Java runs these after
			// super() and before this constructor body, so they are already non-null here even
			// though they are declared further down.
			this.keyLeft.setOnClickListener(this.clickListener);
			this.keyRight.setOnClickListener(this.clickListener);
			this.key0.setOnClickListener(this.clickListener);
			this.key1.setOnClickListener(this.clickListener);
			this.key2.setOnClickListener(this.clickListener);
			this.key3.setOnClickListener(this.clickListener);
			this.key4.setOnClickListener(this.clickListener);
			this.key5.setOnClickListener(this.clickListener);
			this.key6.setOnClickListener(this.clickListener);
			this.key7.setOnClickListener(this.clickListener);
			this.key8.setOnClickListener(this.clickListener);
			this.key9.setOnClickListener(this.clickListener);
			
			this.keyLeft.setOnLongClickListener(this.longClickListener);
			this.keyRight.setOnLongClickListener(this.longClickListener);
			this.key0.setOnLongClickListener(this.longClickListener);
			this.key1.setOnLongClickListener(this.longClickListener);
			this.key2.setOnLongClickListener(this.longClickListener);
			this.key3.setOnLongClickListener(this.longClickListener);
			this.key4.setOnLongClickListener(this.longClickListener);
			this.key5.setOnLongClickListener(this.longClickListener);
			this.key6.setOnLongClickListener(this.longClickListener);
			this.key7.setOnLongClickListener(this.longClickListener);
			this.key8.setOnLongClickListener(this.longClickListener);
			this.key9.setOnLongClickListener(this.longClickListener);
		}
		
		// Runs only after the keys are assigned, because styleCallKeyboard dereferences every key
		// field.
		if (this.inputMode == 2)
			this.styleCallKeyboard();
	}
	
	/**
	 * Stores the mode and restyles at once. A second call just reapplies the same resources.
	 */
	public final void switchToCallMode() 
	{
		this.inputMode = 2;
		this.styleCallKeyboard();
	}

	/**
	 * One KeyClickListener instance, built with this view, is shared by all twelve keys; the same
	 * holds for the long-click listener below.
	 */
	View.OnClickListener clickListener = new KeyClickListener(this);
	
	View.OnLongClickListener longClickListener =  new KeyLongClickListener(this);
	
	
	/**
	 * Image resources give each digit its call-style glyph, and give keyLeft the key_start image
	 * and keyRight the pound image. Background resources tile the pad as four rows: 1-2-3 take top
	 * pieces, 4-5-6 and 7-8-9 both take middle pieces, and keyLeft-0-keyRight take bottom pieces.
	 * Within each row the left, middle or right piece is chosen by column.
	 */
	private void styleCallKeyboard() {
		this.key0.setImageResource(R.drawable.widgetview_call_keyboard_key_0_bg);
		this.key1.setImageResource(R.drawable.widgetview_call_keyboard_key_1_bg);
		this.key2.setImageResource(R.drawable.widgetview_call_keyboard_key_2_bg);
		this.key3.setImageResource(R.drawable.widgetview_call_keyboard_key_3_bg);
		this.key4.setImageResource(R.drawable.widgetview_call_keyboard_key_4_bg);
		this.key5.setImageResource(R.drawable.widgetview_call_keyboard_key_5_bg);
		this.key6.setImageResource(R.drawable.widgetview_call_keyboard_key_6_bg);
		this.key7.setImageResource(R.drawable.widgetview_call_keyboard_key_7_bg);
		this.key8.setImageResource(R.drawable.widgetview_call_keyboard_key_8_bg);
		this.key9.setImageResource(R.drawable.widgetview_call_keyboard_key_9_bg);
		this.keyLeft.setImageResource(R.drawable.widgetview_call_keyboard_key_start_bg);
		this.keyRight.setImageResource(R.drawable.widgetview_call_keyboard_key_pound_bg);
		
		this.key1.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_top_left);
		this.key2.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_top_midd);
		this.key3.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_top_right);
		this.key4.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_left);
		this.key5.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_midd);
		this.key6.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_right);
		this.key7.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_left);
		this.key8.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_midd);
		this.key9.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_right);
		this.keyLeft.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_buttom_left);
		this.key0.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_buttom_midd);
		this.keyRight.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_buttom_right);
	}
}
