/*
 * Binds the view fields of the publish form activity to their views in the layout, and clears
 * those fields again when asked. bind hands the work to InnerUnbinder. Its constructor looks up
 * all thirteen views through the Finder and stores them on the target, and Butter Knife's required
 * lookup fails if an id is missing. unbind later nulls the same thirteen fields and then drops its
 * own reference to the target, so a second unbind call throws.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class FaBuFindTeacherActivity$$ViewBinder<T extends FaBuFindTeacherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target only between binding and unbinding. The null or non-null state of the field
   * is how unbind tells whether the bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends FaBuFindTeacherActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup passes a field description, which Butter Knife puts into its error message
      // when the id is absent or the view has another type. btn_Sure is requested as a TextView to
      // match its declared field type.
      target.et_Title = finder.findRequiredViewAsType(source, R.id.et_fabu_title, "field 'et_Title'", EditText.class);
      target.tv_Grade = finder.findRequiredViewAsType(source, R.id.tv_fabu_grade, "field 'tv_Grade'", TextView.class);
      target.ll_Grade = finder.findRequiredViewAsType(source, R.id.ll_fabu_grade, "field 'll_Grade'", LinearLayout.class);
      target.tv_Kemu = finder.findRequiredViewAsType(source, R.id.tv_fabu_kemu, "field 'tv_Kemu'", TextView.class);
      target.ll_Kemu = finder.findRequiredViewAsType(source, R.id.ll_fabu_kemu, "field 'll_Kemu'", LinearLayout.class);
      target.tv_Time = finder.findRequiredViewAsType(source, R.id.tv_fabu_time, "field 'tv_Time'", TextView.class);
      target.ll_Time = finder.findRequiredViewAsType(source, R.id.ll_fabu_time, "field 'll_Time'", LinearLayout.class);
      target.tv_Address = finder.findRequiredViewAsType(source, R.id.tv_fabu_address, "field 'tv_Address'", TextView.class);
      target.ll_Address = finder.findRequiredViewAsType(source, R.id.ll_fabu_address, "field 'll_Address'", LinearLayout.class);
      target.et_Price = finder.findRequiredViewAsType(source, R.id.et_fabu_price, "field 'et_Price'", EditText.class);
      target.et_Student = finder.findRequiredViewAsType(source, R.id.et_fabu_student, "field 'et_Student'", EditText.class);
      target.et_Teacher = finder.findRequiredViewAsType(source, R.id.et_fabu_teacher, "field 'et_Teacher'", EditText.class);
      target.btn_Sure = finder.findRequiredViewAsType(source, R.id.btn_fabu_sure, "field 'btn_Sure'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeated call fails here instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_Title = null;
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
      target.et_Teacher = null;
      target.btn_Sure = null;

      // This reference is cleared last, after the fields, and that is what lets the null check
      // above detect a second call.
      this.target = null;
    }
  }
}
