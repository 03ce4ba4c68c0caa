/*
 * Binds the views of FaBuFindStudentActivity's layout into its fields and later releases them.
 * bind returns an InnerUnbinder whose constructor looks up each view by id in the source and casts
 * it to the field's type. unbind sets those same fields back to null and can run only once per
 * binding.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class FaBuFindStudentActivity$$ViewBinder<T extends FaBuFindStudentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside the constructor, so the target's fields are already filled when
    // bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FaBuFindStudentActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: if an id is absent or the view has another type, the lookup throws,
     * and the quoted field name labels that error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.btn_back = finder.findRequiredViewAsType(source, R.id.title_back, "field 'btn_back'", Button.class);
      target.tv_Grade = finder.findRequiredViewAsType(source, R.id.tv_fabuFS_grade, "field 'tv_Grade'", TextView.class);
      target.ll_Grade = finder.findRequiredViewAsType(source, R.id.ll_fabuFS_grade, "field 'll_Grade'", LinearLayout.class);
      target.tv_Kemu = finder.findRequiredViewAsType(source, R.id.tv_fabuFS_kemu, "field 'tv_Kemu'", TextView.class);
      target.ll_Kemu = finder.findRequiredViewAsType(source, R.id.ll_fabuFS_kemu, "field 'll_Kemu'", LinearLayout.class);
      target.tv_Time = finder.findRequiredViewAsType(source, R.id.tv_fabuFS_time, "field 'tv_Time'", TextView.class);
      target.ll_Time = finder.findRequiredViewAsType(source, R.id.ll_fabuFS_time, "field 'll_Time'", LinearLayout.class);
      target.tv_Address = finder.findRequiredViewAsType(source, R.id.tv_fabuFS_address, "field 'tv_Address'", TextView.class);
      target.ll_Address = finder.findRequiredViewAsType(source, R.id.ll_fabuFS_address, "field 'll_Address'", LinearLayout.class);
      target.et_Price = finder.findRequiredViewAsType(source, R.id.et_fabuFS_price, "field 'et_Price'", EditText.class);
      target.et_Student = finder.findRequiredViewAsType(source, R.id.et_fabuFS_student, "field 'et_Student'", EditText.class);
      // btn_Sure is looked up as a TextView, which matches its declared field type rather than
      // Button.
      target.btn_Sure = finder.findRequiredViewAsType(source, R.id.btn_fabuFS_sure, "field 'btn_Sure'", TextView.class);
    }

    @Override
    public void unbind() {
      // Reading target into a local and clearing this.target at the end means a second unbind hits
      // the null check and throws.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btn_back = null;
      target.tv_Grade = null;
      target.ll_Grade = null;
      target.tv_Kemu = null;
      target.ll_Kemu = null;
      target.tv_Time = null;
      target.ll_Time = null;
      target.tv_Address = null;
      target.ll_Address = null;
      target.et_Price = null;
      target.et_Student = null;
      target.btn_Sure = null;

      this.target = null;
    }
  }
}
