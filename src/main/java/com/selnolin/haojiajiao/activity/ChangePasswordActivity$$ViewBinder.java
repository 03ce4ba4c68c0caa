/*
 * Binds the three password fields and the confirm button of ChangePasswordActivity into its
 * fields, and unbind nulls them again before dropping the target.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChangePasswordActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The ids start with tv_changePwd, but each view is fetched as an EditText. The field named
      // in the message string is the one reported if the view is missing or has another type.
      target.et_Old = finder.findRequiredViewAsType(source, R.id.tv_changePwd_old, "field 'et_Old'", EditText.class);
      target.et_New = finder.findRequiredViewAsType(source, R.id.tv_changePwd_new, "field 'et_New'", EditText.class);
      target.et_Again = finder.findRequiredViewAsType(source, R.id.tv_changePwd_again, "field 'et_Again'", EditText.class);
      target.btn_Sure = finder.findRequiredViewAsType(source, R.id.btn_changePwd_sure, "field 'btn_Sure'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so a repeated unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_Old = null;
      target.et_New = null;
      target.et_Again = null;
      target.btn_Sure = null;

      this.target = null;
    }
  }
}
