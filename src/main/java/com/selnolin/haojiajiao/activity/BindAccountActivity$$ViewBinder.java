/*
 * Binds the four account views of BindAccountActivity from their layout ids into its fields, and
 * clears them again. bind builds an InnerUnbinder. Its constructor looks up each view as a
 * required view of the given type and stores it on the target. unbind sets those fields to null
 * and then drops the target.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindAccountActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.llBindAccountZhifubao = finder.findRequiredViewAsType(source, R.id.ll_bindAccount_zhifubao, "field 'llBindAccountZhifubao'", LinearLayout.class);
      target.llBindAccountWeixin = finder.findRequiredViewAsType(source, R.id.ll_bindAccount_weixin, "field 'llBindAccountWeixin'", LinearLayout.class);
      target.tv_zfb = finder.findRequiredViewAsType(source, R.id.tv_bindAccount_zhifubao, "field 'tv_zfb'", TextView.class);
      target.tv_weixin = finder.findRequiredViewAsType(source, R.id.tv_bindAccount_weixin, "field 'tv_weixin'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails with an exception
      // instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llBindAccountZhifubao = null;
      target.llBindAccountWeixin = null;
      target.tv_zfb = null;
      target.tv_weixin = null;

      this.target = null;
    }
  }
}
