package com.dalnenor.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalnenor.packet.R;

/** Bottom of the call screen: the keypad and hang-up buttons; a click goes to {@link #listener}. */
public class CMC extends LinearLayout implements View.OnClickListener {
    public View.OnClickListener listener;

    public CMC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void init() {
        setOrientation(HORIZONTAL);
        addButton(R.id.call_button_keypad, R.string.call_button_keypad, R.drawable.call_button_keypad_bg);
        addButton(R.id.call_button_hangup, R.string.call_button_hangup, R.drawable.call_button_hangup_bg);
    }

    private void addButton(int id, int textRes, int backgroundRes) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(textRes);
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundResource(backgroundRes);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
