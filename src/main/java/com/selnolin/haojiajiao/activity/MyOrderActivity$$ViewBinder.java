/*
 * Connects MyOrderActivity's view fields to views found in a layout source, and later disconnects
 * them. bind creates an InnerUnbinder, whose constructor does every lookup at once and keeps the
 * target. unbind then nulls the same ten fields and drops the target, so each binding can be
 * released only once.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding happens inside the constructor, so the returned Unbinder is the only handle
    // needed to release the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyOrderActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup gives the resource id, the quoted name of the field it fills and the view
      // class it expects.
      target.rbMyOrder1 = finder.findRequiredViewAsType(source, R.id.rb_myOrder_1, "field 'rbMyOrder1'", RadioButton.class);
      target.rbMyOrder2 = finder.findRequiredViewAsType(source, R.id.rb_myOrder_2, "field 'rbMyOrder2'", RadioButton.class);
      target.rbMyOrder3 = finder.findRequiredViewAsType(source, R.id.rb_myOrder_3, "field 'rbMyOrder3'", RadioButton.class);
      target.rbMyOrder4 = finder.findRequiredViewAsType(source, R.id.rb_myOrder_4, "field 'rbMyOrder4'", RadioButton.class);
      target.rvMyOrder = finder.findRequiredViewAsType(source, R.id.rv_myOrder, "field 'rvMyOrder'", CustomRecyclerView.class);
      target.llMyOrderHint = finder.findRequiredViewAsType(source, R.id.ll_myOrder_hint, "field 'llMyOrderHint'", LinearLayout.class);
      target.srlMyOrderRefresh = finder.findRequiredViewAsType(source, R.id.srl_myOrder_refresh, "field 'srlMyOrderRefresh'", SwipeRefreshLayout.class);
      // These three fields take title-bar ids whose names differ from the field names; for
      // example, ll_Right is filled from ll_title_search.
      target.ll_Right = finder.findRequiredViewAsType(source, R.id.ll_title_search, "field 'll_Right'", LinearLayout.class);
      target.iv_share = finder.findRequiredViewAsType(source, R.id.iv_title_share, "field 'iv_share'", ImageView.class);
      target.iv_search = finder.findRequiredViewAsType(source, R.id.iv_title_search, "field 'iv_search'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rbMyOrder1 = null;
      target.rbMyOrder2 = null;
      target.rbMyOrder3 = null;
      target.rbMyOrder4 = null;
      target.rvMyOrder = null;
      target.llMyOrderHint = null;
      target.srlMyOrderRefresh = null;
      target.ll_Right = null;
      target.iv_share = null;
      target.iv_search = null;

      // Clearing the target last is what makes the check above fail on any later call.
      this.target = null;
    }
  }
}
