/*
 * Connects KeChengYuYue2Activity's six annotated view fields to its layout. bind creates an
 * InnerUnbinder, whose constructor finds each view by id and type through the Finder and assigns
 * it to the matching field. unbind nulls the same six fields and releases the activity, and it can
 * run only once per binding.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class KeChengYuYue2Activity$$ViewBinder<T extends KeChengYuYue2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends KeChengYuYue2Activity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with the quoted field description when the view is missing or of another
     * class, so a mismatch with the layout surfaces as soon as the activity binds.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.cb_Grade = finder.findRequiredViewAsType(source, R.id.cb_yuyue2_grade, "field 'cb_Grade'", CheckBox.class);
      target.rv_Kemu = finder.findRequiredViewAsType(source, R.id.rv_yuyue2_kemu, "field 'rv_Kemu'", CustomRecyclerView.class);
      target.tv_Teacher = finder.findRequiredViewAsType(source, R.id.tv_keChengYuYue2_teacher, "field 'tv_Teacher'", TextView.class);
      target.tvKe_TeacherPrice = finder.findRequiredViewAsType(source, R.id.tv_keChengYuYue2_teacher_price, "field 'tvKe_TeacherPrice'", TextView.class);
      target.ll_Teacher = finder.findRequiredViewAsType(source, R.id.ll_keChengYuYue2_teacher, "field 'll_Teacher'", LinearLayout.class);
      target.btn_Sure = finder.findRequiredViewAsType(source, R.id.btn_keChengYuYue2_sure, "field 'btn_Sure'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so calling it twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cb_Grade = null;
      target.rv_Kemu = null;
      target.tv_Teacher = null;
      target.tvKe_TeacherPrice = null;
      target.ll_Teacher = null;
      target.btn_Sure = null;

      this.target = null;
    }
  }
}
