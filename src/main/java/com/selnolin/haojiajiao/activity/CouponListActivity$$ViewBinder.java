/*
 * Fills the activity's five view fields from its layout and clears them again. bind creates an
 * InnerUnbinder whose constructor does every lookup at once, and the unbind of the returned object
 * nulls those fields and can succeed only once.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class CouponListActivity$$ViewBinder<T extends CouponListActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
      return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CouponListActivity> implements Unbinder {
      protected T target;

      protected InnerUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required and typed, so a missing ID or a view of another class fails
        // binding here with the field name in the message instead of leaving a null field.
        target.rbCouponList1 = finder.findRequiredViewAsType(source, R.id.rb_couponList_1, "field 'rbCouponList1'", RadioButton.class);
        target.rbCouponList2 = finder.findRequiredViewAsType(source, R.id.rb_couponList_2, "field 'rbCouponList2'", RadioButton.class);
        target.rvCouponList = finder.findRequiredViewAsType(source, R.id.rv_couponList, "field 'rvCouponList'", CustomRecyclerView.class);
        target.llCouponListHint = finder.findRequiredViewAsType(source, R.id.ll_couponList_hint, "field 'llCouponListHint'", LinearLayout.class);
        target.srlCouponListRefresh = finder.findRequiredViewAsType(source, R.id.srl_couponList_refresh, "field 'srlCouponListRefresh'", SwipeRefreshLayout.class);
      }

      @Override public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so a second call is refused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rbCouponList1 = null;
        target.rbCouponList2 = null;
        target.rvCouponList = null;
        target.llCouponListHint = null;
        target.srlCouponListRefresh = null;

        // Dropping the reference releases the activity and arms the check above for any later
        // call.
        this.target = null;
      }
    }
}
