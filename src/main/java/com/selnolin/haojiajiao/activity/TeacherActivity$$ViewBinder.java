/*
 * Connects the views of the teacher screen layout to the matching fields of a TeacherActivity, and
 * later clears them. bind hands the work to InnerUnbinder. Its constructor looks up each of the
 * thirteen views by id in the source and assigns it to the target. Its unbind sets the same
 * thirteen fields back to null and drops the target, so a binding can be cleared only once.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class TeacherActivity$$ViewBinder<T extends TeacherActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new unbinder, so every binding keeps its own target and can be cleared on
    // its own.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TeacherActivity> implements Unbinder {
    /**
     * Stays set until unbind runs; null afterwards means the bindings are already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one: if the id is absent or the view has another type, the
      // finder fails instead of leaving the field null, and the quoted field name identifies the
      // failing binding.
      target.ivTeacherPhoto = finder.findRequiredViewAsType(source, R.id.iv_teacher_photo, "field 'ivTeacherPhoto'", ImageView.class);
      target.tvTeacherName = finder.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
      target.ivTeacherStar1 = finder.findRequiredViewAsType(source, R.id.iv_teacher_star1, "field 'ivTeacherStar1'", ImageView.class);
      target.ivTeacherStar2 = finder.findRequiredViewAsType(source, R.id.iv_teacher_star2, "field 'ivTeacherStar2'", ImageView.class);
      target.ivTeacherStar3 = finder.findRequiredViewAsType(source, R.id.iv_teacher_star3, "field 'ivTeacherStar3'", ImageView.class);
      target.ivTeacherStar4 = finder.findRequiredViewAsType(source, R.id.iv_teacher_star4, "field 'ivTeacherStar4'", ImageView.class);
      target.ivTeacherStar5 = finder.findRequiredViewAsType(source, R.id.iv_teacher_star5, "field 'ivTeacherStar5'", ImageView.class);
      target.llTeacher1 = finder.findRequiredViewAsType(source, R.id.ll_teacher_1, "field 'llTeacher1'", LinearLayout.class);
      target.llTeacher2 = finder.findRequiredViewAsType(source, R.id.ll_teacher_2, "field 'llTeacher2'", LinearLayout.class);
      target.llTeacher3 = finder.findRequiredViewAsType(source, R.id.ll_teacher_3, "field 'llTeacher3'", LinearLayout.class);
      target.llTeacher4 = finder.findRequiredViewAsType(source, R.id.ll_teacher_4, "field 'llTeacher4'", LinearLayout.class);
      target.llTeacher5 = finder.findRequiredViewAsType(source, R.id.ll_teacher_5, "field 'llTeacher5'", LinearLayout.class);
      target.ivTeacherOnOff = finder.findRequiredViewAsType(source, R.id.iv_teacher_OnOff, "field 'ivTeacherOnOff'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call on the same binding throws here rather than clearing the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivTeacherPhoto = null;
      target.tvTeacherName = null;
      target.ivTeacherStar1 = null;
      target.ivTeacherStar2 = null;
      target.ivTeacherStar3 = null;
      target.ivTeacherStar4 = null;
      target.ivTeacherStar5 = null;
      target.llTeacher1 = null;
      target.llTeacher2 = null;
      target.llTeacher3 = null;
      target.llTeacher4 = null;
      target.llTeacher5 = null;
      target.ivTeacherOnOff = null;

      // Clearing the reference lets the activity be released, and it makes any later unbind hit
      // the check above.
      this.target = null;
    }
  }
}
