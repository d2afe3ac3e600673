/*
 * Finds each view of a to-read row by its resource id, checks its type and stores it in the
 * matching field of NewToreadAdapter.ViewHolder; unbind() later nulls those references. The
 * constructor sets eighteen fields, and unbind clears those same eighteen, so the two have to be
 * kept in step when a field is added or removed.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ParallaxImageView;
import com.dortalio.yuelan.view.tagView.TagListView;

/**
 * Assigns each NewToreadAdapter.ViewHolder field from the row view by its id, and unbind() clears them
 * again.
 */
public class NewToreadAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind(); null afterwards is how unbind tells that the bindings are already
   * cleared.
   */
  private NewToreadAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType fails with an exception when the id is missing from source or the view
   * has another class; the quoted string names the field in that error.
   */
  @UiThread
  public NewToreadAdapter$ViewHolder_ViewBinding(NewToreadAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivWaitingItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_icon, "field 'ivWaitingItemIcon'", ImageView.class);
    target.tvWaitingItemName = Utils.findRequiredViewAsType(source, R.id.tv_waiting_item_name, "field 'tvWaitingItemName'", TextView.class);
    target.linearWaitingItemInfo = Utils.findRequiredViewAsType(source, R.id.linear_waiting_item_info, "field 'linearWaitingItemInfo'", LinearLayout.class);
    target.ivWaitingItemImg = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_img, "field 'ivWaitingItemImg'", ParallaxImageView.class);
    target.tvWaitingItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_waiting_item_title, "field 'tvWaitingItemTitle'", TextView.class);
    target.frameWaitingItemLabel = Utils.findRequiredViewAsType(source, R.id.frame_waiting_item_label, "field 'frameWaitingItemLabel'", TagListView.class);
    target.ivWaitingItemLevel = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_level, "field 'ivWaitingItemLevel'", ImageView.class);
    target.tvWaitingItemTalknum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_item_talknum, "field 'tvWaitingItemTalknum'", TextView.class);
    target.ivWaitingItemTalk = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_talk, "field 'ivWaitingItemTalk'", ImageView.class);
    target.tvWaitingItemParisenum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_item_parisenum, "field 'tvWaitingItemParisenum'", TextView.class);
    target.ivWaitingItemParise = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_parise, "field 'ivWaitingItemParise'", ImageView.class);
    target.tvWaitingItemChecknum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_item_checknum, "field 'tvWaitingItemChecknum'", TextView.class);
    target.ivWaitingItemCheck = Utils.findRequiredViewAsType(source, R.id.iv_waiting_item_check, "field 'ivWaitingItemCheck'", ImageView.class);
    // Ids do not always mirror the field names: ivSwipDelete reads iv_item_toread_swipdelete, and
    // the last four fields read toread-specific ids.
    target.ivSwipDelete = Utils.findRequiredViewAsType(source, R.id.iv_item_toread_swipdelete, "field 'ivSwipDelete'", ImageView.class);
    // Bound with findRequiredView and no class, so any View with this id is accepted.
    target.foreground = Utils.findRequiredView(source, R.id.foreground, "field 'foreground'");
    target.relaContent = Utils.findRequiredViewAsType(source, R.id.rela_toread_content, "field 'relaContent'", RelativeLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_toread_delete, "field 'ivDelete'", ImageView.class);
    target.ivStroe = Utils.findRequiredViewAsType(source, R.id.iv_toread_store, "field 'ivStroe'", ImageView.class);
  }

  /**
   * unbind() can run only once: target is taken and nulled first, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the holder reachable for the clearing below, after the field has been
    // nulled.
    NewToreadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field of the holder is null until it is bound again.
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
    target.foreground = null;
    target.relaContent = null;
    target.ivDelete = null;
    target.ivStroe = null;
  }
}
