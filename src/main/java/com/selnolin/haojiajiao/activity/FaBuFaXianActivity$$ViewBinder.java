/*
 * Binds the four views of the publish screen into a FaBuFaXianActivity and later releases them.
 * bind creates an InnerUnbinder, whose constructor looks up each required view by its resource id
 * and stores it in the matching field of the target. unbind sets those fields back to null and
 * drops the target, so a second unbind call throws.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class FaBuFaXianActivity$$ViewBinder<T extends FaBuFaXianActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FaBuFaXianActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required and typed; the quoted field name is passed to Finder to identify the
     * field if the lookup fails.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.lv_fabuFX = finder.findRequiredViewAsType(source, R.id.lv_fabuFX, "field 'lv_fabuFX'", RecyclerView.class);
      target.etFabuFXTitle = finder.findRequiredViewAsType(source, R.id.et_fabuFX_title, "field 'etFabuFXTitle'", EditText.class);
      target.etFabuFXContent = finder.findRequiredViewAsType(source, R.id.et_fabuFX_content, "field 'etFabuFXContent'", EditText.class);
      target.btnFabuFXSure = finder.findRequiredViewAsType(source, R.id.btn_fabuFX_sure, "field 'btnFabuFXSure'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lv_fabuFX = null;
      target.etFabuFXTitle = null;
      target.etFabuFXContent = null;
      target.btnFabuFXSure = null;

      this.target = null;
    }
  }
}
