/*
 * Binds the four view fields of ApplyActivity and clears them again. bind hands the work to an
 * InnerUnbinder, whose constructor looks up each view by id in the source through the Finder and
 * stores it on the target. unbind nulls the same fields and drops its own target reference, so it
 * works only once.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class ApplyActivity$$ViewBinder<T extends ApplyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ApplyActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at bind time if the id is absent or the view has another type, and the
      // quoted text names the field in that error.
      target.lv_idcard = finder.findRequiredViewAsType(source, R.id.lv_apply_add, "field 'lv_idcard'", RecyclerView.class);
      target.iv_demo1 = finder.findRequiredViewAsType(source, R.id.iv_apply_demo1, "field 'iv_demo1'", ImageView.class);
      target.iv_demo2 = finder.findRequiredViewAsType(source, R.id.iv_apply_demo2, "field 'iv_demo2'", ImageView.class);
      target.btn_apply_sure = finder.findRequiredViewAsType(source, R.id.btn_apply_sure, "field 'btn_apply_sure'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lv_idcard = null;
      target.iv_demo1 = null;
      target.iv_demo2 = null;
      target.btn_apply_sure = null;

      this.target = null;
    }
  }
}
