/*
 * Fills KeChengYuYueActivity's view fields from its layout and later clears them again. bind
 * creates an InnerUnbinder whose constructor looks up each view by resource id through the Finder
 * and assigns it to the matching field on the target. The description string passed with each
 * lookup names the field, for use when a required view is missing or has the wrong type. The
 * returned Unbinder's unbind sets the same fields back to null. unbind works only once per
 * binding: a second call finds no target and throws.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class KeChengYuYueActivity$$ViewBinder<T extends KeChengYuYueActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work happens in the InnerUnbinder constructor, so every field of the target is
    // already set when this returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends KeChengYuYueActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The target is kept so unbind can null the same fields later; a non-null value also marks
      // the binding as still live.
      this.target = target;

      // Each required lookup either returns a view of the requested class or fails; none of these
      // fields is ever left null after construction succeeds.
      target.btn_back = finder.findRequiredViewAsType(source, R.id.title_back, "field 'btn_back'", Button.class);
      target.btn_Sure = finder.findRequiredViewAsType(source, R.id.btn_keChengYuYue_sure, "field 'btn_Sure'", Button.class);
      target.tv_First = finder.findRequiredViewAsType(source, R.id.tv_keChengYuYue_first, "field 'tv_First'", TextView.class);
      target.ll_First = finder.findRequiredViewAsType(source, R.id.ll_keChengYuYue_first, "field 'll_First'", LinearLayout.class);
      target.tv_Second = finder.findRequiredViewAsType(source, R.id.tv_keChengYuYue_second, "field 'tv_Second'", TextView.class);
      target.ll_Second = finder.findRequiredViewAsType(source, R.id.ll_keChengYuYue_second, "field 'll_Second'", LinearLayout.class);
      target.cb_grade = finder.findRequiredViewAsType(source, R.id.cb_yuyue_grade, "field 'cb_grade'", CheckBox.class);
      target.rv_mu = finder.findRequiredViewAsType(source, R.id.rv_yuyue_kemu, "field 'rv_mu'", CustomRecyclerView.class);
      target.ll_Teacher = finder.findRequiredViewAsType(source, R.id.ll_keChengYuYue_teacher, "field 'll_Teacher'", LinearLayout.class);
      target.tv_Teacher = finder.findRequiredViewAsType(source, R.id.tv_keChengYuYue_teacher, "field 'tv_Teacher'", TextView.class);
      target.tv_Teacher_price = finder.findRequiredViewAsType(source, R.id.tv_keChengYuYue_teacher_price, "field 'tv_Teacher_price'", TextView.class);
      target.ll_Student = finder.findRequiredViewAsType(source, R.id.ll_keChengYuYue_student, "field 'll_Student'", LinearLayout.class);
      target.tv_Student = finder.findRequiredViewAsType(source, R.id.tv_keChengYuYue_student, "field 'tv_Student'", TextView.class);
      target.tv_Student_price = finder.findRequiredViewAsType(source, R.id.tv_keChengYuYue_student_price, "field 'tv_Student_price'", TextView.class);
      target.iv_Jian = finder.findRequiredViewAsType(source, R.id.iv_keChengYuYue_jian, "field 'iv_Jian'", ImageView.class);
      target.tv_Num = finder.findRequiredViewAsType(source, R.id.tv_keChengYuYue_num, "field 'tv_Num'", TextView.class);
      target.iv_Jia = finder.findRequiredViewAsType(source, R.id.iv_keChengYuYue_jia, "field 'iv_Jia'", ImageView.class);
      target.tv_Gonggao = finder.findRequiredViewAsType(source, R.id.tv_keChengYuYue_gonggao, "field 'tv_Gonggao'", TextView.class);
      // This lookup has no type argument, which matches the field's plain View type, so any widget
      // class under this id is accepted.
      target.tv_Gonggao_null = finder.findRequiredView(source, R.id.tv_keChengYuYue_gonggao_null, "field 'tv_Gonggao_null'");
      target.rv_keChengYuYue = finder.findRequiredViewAsType(source, R.id.rv_keChengYuYue, "field 'rv_keChengYuYue'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a repeated call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field set in the constructor is cleared here, so the activity keeps no view
      // references after unbinding.
      target.btn_back = null;
      target.btn_Sure = null;
      target.tv_First = null;
      target.ll_First = null;
      target.tv_Second = null;
      target.ll_Second = null;
      target.cb_grade = null;
      target.rv_mu = null;
      target.ll_Teacher = null;
      target.tv_Teacher = null;
      target.tv_Teacher_price = null;
      target.ll_Student = null;
      target.tv_Student = null;
      target.tv_Student_price = null;
      target.iv_Jian = null;
      target.tv_Num = null;
      target.iv_Jia = null;
      target.tv_Gonggao = null;
      target.tv_Gonggao_null = null;
      target.rv_keChengYuYue = null;

      // Dropping the reference releases the activity and makes any further unbind call hit the
      // check above.
      this.target = null;
    }
  }
}
