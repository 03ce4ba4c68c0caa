/*
 * Binds seven view fields of the activity to views found by ID in its layout, and clears them
 * again. bind creates an InnerUnbinder whose constructor does every lookup at once, and the
 * returned Unbinder keeps the target so unbind can null the same fields. A second unbind call
 * throws, because the target reference is dropped after the first.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.AutoScrollViewPager;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class TodayDealsActivity$$ViewBinder<T extends TodayDealsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TodayDealsActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: if an ID is absent or its view is not of the stated class, the
     * lookup throws and names the field from the description string, and the fields after it stay
     * unset.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rvTodayDeals = finder.findRequiredViewAsType(source, R.id.rv_todayDeals, "field 'rvTodayDeals'", CustomRecyclerView.class);
      target.header = finder.findRequiredViewAsType(source, R.id.header_todayDeals, "field 'header'", RecyclerViewHeader.class);
      target.llTodayDealsHint = finder.findRequiredViewAsType(source, R.id.ll_todayDeals_hint, "field 'llTodayDealsHint'", LinearLayout.class);
      target.srlTodayDealsRefresh = finder.findRequiredViewAsType(source, R.id.srl_todayDeals_refresh, "field 'srlTodayDealsRefresh'", SwipeRefreshLayout.class);
      target.vp = finder.findRequiredViewAsType(source, R.id.vp_todayDeals, "field 'vp'", AutoScrollViewPager.class);
      target.indicator = finder.findRequiredViewAsType(source, R.id.indicator_todayDeals, "field 'indicator'", LinearLayout.class);
      target.rl_Vp = finder.findRequiredViewAsType(source, R.id.rl_todayDeals_vp, "field 'rl_Vp'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvTodayDeals = null;
      target.header = null;
      target.llTodayDealsHint = null;
      target.srlTodayDealsRefresh = null;
      target.vp = null;
      target.indicator = null;
      target.rl_Vp = null;

      // Dropping the target marks the bindings as cleared, which is what the null check above
      // tests.
      this.target = null;
    }
  }
}
