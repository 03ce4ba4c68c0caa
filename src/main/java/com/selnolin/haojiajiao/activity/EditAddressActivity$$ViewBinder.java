/*
 * Binds five views of the address-editing screen into the activity's fields and later releases
 * them. bind hands off to InnerUnbinder, whose constructor does every lookup against the given
 * source; unbind reverses the assignments and can run only once per binding.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EditAddressActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is absent or the view is not of the given class; the quoted
      // text names the field in that error message.
      target.tvEditAddrAddr = finder.findRequiredViewAsType(source, R.id.tv_editAddr_addr, "field 'tvEditAddrAddr'", TextView.class);
      target.llEditAddrAddr = finder.findRequiredViewAsType(source, R.id.ll_editAddr_addr, "field 'llEditAddrAddr'", LinearLayout.class);
      target.etEditAddrAddrDetail = finder.findRequiredViewAsType(source, R.id.et_editAddr_addrDetail, "field 'etEditAddrAddrDetail'", EditText.class);
      target.ivEditAddrName = finder.findRequiredViewAsType(source, R.id.iv_editAddr_name, "field 'ivEditAddrName'", ImageView.class);
      target.btnEditAddrSure = finder.findRequiredViewAsType(source, R.id.btn_editAddr_sure, "field 'btnEditAddrSure'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call is rejected instead of being
      // ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvEditAddrAddr = null;
      target.llEditAddrAddr = null;
      target.etEditAddrAddrDetail = null;
      target.ivEditAddrName = null;
      target.btnEditAddrSure = null;

      // Dropping the reference lets the activity be collected and marks this binding as cleared.
      this.target = null;
    }
  }
}
