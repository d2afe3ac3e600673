package com.dortalio.yuelan.view.floorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dortalio.yuelan.model.CommentBean;

/**
 * Stacks a comment's replies one under the other. Unless setCheckAll(true), only the first
 * MAX_FLOORS are shown, followed by a line counting them all; a tap on that line, or on any reply
 * while no item listener is set, goes to the view's own click listener.
 */
public class FloorView extends LinearLayout {
    private static final int MAX_FLOORS = 3;

    private CommentFloorList comments;
    private CommentFloorViewFactory factory;
    private boolean checkAll;
    private OnFloorItemClickListener floorItemClick;

    public FloorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setComments(CommentFloorList comments) {
        this.comments = comments;
    }

    public void setFactory(CommentFloorViewFactory factory) {
        this.factory = factory;
    }

    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;
    }

    public void setFloorItemClick(OnFloorItemClickListener floorItemClick) {
        this.floorItemClick = floorItemClick;
        init();
    }

    /**
     * Rebuilds the rows from the current comments; call it after setting them and the factory.
     */
    public void init() {
        removeAllViews();
        if (comments == null || factory == null) return;
        int total = comments.size();
        int shown = checkAll ? total : Math.min(total, MAX_FLOORS);
        for (int i = 0; i < shown; i++) {
            final CommentBean.ResultsBean.RepliesBean reply = comments.get(i);
            View floor = factory.buildSubFloor(getContext(), reply);
            if (floorItemClick != null) {
                floor.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        floorItemClick.onFloorItemClick(reply, v);
                    }
                });
            }
            addView(floor);
        }
        if (shown < total) {
            addView(factory.buildHiddenFloor(getContext(), total));
        }
    }

    public interface OnFloorItemClickListener {
        void onFloorItemClick(CommentBean.ResultsBean.RepliesBean replyBean, View floorView);
    }
}
