/*
 * Wires the thirteen view fields of SwipeDeckAdapter.ViewHolder to the views of one card layout,
 * and clears them again. The constructor looks up each view by id inside the given view, checks
 * its class and stores it in the matching holder field. unbind drops the holder reference and sets
 * every one of those fields to null. A binding can be unbound only once: a second call finds
 * target already null and throws IllegalStateException.
 */
package com.dortalio.yuelan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.tagView.TagListView;

public class SwipeDeckAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this binding filled. It is null after unbind, which is how a
     * repeated unbind is detected.
     */
    private SwipeDeckAdapter.ViewHolder target;

    @UiThread
    public SwipeDeckAdapter$ViewHolder_ViewBinding(SwipeDeckAdapter.ViewHolder viewHolder, View view) {
        // Stored before the lookups so that unbind can reach the holder later.
        this.target = viewHolder;
        // Each lookup throws if the id is not found under the view or the view is not of the
        // requested class. The quoted text names the field in that error message.
        viewHolder.ivItemLazyreadThumbnail =
                Utils.findRequiredViewAsType(view, R.id.iv_item_lazyread_thumbnail,
                        "field 'ivItemLazyreadThumbnail'", ImageView.class);
        viewHolder.tvItemLazyreadTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_lazyread_title,
                "field 'tvItemLazyreadTitle'", TextView.class);
        viewHolder.taglistItemLazyread = Utils.findRequiredViewAsType(view, R.id.taglist_item_lazyread,
                "field 'taglistItemLazyread'", TagListView.class);
        viewHolder.ivItemLevelChannel = Utils.findRequiredViewAsType(view, R.id.iv_item_level_channel,
                "field 'ivItemLevelChannel'", ImageView.class);
        viewHolder.tvItemTalkNum = Utils.findRequiredViewAsType(view, R.id.tv_item_talk_num,
                "field 'tvItemTalkNum'", TextView.class);
        viewHolder.ivItemChannelComments = Utils.findRequiredViewAsType(view, R.id.iv_item_channel_comments,
                "field 'ivItemChannelComments'", ImageView.class);
        viewHolder.tvItemLoveNum = Utils.findRequiredViewAsType(view, R.id.tv_item_love_num,
                "field 'tvItemLoveNum'", TextView.class);
        viewHolder.ivItemChannelLove = Utils.findRequiredViewAsType(view, R.id.iv_item_channel_love,
                "field 'ivItemChannelLove'", ImageView.class);
        viewHolder.tvItemCheckNum = Utils.findRequiredViewAsType(view, R.id.tv_item_check_num,
                "field 'tvItemCheckNum'", TextView.class);
        viewHolder.authorIcon = Utils.findRequiredViewAsType(view, R.id.civ_lazyread_author_icon,
                "field 'authorIcon'", ImageView.class);
        // The author row is the one field bound as a LinearLayout. SwipeDeckAdapter attaches the
        // author-dialog click to it.
        viewHolder.lazyauthor = Utils.findRequiredViewAsType(view, R.id.linear_lazy_author,
                "field 'lazyauthor'", LinearLayout.class);
        viewHolder.tvAuthorName = Utils.findRequiredViewAsType(view, R.id.tv_item_lazyread_authorname,
                "field 'tvAuthorName'", TextView.class);
        viewHolder.ivCheck = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first, so the holder's fields can still be cleared after target itself
        // is nulled.
        SwipeDeckAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so a later unbind call throws instead of clearing twice.
        this.target = null;
        // Clearing every view reference lets the holder outlive its card without keeping those
        // views reachable through it.
        viewHolder.ivItemLazyreadThumbnail = null;
        viewHolder.tvItemLazyreadTitle = null;
        viewHolder.taglistItemLazyread = null;
        viewHolder.ivItemLevelChannel = null;
        viewHolder.tvItemTalkNum = null;
        viewHolder.ivItemChannelComments = null;
        viewHolder.tvItemLoveNum = null;
        viewHolder.ivItemChannelLove = null;
        viewHolder.tvItemCheckNum = null;
        viewHolder.authorIcon = null;
        viewHolder.lazyauthor = null;
        viewHolder.tvAuthorName = null;
        viewHolder.ivCheck = null;
    }
}
