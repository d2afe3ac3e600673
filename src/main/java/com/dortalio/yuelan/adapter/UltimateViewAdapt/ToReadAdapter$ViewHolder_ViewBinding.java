/*
 * Wires the fourteen views of one to-read list row to ToReadAdapter.ViewHolder. The constructor
 * looks up each view by its R.id and stores it in the matching field. It fails on the first view
 * that is missing or not of the named type, so a row layout lacking any of these ids cannot be
 * bound. unbind detaches the target first and then sets all fourteen fields to null. A later
 * unbind throws IllegalStateException because target is already null.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pkmmte.view.CircularImageView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ParallaxImageView;
import com.dortalio.yuelan.view.tagView.TagListView;

public class ToReadAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ToReadAdapter.ViewHolder target;

    @UiThread
    public ToReadAdapter$ViewHolder_ViewBinding(ToReadAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivWaitingItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_icon, "field 'ivWaitingItemIcon'", CircularImageView.class);
        target.tvWaitingItemName = Utils.findRequiredViewAsType(source, R.id.tv_waiting_item_name, "field 'tvWaitingItemName'", TextView.class);
        target.linearWaitingItemInfo = Utils.findRequiredViewAsType(source, R.id.linear_waiting_item_info, "field 'linearWaitingItemInfo'", LinearLayout.class);
        // This must be a ParallaxImageView, because the holder registers itself as that view's
        // listener right after binding.
        target.ivWaitingItemImg = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_img, "field 'ivWaitingItemImg'", ParallaxImageView.class);
        target.tvWaitingItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_waiting_item_title, "field 'tvWaitingItemTitle'", TextView.class);
        // frame_waiting_item_label is typed as TagListView, which bindItem fills through setTags.
        target.frameWaitingItemLabel = Utils.findRequiredViewAsType(source, R.id.frame_waiting_item_label, "field 'frameWaitingItemLabel'", TagListView.class);
        target.ivWaitingItemLevel = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_level, "field 'ivWaitingItemLevel'", ImageView.class);
        target.tvWaitingItemTalknum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_item_talknum, "field 'tvWaitingItemTalknum'", TextView.class);
        target.ivWaitingItemTalk = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_talk, "field 'ivWaitingItemTalk'", ImageView.class);
        target.tvWaitingItemParisenum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_item_parisenum, "field 'tvWaitingItemParisenum'", TextView.class);
        target.ivWaitingItemParise = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_parise, "field 'ivWaitingItemParise'", ImageView.class);
        target.tvWaitingItemChecknum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_item_checknum, "field 'tvWaitingItemChecknum'", TextView.class);
        target.ivWaitingItemCheck = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_check, "field 'ivWaitingItemCheck'", ImageView.class);
        // The id iv_item_toread_swipdelete does not follow the iv_waiting_item naming of the
        // others, so renaming it in the layout means updating this line as well.
        target.ivSwipDelete = Utils.findRequiredViewAsType(source, R.id.iv_item_toread_swipdelete, "field 'ivSwipDelete'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ToReadAdapter.ViewHolder target = this.target;
        // Checking and clearing target before touching any field limits unbind to one call per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The order here does not matter; what matters is that every field bound above is
        // released.
        target.ivWaitingItemIcon = null;
        target.tvWaitingItemName = null;
        target.linearWaitingItemInfo = null;
        target.ivWaitingItemImg = null;
        target.tvWaitingItemTitle = null;
        target.frameWaitingItemLabel = null;
        target.ivWaitingItemLevel = null;
        target.tvWaitingItemTalknum = null;
        target.ivWaitingItemTalk = null;
        target.tvWaitingItemParisenum = null;
        target.ivWaitingItemParise = null;
        target.tvWaitingItemChecknum = null;
        target.ivWaitingItemCheck = null;
        target.ivSwipDelete = null;
    }
}
