/*
 * Finds the read-state icon and the four text views of a MyNewsSendAdapter row in the source view
 * and stores them on the holder, and unbind clears them once. The holder's constructor runs this
 * only for data rows.
 */
package com.dortalio.yuelan.adapter.UltimateViewAdapt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;

public class MyNewsSendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyNewsSendAdapter.ViewHolder target;

  @UiThread
  public MyNewsSendAdapter$ViewHolder_ViewBinding(MyNewsSendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws, naming the field, if its id is absent or the view has a different type.
    target.ivReadState = Utils.findRequiredViewAsType(source, R.id.iv_read_state, "field 'ivReadState'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewsSendAdapter.ViewHolder target = this.target;
    // Calling unbind again throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReadState = null;
    target.tvName = null;
    target.tvAction = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
