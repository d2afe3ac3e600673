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
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'ivComment'", ImageView.class);
    target.realComment = Utils.findRequiredViewAsType(source, R.id.real_comment, "field 'realComment'", RippleView.class);
    target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'ivAgree'", ImageView.class);
    target.realAgree = Utils.findRequiredViewAsType(source, R.id.real_agree, "field 'realAgree'", RippleView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'ivRecommend'", ImageView.class);
    target.realRecommend = Utils.findRequiredViewAsType(source, R.id.real_recommend, "field 'realRecommend'", RippleView.class);
    target.ivSystem = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'ivSystem'", ImageView.class);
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
    target.ivComment = null;
    target.realComment = null;
    target.ivAgree = null;
    target.realAgree = null;
    target.ivRecommend = null;
    target.realRecommend = null;
    target.ivSystem = null;
    target.realSystem = null;
    target.tvCommentNum = null;
    target.tvAgreeNum = null;
    target.tvRecommendNum = null;
    target.tvSystemNum = null;
  }
}
