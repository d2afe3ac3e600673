/*
 * ButterKnife binding for NewToReadFragment. The constructor looks up each of the six views by id
 * in the inflated layout and assigns it to the fragment's field, and unbind sets those fields to
 * null. findRequiredViewAsType fails on a missing view or a wrong type and uses the quoted field
 * name in its message.
 */
package com.dortalio.yuelan.frgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbMultipleStatusView;
import com.dortalio.yuelan.view.recyclerview.ParallaxRecyclerView;

public class NewToReadFragment_ViewBinding implements Unbinder {
  private NewToReadFragment target;

  @UiThread
  public NewToReadFragment_ViewBinding(NewToReadFragment target, View source) {
    this.target = target;

    // Each lookup casts to the declared field type, so the field types must match the views in the
    // layout.
    target.multistatusToread = Utils.findRequiredViewAsType(source, R.id.multistatus_toread, "field 'multistatusToread'", LbMultipleStatusView.class);
    target.titleToread = Utils.findRequiredViewAsType(source, R.id.title_toread, "field 'titleToread'", ActivityTitle.class);
    target.recyclerToRead = Utils.findRequiredViewAsType(source, R.id.recycler_to_read, "field 'recyclerToRead'", ParallaxRecyclerView.class);
    target.tvToreadReadedNum = Utils.findRequiredViewAsType(source, R.id.tv_toread_readed_num, "field 'tvToreadReadedNum'", TextView.class);
    target.tvToreadToreadNum = Utils.findRequiredViewAsType(source, R.id.tv_toread_toread_num, "field 'tvToreadToreadNum'", TextView.class);
    target.linearToreadCount = Utils.findRequiredViewAsType(source, R.id.linear_toread_count, "field 'linearToreadCount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewToReadFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multistatusToread = null;
    target.titleToread = null;
    target.recyclerToRead = null;
    target.tvToreadReadedNum = null;
    target.tvToreadToreadNum = null;
    target.linearToreadCount = null;
  }
}
