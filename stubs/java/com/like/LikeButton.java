// Stand-in for LikeButton (library not served here): a tap toggles liked and tells the OnLikeListener; drawn as a
// grey circle, red while liked (no icon art).
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class LikeButton extends FrameLayout implements View.OnClickListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) return;
        // Unlike the library's LikeButton, which also plays its burst animation when a tap likes
        // it, this stub only flips the state, redraws and tells the listener.
        setLiked(!liked);
        if (likeListener != null) {
            if (liked) likeListener.liked(this);
            else likeListener.unLiked(this);
        }
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setLiked(Boolean status) {
        liked = status;
        invalidate();
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(liked ? 0xFFE53935 : Color.LTGRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 3f, paint);
    }
}
