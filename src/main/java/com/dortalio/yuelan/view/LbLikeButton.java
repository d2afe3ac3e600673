package com.dortalio.yuelan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.like.LikeButton;

public class LbLikeButton extends LikeButton {
    private boolean lbEnabled = true;
    private OnClickListener clickListener;


    public LbLikeButton(Context context) {
        super(context);
    }

    public LbLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LbLikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // The normal like toggle runs when enabled, or when no listener is set. Otherwise the tap
        // goes only to the custom listener and the state does not change.
        if (lbEnabled || clickListener == null)
            super.onClick(v);
        else {
            clickListener.onClick(v);
        }
    }


    public void setLbclickListener(OnClickListener mOnClickListener) {
        this.clickListener = mOnClickListener;

    }

    public void setLbenable(boolean enable) {
        this.lbEnabled = enable;
    }

    public boolean isLbEnabled() {
        return lbEnabled;
    }

    /**
     * Only acts while disabled and isLiked() returns false. It enables the button just for performClick
     * so the tap reaches the like toggle with its animation, then restores the flag.
     */
    public void setcheckedwithani() {
        if (!lbEnabled)
            if (!isLiked()) {
                lbEnabled = !lbEnabled;
                performClick();
                lbEnabled = !lbEnabled;
            }

    }
}
