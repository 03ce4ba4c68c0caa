/*
 * Looks up each of the activity's ten bound views by resource id and stores them in its fields,
 * then clears them again on unbind. bind only creates an InnerUnbinder, whose constructor does all
 * the lookups against the given source. unbind nulls every field and then its own target, so each
 * binding can be released once.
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

public class SelectTime2Activity$$ViewBinder<T extends SelectTime2Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity between bind and unbind; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends SelectTime2Activity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The description string names the field in the error findRequiredViewAsType raises when the
      // id is missing from the layout or the view has another type.
      target.title_Back = finder.findRequiredViewAsType(source, R.id.title_transp_back, "field 'title_Back'", Button.class);
      target.title_Right = finder.findRequiredViewAsType(source, R.id.title_transp_right, "field 'title_Right'", TextView.class);
      target.tv_Year = finder.findRequiredViewAsType(source, R.id.tv_selectTime3_year, "field 'tv_Year'", TextView.class);
      target.tv_Month = finder.findRequiredViewAsType(source, R.id.tv_selectTime3_month, "field 'tv_Month'", TextView.class);
      target.tv_Day = finder.findRequiredViewAsType(source, R.id.tv_selectTime3_day, "field 'tv_Day'", TextView.class);
      target.tv_Result = finder.findRequiredViewAsType(source, R.id.tv_selectTime3_result, "field 'tv_Result'", TextView.class);
      target.weekCalendar = finder.findRequiredViewAsType(source, R.id.weekCalendar_selectTime3, "field 'weekCalendar'", WeekCalendar.class);
      target.rv = finder.findRequiredViewAsType(source, R.id.rv_selectTime3, "field 'rv'", CustomRecyclerView.class);
      target.ll_Hint = finder.findRequiredViewAsType(source, R.id.ll_selectTime3_hint, "field 'll_Hint'", LinearLayout.class);
      target.btn_Sure = finder.findRequiredViewAsType(source, R.id.btn_selectTime3_sure, "field 'btn_Sure'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of silently nulling fields of an activity that may have
      // been bound again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title_Back = null;
      target.title_Right = null;
      target.tv_Year = null;
      target.tv_Month = null;
      target.tv_Day = null;
      target.tv_Result = null;
      target.weekCalendar = null;
      target.rv = null;
      target.ll_Hint = null;
      target.btn_Sure = null;

      // Clearing the target last is what lets the null check above detect repeated calls.
      this.target = null;
    }
  }
}
