/*
 * Looks up the five views that MyAddressActivity marks with @BindView in the given source, stores
 * them in its fields, and clears them again on unbind. bind hands the work to an InnerUnbinder:
 * its constructor does every lookup, and the returned object keeps the target until unbind is
 * called.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class MyAddressActivity$$ViewBinder<T extends MyAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyAddressActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is absent or the view has another type, and the quoted field
      // name goes into that error message.
      target.rvMyAddr = finder.findRequiredViewAsType(source, R.id.rv_myAddr, "field 'rvMyAddr'", CustomRecyclerView.class);
      target.llMyAddrHint = finder.findRequiredViewAsType(source, R.id.ll_myAddr_hint, "field 'llMyAddrHint'", LinearLayout.class);
      target.srlMyAddrRefresh = finder.findRequiredViewAsType(source, R.id.srl_myAddr_refresh, "field 'srlMyAddrRefresh'", SwipeRefreshLayout.class);
      target.btnMyAddrNew = finder.findRequiredViewAsType(source, R.id.btn_myAddr_new, "field 'btnMyAddrNew'", Button.class);
      target.title_Back = finder.findRequiredViewAsType(source, R.id.title_back, "field 'title_Back'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvMyAddr = null;
      target.llMyAddrHint = null;
      target.srlMyAddrRefresh = null;
      target.btnMyAddrNew = null;
      target.title_Back = null;

      // Dropping the target reference is what makes the null check above detect a repeated call.
      this.target = null;
    }
  }
}
