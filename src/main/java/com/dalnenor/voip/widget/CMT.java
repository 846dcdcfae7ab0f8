package com.dalnenor.voip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet.R;

/** Top of the call screen: the contact's photo, the call status line and a subtitle under it. */
public class CMT extends LinearLayout {
    private ImageView avatarView;
    private TextView statusView;
    private TextView subtitleView;

    public CMT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        avatarView = new ImageView(getContext());
        avatarView.setImageResource(R.drawable.call_avatar_default);
        addView(avatarView);
        statusView = new TextView(getContext());
        statusView.setTextColor(0xFFFFFFFF);
        statusView.setTextSize(18f);
        addView(statusView);
        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(0xFFFFD54F);
        addView(subtitleView);
        setStatus(R.string.calling_status_start);
    }

    public final void setStatus(int resId) {
        statusView.setText(resId);
    }

    public final void setStatus(String text) {
        statusView.setText(text);
    }

    public final void setSubtitle(String text) {
        subtitleView.setText(text);
    }

    public final void setAvatar(Bitmap bitmap) {
        avatarView.setImageBitmap(bitmap);
    }
}
