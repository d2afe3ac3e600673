/*
 * Looks up the title bar, list and floating button of TopicAriticleActivity by id and assigns them
 * to its fields, then nulls all three fields on unbind. findRequiredViewAsType fails when an id is
 * missing from the layout or its view has another type.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.DragButton;

public class TopicAriticleActivity_ViewBinding implements Unbinder {
  private TopicAriticleActivity target;

  @UiThread
  public TopicAriticleActivity_ViewBinding(TopicAriticleActivity target) {
    // With no root view given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicAriticleActivity_ViewBinding(TopicAriticleActivity target, View source) {
    this.target = target;

    target.titleTopicArticles = Utils.findRequiredViewAsType(source, R.id.title_topic_articles, "field 'titleTopicArticles'", ActivityTitle.class);
    target.recyclerTopicArticles = Utils.findRequiredViewAsType(source, R.id.recycler_topic_articles, "field 'recyclerTopicArticles'", UltimateRecyclerView.class);
    target.dragButton = Utils.findRequiredViewAsType(source, R.id.dragbutton_topic, "field 'dragButton'", DragButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAriticleActivity target = this.target;
    // target is nulled just below, so calling unbind a second time throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTopicArticles = null;
    target.recyclerTopicArticles = null;
    target.dragButton = null;
  }
}
