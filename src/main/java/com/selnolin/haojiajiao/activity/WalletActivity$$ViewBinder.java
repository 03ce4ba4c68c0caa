/*
 * Wires the six view fields of a WalletActivity to views found by ID in a source object, and later
 * clears them. bind hands all the work to an InnerUnbinder. Its constructor does every lookup at
 * once and keeps the target. unbind nulls the same six fields and then drops the target, so it can
 * run only once per bind.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) { return new InnerUnbinder<>(target, finder, source); }

  protected static class InnerUnbinder<T extends WalletActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: Butter Knife's findRequiredViewAsType fails when the ID is absent
      // or the view is not of the given class, and its error message names the quoted field.
      target.tv_Money = finder.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tv_Money'", TextView.class);
      target.btn_Submit = finder.findRequiredViewAsType(source, R.id.btn_wallet_submit, "field 'btn_Submit'", TextView.class);
      target.tv_Money1 = finder.findRequiredViewAsType(source, R.id.btn_wallet_money1, "field 'tv_Money1'", TextView.class);
      target.rv_Wallet = finder.findRequiredViewAsType(source, R.id.rv_wallet, "field 'rv_Wallet'", CustomRecyclerView.class);
      target.ll_Hint = finder.findRequiredViewAsType(source, R.id.ll_wallet_hint, "field 'll_Hint'", LinearLayout.class);
      target.srl_Refresh = finder.findRequiredViewAsType(source, R.id.srl_wallet_refresh, "field 'srl_Refresh'", SwipeRefreshLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran for this binder, so a second call throws instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_Money = null;
      target.btn_Submit = null;
      target.tv_Money1 = null;
      target.rv_Wallet = null;
      target.ll_Hint = null;
      target.srl_Refresh = null;

      this.target = null;
    }
  }
}
