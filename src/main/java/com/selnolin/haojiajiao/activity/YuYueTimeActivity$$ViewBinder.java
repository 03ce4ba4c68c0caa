/*
 * Connects the views of the time-selection screen to the fields of YuYueTimeActivity and later
 * clears them. bind returns an InnerUnbinder whose constructor looks up each view by id through
 * the Finder and assigns it to the target. unbind nulls those same fields and drops the target, so
 * each unbinder can be used only once.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

import noman.weekcalendar.WeekCalendar;

public class YuYueTimeActivity$$ViewBinder<T extends YuYueTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends YuYueTimeActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: if source has no view with that id, or the view has another type,
     * the Finder fails here and names the quoted field in its message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_Year = finder.findRequiredViewAsType(source, R.id.tv_selectTime_year, "field 'tv_Year'", TextView.class);
      target.tv_Month = finder.findRequiredViewAsType(source, R.id.tv_selectTime_month, "field 'tv_Month'", TextView.class);
      target.tv_Day = finder.findRequiredViewAsType(source, R.id.tv_selectTime_day, "field 'tv_Day'", TextView.class);
      target.weekCalendar = finder.findRequiredViewAsType(source, R.id.weekCalendar_selectTime, "field 'weekCalendar'", WeekCalendar.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_selectTime, "field 'recyclerView'", CustomRecyclerView.class);
      target.ll_hint = finder.findRequiredViewAsType(source, R.id.ll_selectTime_hint, "field 'll_hint'", LinearLayout.class);
      target.tv_Result = finder.findRequiredViewAsType(source, R.id.tv_selectTime_result, "field 'tv_Result'", TextView.class);
      target.btn_Sure = finder.findRequiredViewAsType(source, R.id.btn_selectTime_sure, "field 'btn_Sure'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so unbinding twice is an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_Year = null;
      target.tv_Month = null;
      target.tv_Day = null;
      target.weekCalendar = null;
      target.recyclerView = null;
      target.ll_hint = null;
      target.tv_Result = null;
      target.btn_Sure = null;

      // Dropping the reference releases the activity and marks this unbinder as spent.
      this.target = null;
    }
  }
}
