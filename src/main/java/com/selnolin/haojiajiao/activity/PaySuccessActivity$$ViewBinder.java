/*
 * Fills the view fields of a PaySuccessActivity from its layout and later clears them. bind
 * creates an InnerUnbinder whose constructor looks up each required view by id through the Finder
 * and assigns it to the activity. unbind nulls those same fields and the held target, so a second
 * unbind call is rejected.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound activity so that unbind can reach the same fields that the constructor set.
   */
  protected static class InnerUnbinder<T extends PaySuccessActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field in the error that Butterknife reports when the view is
      // missing or has another type.
      target.btn_back = finder.findRequiredViewAsType(source, R.id.title_back, "field 'btn_back'", Button.class);
      target.tv_PayWay1 = finder.findRequiredViewAsType(source, R.id.tv_paySuccess_payWay1, "field 'tv_PayWay1'", TextView.class);
      target.tv_PayWay = finder.findRequiredViewAsType(source, R.id.tv_paySuccess_payWay, "field 'tv_PayWay'", TextView.class);
      target.ll_PayMoney = finder.findRequiredViewAsType(source, R.id.ll_paySuccess_payMoney, "field 'll_PayMoney'", LinearLayout.class);
      target.tv_PayMoney = finder.findRequiredViewAsType(source, R.id.tv_paySuccess_payMoney, "field 'tv_PayMoney'", TextView.class);
      target.btn_ToOrder = finder.findRequiredViewAsType(source, R.id.btn_paySuccess_toOrder, "field 'btn_ToOrder'", Button.class);
      target.btn_ToShouYe = finder.findRequiredViewAsType(source, R.id.btn_paySuccess_toShouYe, "field 'btn_ToShouYe'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target doubles as the bound flag: it is null only after an earlier unbind, so a
      // repeated call throws here instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btn_back = null;
      target.tv_PayWay1 = null;
      target.tv_PayWay = null;
      target.ll_PayMoney = null;
      target.tv_PayMoney = null;
      target.btn_ToOrder = null;
      target.btn_ToShouYe = null;

      this.target = null;
    }
  }
}
