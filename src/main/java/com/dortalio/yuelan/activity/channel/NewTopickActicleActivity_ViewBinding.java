/*
 * Binds the three view fields of NewTopickActicleActivity (title bar, recycler list and
 * multi-state status view) by resource id and clears them on unbind. A missing view makes
 * construction throw, and unbind can run only once.
 */
package com.dortalio.yuelan.activity.channel;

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
        // Uses the decor view as the root, so the three ids may sit anywhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewTopickActicleActivity_ViewBinding(NewTopickActicleActivity target, View source) {
        this.target = target;

        target.titleTopicArticles = Utils.findRequiredViewAsType(source, R.id.title_topic_articles, "field 'titleTopicArticles'", ActivityTitle.class);
        target.recyclerTopicArticles = Utils.findRequiredViewAsType(source, R.id.recycler_topic_articles, "field 'recyclerTopicArticles'", UltimateRecyclerView.class);
        target.multistatusNewtopickActicle = Utils.findRequiredViewAsType(source, R.id.multistatus_newtopick_acticle, "field 'multistatusNewtopickActicle'", LbMultipleStatusView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewTopickActicleActivity target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's fields are null, so code that uses them must not run
        // once unbind has been called.
        target.titleTopicArticles = null;
        target.recyclerTopicArticles = null;
        target.multistatusNewtopickActicle = null;
    }
}
