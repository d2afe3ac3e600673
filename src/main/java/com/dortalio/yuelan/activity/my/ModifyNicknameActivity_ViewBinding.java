package com.dortalio.yuelan.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LimitEditText;

public class ModifyNicknameActivity_ViewBinding implements Unbinder {
  private ModifyNicknameActivity target;

  @UiThread
  public ModifyNicknameActivity_ViewBinding(ModifyNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNicknameActivity_ViewBinding(ModifyNicknameActivity target, View source) {
    this.target = target;

    target.titleModifynickname = Utils.findRequiredViewAsType(source, R.id.title_modifynickname, "field 'titleModifynickname'", ActivityTitle.class);
    target.etModifyname = Utils.findRequiredViewAsType(source, R.id.et_modifyname, "field 'etModifyname'", LimitEditText.class);
    target.ivModifynicknameClear = Utils.findRequiredViewAsType(source, R.id.iv_modifynickname_clear, "field 'ivModifynicknameClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleModifynickname = null;
    target.etModifyname = null;
    target.ivModifynicknameClear = null;
  }
}
