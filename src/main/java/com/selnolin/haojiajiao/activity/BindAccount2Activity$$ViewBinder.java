/*
 * Binds the five view fields of BindAccount2Activity and clears them again. bind creates an
 * InnerUnbinder whose constructor finds each view by id in the source through the Finder and
 * assigns it to the target. Each view must exist and match the stated type, and tv_Again is looked
 * up as an EditText. unbind nulls every field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class BindAccount2Activity$$ViewBinder<T extends BindAccount2Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindAccount2Activity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_bindAccount2_hint, "field 'tv_hint'", TextView.class);
      target.et_Zhifubao = finder.findRequiredViewAsType(source, R.id.et_bindAccount2_zhifubao, "field 'et_Zhifubao'", EditText.class);
      target.tv_Zhifubao = finder.findRequiredViewAsType(source, R.id.tv_bindAccount2_zhifubao, "field 'tv_Zhifubao'", TextView.class);
      target.tv_Again = finder.findRequiredViewAsType(source, R.id.tv_bindAccount2_again, "field 'tv_Again'", EditText.class);
      target.btn_Sure = finder.findRequiredViewAsType(source, R.id.btn_bindAccount2_sure, "field 'btn_Sure'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after a previous unbind, and this check turns that case into an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_hint = null;
      target.et_Zhifubao = null;
      target.tv_Zhifubao = null;
      target.tv_Again = null;
      target.btn_Sure = null;

      this.target = null;
    }
  }
}
