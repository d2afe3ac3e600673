/*
 * Looks up the fragment's title view and recycler view by id in the inflated layout, stores them
 * in its bound fields, and clears them again on unbind.
 */
package com.dortalio.yuelan.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.recyclerview.ParallaxRecyclerView;

public class ToReadFragment_ViewBinding implements Unbinder {
  private ToReadFragment target;

  @UiThread
  public ToReadFragment_ViewBinding(ToReadFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type.
    target.titleToread = Utils.findRequiredViewAsType(source, R.id.title_toread, "field 'titleToread'", ActivityTitle.class);
    target.recyclerToRead = Utils.findRequiredViewAsType(source, R.id.recycler_to_read, "field 'recyclerToRead'", ParallaxRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToReadFragment target = this.target;
    // Clearing target makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleToread = null;
    target.recyclerToRead = null;
  }
}
