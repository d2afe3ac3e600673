package com.dortalio.yuelan.view.floorview;

import com.dortalio.yuelan.model.CommentBean;

import java.util.List;

/**
 * The replies a FloorView stacks, oldest first. The caller's list is kept, not copied.
 */
public class CommentFloorList {
    private final List<CommentBean.ResultsBean.RepliesBean> replies;

    public CommentFloorList(List<CommentBean.ResultsBean.RepliesBean> replies) {
        this.replies = replies;
    }

    public int size() {
        return replies.size();
    }

    public CommentBean.ResultsBean.RepliesBean get(int index) {
        return replies.get(index);
    }
}
