/*
 * Finds the three required views of NewTopickActicleActivity by id and assigns them to its
 * @BindView fields. unbind nulls them again. The one-argument constructor searches the window's
 * decor view, so the content view must already be set.
 */
package com.dortalio.yuelan.activity.UIRecyviewAct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;

public class NewTopickActicleActivity_ViewBinding implements Unbinder {
  private NewTopickActicleActivity target;

  @UiThread
  public NewTopickActicleActivity_ViewBinding(NewTopickActicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTopickActicleActivity_ViewBinding(NewTopickActicleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The field name in the message identifies which binding failed.
    target.titleTopicArticles = Utils.findRequiredViewAsType(source, R.id.title_topic_articles, "field 'titleTopicArticles'", ActivityTitle.class);
    target.recyclerTopicArticles = Utils.findRequiredViewAsType(source, R.id.recycler_topic_articles, "field 'recyclerTopicArticles'", UltimateRecyclerView.class);
    target.multistatusNewtopickActicle = Utils.findRequiredViewAsType(source, R.id.multistatus_newtopick_acticle, "field 'multistatusNewtopickActicle'", LbMultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTopickActicleActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTopicArticles = null;
    target.recyclerTopicArticles = null;
    target.multistatusNewtopickActicle = null;
  }
}
