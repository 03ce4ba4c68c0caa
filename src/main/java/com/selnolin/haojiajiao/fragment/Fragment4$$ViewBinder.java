/*
 * Attaches and detaches the views of Fragment4: the binder's bind call builds an InnerUnbinder
 * whose constructor looks up each view id in the given source through the Finder and stores the
 * typed view in the matching Fragment4 field. The caller keeps the returned Unbinder, and its
 * unbind call later nulls the same fields so the fragment stops holding the views.
 */
package com.selnolin.haojiajiao.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

/**
 * bind only builds the InnerUnbinder, so every lookup happens inside that constructor before bind
 * returns.
 */
public class Fragment4$$ViewBinder<T extends Fragment4> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Fragment4> implements Unbinder {
    protected T target;

    /**
     * The target is stored first so that unbind can clear it. Each lookup is required: an id
     * absent from the source, or a view of a different class, stops binding with an exception, and
     * the fields after it stay unset.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleTranspBack = finder.findRequiredViewAsType(source, R.id.title_transp_back, "field 'titleTranspBack'", Button.class);
      target.titleTranspName = finder.findRequiredViewAsType(source, R.id.title_transp_name, "field 'titleTranspName'", TextView.class);
      target.tv_jyStatusTitle = finder.findRequiredViewAsType(source, R.id.tv_fragment4_jyStatusTitle, "field 'tv_jyStatusTitle'", TextView.class);
      target.tv_jyStatus = finder.findRequiredViewAsType(source, R.id.tv_fragment4_jyStatus, "field 'tv_jyStatus'", TextView.class);
      target.iv_Photo = finder.findRequiredViewAsType(source, R.id.iv_fragment4_photo, "field 'iv_Photo'", ImageView.class);
      target.tv_4Name = finder.findRequiredViewAsType(source, R.id.tv_fragment4_name, "field 'tv_4Name'", TextView.class);
      target.tv_Phone = finder.findRequiredViewAsType(source, R.id.tv_fragment4_phone, "field 'tv_Phone'", TextView.class);
      target.ll_Personal = finder.findRequiredViewAsType(source, R.id.ll_fragment4_personal, "field 'll_Personal'", LinearLayout.class);
      target.ll_Order = finder.findRequiredViewAsType(source, R.id.ll_fragment4_order, "field 'll_Order'", LinearLayout.class);
      target.ll_Wallet = finder.findRequiredViewAsType(source, R.id.ll_fragment4_wallet, "field 'll_Wallet'", LinearLayout.class);
      target.ll_Coupon = finder.findRequiredViewAsType(source, R.id.ll_fragment4_coupon, "field 'll_Coupon'", LinearLayout.class);
      target.ll_1 = finder.findRequiredViewAsType(source, R.id.ll_fragment4_1, "field 'll_1'", LinearLayout.class);
      target.ll_2 = finder.findRequiredViewAsType(source, R.id.ll_fragment4_2, "field 'll_2'", LinearLayout.class);
      target.ll_3 = finder.findRequiredViewAsType(source, R.id.ll_fragment4_3, "field 'll_3'", LinearLayout.class);
      target.ll_4 = finder.findRequiredViewAsType(source, R.id.ll_fragment4_4, "field 'll_4'", LinearLayout.class);
      target.ll_5 = finder.findRequiredViewAsType(source, R.id.ll_fragment4_5, "field 'll_5'", LinearLayout.class);
      target.ll_6 = finder.findRequiredViewAsType(source, R.id.ll_fragment4_6, "field 'll_6'", LinearLayout.class);
      target.ll_7 = finder.findRequiredViewAsType(source, R.id.ll_fragment4_7, "field 'll_7'", LinearLayout.class);
      target.ll_8 = finder.findRequiredViewAsType(source, R.id.ll_fragment4_8, "field 'll_8'", LinearLayout.class);
    }

    /**
     * Clears the fields in the order the constructor set them and then drops the fragment
     * reference, so this unbinder holds neither the views nor the fragment afterwards.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so each unbinder can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleTranspBack = null;
      target.titleTranspName = null;
      target.tv_jyStatusTitle = null;
      target.tv_jyStatus = null;
      target.iv_Photo = null;
      target.tv_4Name = null;
      target.tv_Phone = null;
      target.ll_Personal = null;
      target.ll_Order = null;
      target.ll_Wallet = null;
      target.ll_Coupon = null;
      target.ll_1 = null;
      target.ll_2 = null;
      target.ll_3 = null;
      target.ll_4 = null;
      target.ll_5 = null;
      target.ll_6 = null;
      target.ll_7 = null;
      target.ll_8 = null;

      // Clearing this last is what arms the guard above for any later call.
      this.target = null;
    }
  }
}
