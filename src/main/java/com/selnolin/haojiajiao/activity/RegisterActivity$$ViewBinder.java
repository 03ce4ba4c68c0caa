/*
 * Binds each annotated view field of a RegisterActivity to the view with the matching id, and
 * clears those fields again on unbind. bind creates an InnerUnbinder, whose constructor looks up
 * every required view through the Finder, casts it to the field's declared type and stores it on
 * the target. unbind nulls the same eight fields and drops its own target reference. The quoted
 * field name passed with each lookup describes the field in the error raised when a required view
 * is missing.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; a non-null target is what marks the bindings as
   * still live.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.et_Phone = finder.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_Phone'", EditText.class);
      target.et_Yzm = finder.findRequiredViewAsType(source, R.id.et_register_yzm, "field 'et_Yzm'", EditText.class);
      target.tv_Yzm = finder.findRequiredViewAsType(source, R.id.tv_register_yzm, "field 'tv_Yzm'", TextView.class);
      target.tv_xieyi = finder.findRequiredViewAsType(source, R.id.tv_register_xieyi, "field 'tv_xieyi'", TextView.class);
      target.et_Password = finder.findRequiredViewAsType(source, R.id.et_register_password, "field 'et_Password'", EditText.class);
      target.et_Password2 = finder.findRequiredViewAsType(source, R.id.et_register_password2, "field 'et_Password2'", EditText.class);
      target.btnRegister = finder.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", TextView.class);
      target.cbRegister = finder.findRequiredViewAsType(source, R.id.cb_register, "field 'cbRegister'", CheckBox.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_Phone = null;
      target.et_Yzm = null;
      target.tv_Yzm = null;
      target.tv_xieyi = null;
      target.et_Password = null;
      target.et_Password2 = null;
      target.btnRegister = null;
      target.cbRegister = null;

      // Clearing the reference is what arms the guard above for any later unbind call.
      this.target = null;
    }
  }
}
