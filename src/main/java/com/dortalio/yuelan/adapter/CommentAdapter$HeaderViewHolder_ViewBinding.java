/*
 * Binds and releases the one count TextView of CommentAdapter.HeaderViewHolder. The constructor
 * looks up R.id.tv_num_comment in the header's view and stores it in tvnum, and unbind clears that
 * field and the stored target.
 */
package com.dortalio.yuelan.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;

public class CommentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private CommentAdapter.HeaderViewHolder target;

    @UiThread
    public CommentAdapter$HeaderViewHolder_ViewBinding(CommentAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        target.tvnum = Utils.findRequiredViewAsType(source, R.id.tv_num_comment, "field 'tvnum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommentAdapter.HeaderViewHolder target = this.target;
        // A second unbind finds target already null and throws here, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvnum = null;
    }
}
