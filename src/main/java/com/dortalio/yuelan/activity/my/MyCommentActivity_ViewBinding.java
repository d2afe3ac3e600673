/*
 * Looks up the title bar, tab layout and pager of a MyCommentActivity by id and stores them in its
 * fields, then nulls them on unbind. Without a root view, it searches the window's decor view. A
 * second unbind throws because the target is already cleared.
 */
package com.dortalio.yuelan.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class MyCommentActivity_ViewBinding implements Unbinder {
  private MyCommentActivity target;

  @UiThread
  public MyCommentActivity_ViewBinding(MyCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentActivity_ViewBinding(MyCommentActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given class; the quoted text names the
    // field in the error.
    target.titleMyNews = Utils.findRequiredViewAsType(source, R.id.title_my_news, "field 'titleMyNews'", ActivityTitle.class);
    target.tl1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tl1'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail.
    this.target = null;

    target.titleMyNews = null;
    target.tl1 = null;
    target.vp = null;
  }
}
