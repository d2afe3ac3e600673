/*
 * Ties the two bound views of SendNewsFragment to its fields: the constructor looks each one up by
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

public class SendNewsFragment_ViewBinding implements Unbinder {
    private SendNewsFragment target;

    @UiThread
    public SendNewsFragment_ViewBinding(SendNewsFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.recyclerMynews = Utils.findRequiredViewAsType(source, R.id.recycler_mynews, "field 'recyclerMynews'", UltimateRecyclerView.class);
        target.multistatusMynews = Utils.findRequiredViewAsType(source, R.id.multistatus_mynews, "field 'multistatusMynews'", LbMultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendNewsFragment target = this.target;
        // Bindings can be cleared only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerMynews = null;
        target.multistatusMynews = null;
    }
}
