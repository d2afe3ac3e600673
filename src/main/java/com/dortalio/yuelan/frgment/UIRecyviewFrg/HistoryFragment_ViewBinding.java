/*
 * Ties the two bound views of HistoryFragment to its fields: the constructor looks each one up by
 * id in the inflated view and assigns it, and unbind sets both fields back to null.
 */
package com.dortalio.yuelan.frgment.UIRecyviewFrg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.LbMultipleStatusView;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    @UiThread
    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.recyclerArticles = Utils.findRequiredViewAsType(source, R.id.recycler_articles, "field 'recyclerArticles'", UltimateRecyclerView.class);
        target.multistatusHasread = Utils.findRequiredViewAsType(source, R.id.multistatus_hasread, "field 'multistatusHasread'", LbMultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryFragment target = this.target;
        // Bindings can be cleared only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerArticles = null;
        target.multistatusHasread = null;
    }
}
