/*
 * Binds the title bar, the article list and the drag button of OldTopicArticicleActivity from
 * views found by id in a source view, and clears those three fields on unbind. The one-argument
 * constructor passes the window's decor view as the source, so it must run after setContentView.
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

public class OldTopicArticicleActivity_ViewBinding implements Unbinder {
    private OldTopicArticicleActivity target;

    @UiThread
    public OldTopicArticicleActivity_ViewBinding(OldTopicArticicleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OldTopicArticicleActivity_ViewBinding(OldTopicArticicleActivity target, View source) {
        this.target = target;

        // The declared class is checked for each view, so the layout must use ActivityTitle,
        // UltimateRecyclerView and DragButton for these ids.
        target.titleTopicArticles = Utils.findRequiredViewAsType(source, R.id.title_topic_articles, "field 'titleTopicArticles'", ActivityTitle.class);
        target.recyclerTopicArticles = Utils.findRequiredViewAsType(source, R.id.recycler_topic_articles, "field 'recyclerTopicArticles'", UltimateRecyclerView.class);
        target.dragButton = Utils.findRequiredViewAsType(source, R.id.dragbutton_topic, "field 'dragButton'", DragButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OldTopicArticicleActivity target = this.target;
        // Calling unbind twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTopicArticles = null;
        target.recyclerTopicArticles = null;
        target.dragButton = null;
    }
}
