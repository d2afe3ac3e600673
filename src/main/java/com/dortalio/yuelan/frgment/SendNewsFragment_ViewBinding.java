/*
 * Binds the fragment's two view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.dortalio.yuelan.frgment;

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

        // The description string is used in the exception thrown when the id is missing or the
        // view has a different type.
        target.recyclerMynews = Utils.findRequiredViewAsType(source, R.id.recycler_mynews, "field 'recyclerMynews'", UltimateRecyclerView.class);
        target.multistatusMynews = Utils.findRequiredViewAsType(source, R.id.multistatus_mynews, "field 'multistatusMynews'", LbMultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendNewsFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerMynews = null;
        target.multistatusMynews = null;
    }
}
