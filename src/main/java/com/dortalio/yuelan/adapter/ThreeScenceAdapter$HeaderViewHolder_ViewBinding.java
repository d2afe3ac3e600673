/*
 * Binds the banner image and keyword text of ThreeScenceAdapter.HeaderViewHolder to their views by
 * id, and clears both on unbind. The constructor throws if either view is missing or of the wrong
 * class. A second unbind throws because target is already null.
 */
package com.dortalio.yuelan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;

public class ThreeScenceAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private ThreeScenceAdapter.HeaderViewHolder target;

    @UiThread
    public ThreeScenceAdapter$HeaderViewHolder_ViewBinding(ThreeScenceAdapter.HeaderViewHolder holder, View view) {
        this.target = holder;
        holder.ivThreeSenceBannner = Utils.findRequiredViewAsType(view,
                R.id.iv_three_sence_bannner,
                "field 'ivThreeSenceBannner'",
                ImageView.class);
        holder.tvThreeSenceTag = Utils.findRequiredViewAsType(view,
                R.id.tv_three_sence_tag,
                "field 'tvThreeSenceTag'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreeScenceAdapter.HeaderViewHolder holder = this.target;
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so the guard above catches any repeated call.
        this.target = null;
        holder.ivThreeSenceBannner = null;
        holder.tvThreeSenceTag = null;
    }
}
