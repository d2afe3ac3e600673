/*
 * Binds four views of the new-user channel choosing screen into fields of the activity, and unbind
 * clears them again. unbind may run once only: it clears target, so a second call finds null and
 * throws.
 */
package com.dortalio.yuelan.activity.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.LbMultipleStatusView;

public class NewUserChannelChooseActivity_ViewBinding implements Unbinder {
  private NewUserChannelChooseActivity target;

  @UiThread
  public NewUserChannelChooseActivity_ViewBinding(NewUserChannelChooseActivity target) {
    // Delegates to the two-argument constructor, using the whole window tree as the root for the
    // id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserChannelChooseActivity_ViewBinding(NewUserChannelChooseActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the tree or the view found
    // has another type.
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recycler_newuser_channeichoose, "field 'mRecy'", RecyclerView.class);
    target.multistatusChanneledit = Utils.findRequiredViewAsType(source, R.id.multistatus_channeledit, "field 'multistatusChanneledit'", LbMultipleStatusView.class);
    target.btThreesenceSave = Utils.findRequiredViewAsType(source, R.id.bt_threesence_save, "field 'btThreesenceSave'", Button.class);
    target.realThreeAlph = Utils.findRequiredViewAsType(source, R.id.real_three_alph, "field 'realThreeAlph'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserChannelChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call stop at the guard above.
    this.target = null;

    // After these assignments the activity's view fields read as null, so code that runs after
    // unbind must not use them.
    target.mRecy = null;
    target.multistatusChanneledit = null;
    target.btThreesenceSave = null;
    target.realThreeAlph = null;
  }
}
