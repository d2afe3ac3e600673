/*
 * Looks up the header image, channel grid, choose button and back button of
 * NewUserChannelChooseActivity by id in a source view and assigns them to its fields; unbind sets
 * them back to null. The one-argument constructor searches the activity's window decor view, which
 * holds these views only after the content view is set.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;

public class NewUserChannelChooseActivity_ViewBinding implements Unbinder {
    private NewUserChannelChooseActivity target;

    @UiThread
    public NewUserChannelChooseActivity_ViewBinding(NewUserChannelChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewUserChannelChooseActivity_ViewBinding(NewUserChannelChooseActivity target, View source) {
        this.target = target;

        // Each lookup needs a view with that id and of that class; the quoted field name labels
        // the failure message.
        target.ivNewuserChanneichooseHead = Utils.findRequiredViewAsType(source, R.id.iv_newuser_channeichoose_head, "field 'ivNewuserChanneichooseHead'", ImageView.class);
        target.recyclerNewuserChanneichoose = Utils.findRequiredViewAsType(source, R.id.recycler_newuser_channeichoose, "field 'recyclerNewuserChanneichoose'", RecyclerView.class);
        target.ivNewuserChanneichooseChoose = Utils.findRequiredViewAsType(source, R.id.iv_newuser_channeichoose_choose, "field 'ivNewuserChanneichooseChoose'", ImageView.class);
        target.ivNewuserChanneichooseBack = Utils.findRequiredViewAsType(source, R.id.iv_newuser_channeichoose_back, "field 'ivNewuserChanneichooseBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewUserChannelChooseActivity target = this.target;
        // Only one unbind is allowed, because target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNewuserChanneichooseHead = null;
        target.recyclerNewuserChanneichoose = null;
        target.ivNewuserChanneichooseChoose = null;
        target.ivNewuserChanneichooseBack = null;
    }
}
