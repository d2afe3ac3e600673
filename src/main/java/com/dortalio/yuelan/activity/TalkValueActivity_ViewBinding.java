/*
 * Wires nineteen views of TalkValueActivity into its fields and releases them again. Each lookup
 * by id goes through Utils.findRequiredViewAsType, so the layout must hold every id below with a
 * matching view type, or binding fails with an exception. unbind nulls the target before clearing
 * the fields, which makes a repeated call fail with IllegalStateException instead of touching a
 * released activity.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbScrollView;
import com.dortalio.yuelan.view.ScrollNumberWithItemBg.MultiScrollNumber;

public class TalkValueActivity_ViewBinding implements Unbinder {
  private TalkValueActivity target;

  @UiThread
  public TalkValueActivity_ViewBinding(TalkValueActivity target) {
    // Uses the window's decor view as root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalkValueActivity_ViewBinding(TalkValueActivity target, View source) {
    this.target = target;

    // titleTalkvalue must be an ActivityTitle; the activity reads its title for page reporting.
    target.titleTalkvalue = Utils.findRequiredViewAsType(source, R.id.title_talkvalue, "field 'titleTalkvalue'", ActivityTitle.class);
    target.talkvalueRibbon = Utils.findRequiredViewAsType(source, R.id.talkvalue_ribbon, "field 'talkvalueRibbon'", ImageView.class);
    target.ivTalkvalueIcon = Utils.findRequiredViewAsType(source, R.id.iv_talkvalue_icon, "field 'ivTalkvalueIcon'", ImageView.class);
    target.ivTalkvalueTrophy = Utils.findRequiredViewAsType(source, R.id.iv_talkvalue_trophy, "field 'ivTalkvalueTrophy'", ImageView.class);
    target.ivTalkvalueTotal = Utils.findRequiredViewAsType(source, R.id.iv_talkvalue_total, "field 'ivTalkvalueTotal'", ImageView.class);
    // The view with id tv_total_num is cast to MultiScrollNumber, the counter the activity sets by
    // number.
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", MultiScrollNumber.class);
    target.ivTalkvalueEncourage = Utils.findRequiredViewAsType(source, R.id.iv_talkvalue_encourage, "field 'ivTalkvalueEncourage'", ImageView.class);
    target.realTalkvalueContent = Utils.findRequiredViewAsType(source, R.id.real_talkvalue_content, "field 'realTalkvalueContent'", RelativeLayout.class);
    target.tvTalkvalueWeixinappname = Utils.findRequiredViewAsType(source, R.id.tv_talkvalue_weixinappname, "field 'tvTalkvalueWeixinappname'", TextView.class);
    target.ivTalkvalueWechatid = Utils.findRequiredViewAsType(source, R.id.iv_talkvalue_wechatid, "field 'ivTalkvalueWechatid'", ImageView.class);
    target.tvTalkvalueLongclick = Utils.findRequiredViewAsType(source, R.id.tv_talkvalue_longclick, "field 'tvTalkvalueLongclick'", TextView.class);
    // The share button's click handler is attached by the activity after binding, not here.
    target.btTalkvalueShare = Utils.findRequiredViewAsType(source, R.id.bt_talkvalue_share, "field 'btTalkvalueShare'", Button.class);
    // The scroll view is bound as LbScrollView; the activity captures it as the shared screenshot.
    target.scviewTalkvalue = Utils.findRequiredViewAsType(source, R.id.scview_talkvalue, "field 'scviewTalkvalue'", LbScrollView.class);
    target.ivTalkvalueTop1 = Utils.findRequiredViewAsType(source, R.id.iv_talkvalue_top1, "field 'ivTalkvalueTop1'", ImageView.class);
    target.ivTalkvalueTop2 = Utils.findRequiredViewAsType(source, R.id.iv_talkvalue_top2, "field 'ivTalkvalueTop2'", ImageView.class);
    // The three label views receive images from the rank reply or the label_0 default.
    target.ivTalkvalueLabel1 = Utils.findRequiredViewAsType(source, R.id.iv_talkvalue_label1, "field 'ivTalkvalueLabel1'", ImageView.class);
    target.ivTalkvalueLabel2 = Utils.findRequiredViewAsType(source, R.id.iv_talkvalue_label2, "field 'ivTalkvalueLabel2'", ImageView.class);
    target.ivTalkvalueLabel3 = Utils.findRequiredViewAsType(source, R.id.iv_talkvalue_label3, "field 'ivTalkvalueLabel3'", ImageView.class);
    // The ribbon container is a RelativeLayout with its own id, separate from the talkvalue_ribbon
    // ImageView bound above.
    target.realTalkvalueRibbon = Utils.findRequiredViewAsType(source, R.id.real_talkvalue_ribbon, "field 'realTalkvalueRibbon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkValueActivity target = this.target;
    // Seeing null here means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here; a view added to one list must be added to
    // the other.
    target.titleTalkvalue = null;
    target.talkvalueRibbon = null;
    target.ivTalkvalueIcon = null;
    target.ivTalkvalueTrophy = null;
    target.ivTalkvalueTotal = null;
    target.tvTotalNum = null;
    target.ivTalkvalueEncourage = null;
    target.realTalkvalueContent = null;
    target.tvTalkvalueWeixinappname = null;
    target.ivTalkvalueWechatid = null;
    target.tvTalkvalueLongclick = null;
    target.btTalkvalueShare = null;
    target.scviewTalkvalue = null;
    target.ivTalkvalueTop1 = null;
    target.ivTalkvalueTop2 = null;
    target.ivTalkvalueLabel1 = null;
    target.ivTalkvalueLabel2 = null;
    target.ivTalkvalueLabel3 = null;
    target.realTalkvalueRibbon = null;
  }
}
