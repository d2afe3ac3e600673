/*
 * Connects HasReadArticlesActivity to its layout: the constructor looks up the title bar and the
 * article list by id in a source view and stores them in the activity's fields, and unbind sets
 * those fields back to null. The one-argument form searches the window's decor view, so the
 * content view must already be set.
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

public class HasReadArticlesActivity_ViewBinding implements Unbinder {
    private HasReadArticlesActivity target;

    @UiThread
    public HasReadArticlesActivity_ViewBinding(HasReadArticlesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HasReadArticlesActivity_ViewBinding(HasReadArticlesActivity target, View source) {
        this.target = target;

        target.titleArticles = Utils.findRequiredViewAsType(source, R.id.title_articles, "field 'titleArticles'", ActivityTitle.class);
        target.recyclerArticles = Utils.findRequiredViewAsType(source, R.id.recycler_articles, "field 'recyclerArticles'", UltimateRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HasReadArticlesActivity target = this.target;
        // A second unbind throws here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleArticles = null;
        target.recyclerArticles = null;
    }
}
