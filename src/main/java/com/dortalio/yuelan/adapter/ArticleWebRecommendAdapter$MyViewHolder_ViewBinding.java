/*
 * Fills the four views of an ArticleWebRecommendAdapter row holder from its item view and nulls
 * them on unbind. The holder's constructor calls ButterKnife.bind with itemView as the root, so
 * each lookup searches only that one row. unbind works once and throws on a second call.
 */
package com.dortalio.yuelan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;

public class ArticleWebRecommendAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ArticleWebRecommendAdapter.MyViewHolder target;

  @UiThread
  public ArticleWebRecommendAdapter$MyViewHolder_ViewBinding(ArticleWebRecommendAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws, with the quoted field name in the message.
    target.ivWebRecommendTh = Utils.findRequiredViewAsType(source, R.id.iv_web_recommend_th, "field 'ivWebRecommendTh'", ImageView.class);
    target.tvWebRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_recommend_title, "field 'tvWebRecommendTitle'", TextView.class);
    target.ivWebRecommendIcon = Utils.findRequiredViewAsType(source, R.id.iv_web_recommend_icon, "field 'ivWebRecommendIcon'", ImageView.class);
    target.tvWebRecommendWeixinname = Utils.findRequiredViewAsType(source, R.id.tv_web_recommend_weixinname, "field 'tvWebRecommendWeixinname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleWebRecommendAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding cannot be reused.
    this.target = null;

    target.ivWebRecommendTh = null;
    target.tvWebRecommendTitle = null;
    target.ivWebRecommendIcon = null;
    target.tvWebRecommendWeixinname = null;
  }
}
