/*
 * Copies six views from the schedule layout into the activity's fields when bind runs, and returns
 * an unbinder that keeps the activity until unbind clears the same fields. Each lookup is required
 * and typed. A missing id or a view of the wrong class fails at bind time, and the error names the
 * field.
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

import noman.weekcalendar.WeekCalendar;

public class TeacherClassScheduleActivity$$ViewBinder<T extends TeacherClassScheduleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity so that unbind can null exactly the fields set in the constructor.
   * Once target is null, the binding counts as released.
   */
  protected static class InnerUnbinder<T extends TeacherClassScheduleActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_Year = finder.findRequiredViewAsType(source, R.id.tv_classSchedule_year, "field 'tv_Year'", TextView.class);
      target.tv_Month = finder.findRequiredViewAsType(source, R.id.tv_classSchedule_month, "field 'tv_Month'", TextView.class);
      target.weekCalendar = finder.findRequiredViewAsType(source, R.id.weekCalendar_teacher_Schedule, "field 'weekCalendar'", WeekCalendar.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.srl_ClassSchedule_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_ClassSchedule, "field 'recyclerView'", CustomRecyclerView.class);
      target.ll_hint = finder.findRequiredViewAsType(source, R.id.ll_ClassSchedule_hint, "field 'll_hint'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here instead of doing nothing, because target was set to null
      // at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_Year = null;
      target.tv_Month = null;
      target.weekCalendar = null;
      target.swipeRefreshLayout = null;
      target.recyclerView = null;
      target.ll_hint = null;

      // Dropping the reference lets the activity be collected and marks this unbinder as spent.
      this.target = null;
    }
  }
}
