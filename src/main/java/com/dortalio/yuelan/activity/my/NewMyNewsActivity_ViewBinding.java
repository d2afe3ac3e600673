package com.dortalio.yuelan.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class NewMyNewsActivity_ViewBinding implements Unbinder {
  private NewMyNewsActivity target;

  @UiThread
  public NewMyNewsActivity_ViewBinding(NewMyNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMyNewsActivity_ViewBinding(NewMyNewsActivity target, View source) {
    this.target = target;

    target.titleNewMynews = Utils.findRequiredViewAsType(source, R.id.title_new_mynews, "field 'titleNewMynews'", ActivityTitle.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.realComment = Utils.findRequiredViewAsType(source, R.id.real_comment, "field 'realComment'", RippleView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.realAgree = Utils.findRequiredViewAsType(source, R.id.real_agree, "field 'realAgree'", RippleView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.realRecommend = Utils.findRequiredViewAsType(source, R.id.real_recommend, "field 'realRecommend'", RippleView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.realSystem = Utils.findRequiredViewAsType(source, R.id.real_system, "field 'realSystem'", RippleView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvAgreeNum = Utils.findRequiredViewAsType(source, R.id.tv_agree_num, "field 'tvAgreeNum'", TextView.class);
    target.tvRecommendNum = Utils.findRequiredViewAsType(source, R.id.tv_recommend_num, "field 'tvRecommendNum'", TextView.class);
    target.tvSystemNum = Utils.findRequiredViewAsType(source, R.id.tv_system_num, "field 'tvSystemNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMyNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleNewMynews = null;
    target.iv1 = null;
    target.realComment = null;
    target.iv2 = null;
    target.realAgree = null;
    target.iv3 = null;
    target.realRecommend = null;
    target.iv4 = null;
    target.realSystem = null;
    target.tvCommentNum = null;
    target.tvAgreeNum = null;
    target.tvRecommendNum = null;
    target.tvSystemNum = null;
  }
}
