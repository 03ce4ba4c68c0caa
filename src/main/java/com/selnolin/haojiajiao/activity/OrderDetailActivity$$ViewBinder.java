/*
 * Binds the views of OrderDetailActivity to its fields and later clears them. bind hands the work
 * to an InnerUnbinder, whose constructor looks up each id through the Finder against the given
 * source and stores the view in the matching field of the target. The returned Unbinder keeps the
 * target until unbind sets every bound field to null and then drops its own reference, so the
 * binding can be released only once.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

/**
 * Its type bound ties it to OrderDetailActivity and its subclasses, which lets it write their
 * package-visible view fields directly.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside this constructor, so the returned Unbinder is already fully bound
    // when bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Owns the only reference to the bound target; a null target marks bindings that were already
   * cleared.
   */
  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup uses findRequiredViewAsType, which in ButterKnife throws if the id is absent
     * from source or the view is not of the given class. The quoted field name is used only in
     * that error message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.iv_Photo = finder.findRequiredViewAsType(source, R.id.iv_orderDetail_photo, "field 'iv_Photo'", ImageView.class);
      target.tv_Course = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_course, "field 'tv_Course'", TextView.class);
      target.tv_Teacher = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_teacher, "field 'tv_Teacher'", TextView.class);
      target.tv_Status = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_status, "field 'tv_Status'", TextView.class);
      target.tv_Addr = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_addr, "field 'tv_Addr'", TextView.class);
      target.tv_Price = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_price, "field 'tv_Price'", TextView.class);
      target.ll_Price = finder.findRequiredViewAsType(source, R.id.ll_orderDetail_price, "field 'll_Price'", LinearLayout.class);
      target.tv_ClassNum = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_classNum, "field 'tv_ClassNum'", TextView.class);
      target.tv_Hours = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_hours, "field 'tv_Hours'", TextView.class);
      // The view for this id must be a CustomRecyclerView, not a plain RecyclerView, or the typed
      // lookup fails.
      target.rv_Time = finder.findRequiredViewAsType(source, R.id.rv_orderDetail_time, "field 'rv_Time'", CustomRecyclerView.class);
      target.tv_Zprice = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_zprice, "field 'tv_Zprice'", TextView.class);
      target.tv_Discount = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_discount, "field 'tv_Discount'", TextView.class);
      target.tv_Pay = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_pay, "field 'tv_Pay'", TextView.class);
      target.tv_OrderNo = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_orderNo, "field 'tv_OrderNo'", TextView.class);
      target.tv_OrderTime = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_orderTime, "field 'tv_OrderTime'", TextView.class);
      target.tv_PayTime = finder.findRequiredViewAsType(source, R.id.tv_orderDetail_payTime, "field 'tv_PayTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same Unbinder lands here, because the first one set target to null
      // at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_Photo = null;
      target.tv_Course = null;
      target.tv_Teacher = null;
      target.tv_Status = null;
      target.tv_Addr = null;
      target.tv_Price = null;
      target.ll_Price = null;
      target.tv_ClassNum = null;
      target.tv_Hours = null;
      target.rv_Time = null;
      target.tv_Zprice = null;
      target.tv_Discount = null;
      target.tv_Pay = null;
      target.tv_OrderNo = null;
      target.tv_OrderTime = null;
      target.tv_PayTime = null;

      // Dropping the target last makes this Unbinder both inert and the source of the
      // already-cleared error on a repeat call.
      this.target = null;
    }
  }
}
