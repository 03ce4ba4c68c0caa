/*
 * Binds ShareActivity's five input and button views into its fields and clears them again. bind
 * hands target and source to a new InnerUnbinder. Its constructor looks up each view by id in
 * source and checks it against the expected class with findRequiredViewAsType, which throws if a
 * view is missing. unbind nulls the same fields and the stored target.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShareActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field description is only used in the error message when a lookup fails.
      target.etSharePhone = finder.findRequiredViewAsType(source, R.id.et_share_phone, "field 'etSharePhone'", EditText.class);
      target.etShareYzm = finder.findRequiredViewAsType(source, R.id.et_share_yzm, "field 'etShareYzm'", EditText.class);
      target.tvShareYzm = finder.findRequiredViewAsType(source, R.id.tv_share_yzm, "field 'tvShareYzm'", TextView.class);
      target.etSharePassword = finder.findRequiredViewAsType(source, R.id.et_share_password, "field 'etSharePassword'", EditText.class);
      target.btnShare = finder.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etSharePhone = null;
      target.etShareYzm = null;
      target.tvShareYzm = null;
      target.etSharePassword = null;
      target.btnShare = null;

      // Clearing the stored target last is what marks this unbinder as used.
      this.target = null;
    }
  }
}
