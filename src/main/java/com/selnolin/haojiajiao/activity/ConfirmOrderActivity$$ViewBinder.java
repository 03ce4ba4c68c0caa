/*
 * Connects the confirm-order activity's view fields to their layout views through Butter Knife.
 * bind hands the work to InnerUnbinder, whose constructor looks up all eighteen views by id and
 * assigns each one straight into the activity's fields. unbind sets the same fields back to null
 * and drops the target, so a second call fails.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

/**
 * Butter Knife picks this class by its name, ConfirmOrderActivity$$ViewBinder, so renaming the
 * activity means renaming this class too.
 */
public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run in the unbinder's constructor, so the fields are filled before bind returns
    // and the returned Unbinder is the only handle that can clear them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ConfirmOrderActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the activity again; null here means the bindings have already been
     * cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing from the source or the view has a
      // different type, and puts the quoted field description into the error, so a layout change
      // that drops or retypes a view fails at bind time.
      target.tv_Kemu = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_kemu, "field 'tv_Kemu'", TextView.class);
      target.tv_Style = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_style, "field 'tv_Style'", TextView.class);
      target.tv_Time = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_time, "field 'tv_Time'", TextView.class);
      target.ll_Time = finder.findRequiredViewAsType(source, R.id.ll_confirmOrder_time, "field 'll_Time'", LinearLayout.class);
      target.tv_Address = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_address, "field 'tv_Address'", TextView.class);
      target.ll_Address = finder.findRequiredViewAsType(source, R.id.ll_confirmOrder_address, "field 'll_Address'", LinearLayout.class);
      target.iv_Address = finder.findRequiredViewAsType(source, R.id.iv_confirmOrder_address, "field 'iv_Address'", ImageView.class);
      target.tv_PriceTitle = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_priceTitle, "field 'tv_PriceTitle'", TextView.class);
      target.tv_Price = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_price, "field 'tv_Price'", TextView.class);
      target.tv_Favorable = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_favorable, "field 'tv_Favorable'", TextView.class);
      target.ll_Favorable = finder.findRequiredViewAsType(source, R.id.ll_confirmOrder_favorable, "field 'll_Favorable'", LinearLayout.class);
      target.tv_first = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_firstOrder, "field 'tv_first'", TextView.class);
      target.tv_firstTips = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_firstTips, "field 'tv_firstTips'", TextView.class);
      target.tv_FavorablePrice = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_favorablePrice, "field 'tv_FavorablePrice'", TextView.class);
      target.tv_KeShi = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_keShi, "field 'tv_KeShi'", TextView.class);
      target.tv_TotalPrice = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_totalPrice, "field 'tv_TotalPrice'", TextView.class);
      target.tv_TotalMoney = finder.findRequiredViewAsType(source, R.id.tv_confirmOrder_totalMoney, "field 'tv_TotalMoney'", TextView.class);
      target.btn_ToPay = finder.findRequiredViewAsType(source, R.id.btn_confirmOrder_toPay, "field 'btn_ToPay'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A repeated unbind throws instead of doing nothing, because target was nulled the first
      // time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_Kemu = null;
      target.tv_Style = null;
      target.tv_Time = null;
      target.ll_Time = null;
      target.tv_Address = null;
      target.ll_Address = null;
      target.iv_Address = null;
      target.tv_PriceTitle = null;
      target.tv_Price = null;
      target.tv_Favorable = null;
      target.ll_Favorable = null;
      target.tv_first = null;
      target.tv_firstTips = null;
      target.tv_FavorablePrice = null;
      target.tv_KeShi = null;
      target.tv_TotalPrice = null;
      target.tv_TotalMoney = null;
      target.btn_ToPay = null;

      // Cleared last, after every view field, so the next call hits the check above.
      this.target = null;
    }
  }
}
