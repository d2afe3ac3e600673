/*
 * Looks up the five views of a HasReadAdapter row in the given source view and stores them on the
 * holder, and clears them again in unbind. The holder's constructor creates this binding through
 * ButterKnife.bind only for data rows, and unbind may run once.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;

public class HasReadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HasReadAdapter.ViewHolder target;

  @UiThread
  public HasReadAdapter$ViewHolder_ViewBinding(HasReadAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the row layout must contain all five ids.
    target.ivArticlesThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_articles_thumbnail, "field 'ivArticlesThumbnail'", ImageView.class);
    target.tvArticlesTitle = Utils.findRequiredViewAsType(source, R.id.tv_articles_title, "field 'tvArticlesTitle'", TextView.class);
    target.tvArticlesSort = Utils.findRequiredViewAsType(source, R.id.tv_articles_sort, "field 'tvArticlesSort'", TextView.class);
    target.tvArticlesTime = Utils.findRequiredViewAsType(source, R.id.tv_articles_time, "field 'tvArticlesTime'", TextView.class);
    // The end-of-list text is found under the id last, whose name does not match the field name.
    target.tvListEnd = Utils.findRequiredViewAsType(source, R.id.last, "field 'tvListEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasReadAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArticlesThumbnail = null;
    target.tvArticlesTitle = null;
    target.tvArticlesSort = null;
    target.tvArticlesTime = null;
    target.tvListEnd = null;
  }
}
