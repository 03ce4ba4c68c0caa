/*
 * Binds the ten views of a TuanKeListActivity layout to that activity's fields, and later clears
 * them again. bind hands the finder, target and source to an InnerUnbinder. Its constructor looks
 * up every view by id right away and assigns each one to the matching field. The Unbinder it
 * returns is what the caller keeps: unbind nulls those same fields and drops the target, so the
 * binder is meant to be bound once and unbound once.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

import noman.weekcalendar.WeekCalendar;

public class TuanKeListActivity$$ViewBinder<T extends TuanKeListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen inside the InnerUnbinder constructor, so the views are bound before bind
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TuanKeListActivity> implements Unbinder {
    /**
     * This is the only state the unbinder holds; null marks bindings that have already been
     * cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup asks the finder for the view with this id inside source as the given class;
      // the quoted field name is the label used if the view is missing or of another type.
      target.tv_Year = finder.findRequiredViewAsType(source, R.id.tv_tuanke_year, "field 'tv_Year'", TextView.class);
      target.tv_Month = finder.findRequiredViewAsType(source, R.id.tv_tuanke_month, "field 'tv_Month'", TextView.class);
      target.weekCalendar = finder.findRequiredViewAsType(source, R.id.weekCalendar_tuanke, "field 'weekCalendar'", WeekCalendar.class);
      target.rv = finder.findRequiredViewAsType(source, R.id.rv_tuanke, "field 'rv'", CustomRecyclerView.class);
      target.ll_Hint = finder.findRequiredViewAsType(source, R.id.ll_tuanke_hint, "field 'll_Hint'", LinearLayout.class);
      target.srl_Refresh = finder.findRequiredViewAsType(source, R.id.srl_tuanke_refresh, "field 'srl_Refresh'", SwipeRefreshLayout.class);
      target.btn_Back = finder.findRequiredViewAsType(source, R.id.btn_tuanke_back, "field 'btn_Back'", Button.class);
      target.et_Tuanke = finder.findRequiredViewAsType(source, R.id.maintitle_et_tuanke, "field 'et_Tuanke'", EditText.class);
      target.btn_Tuanke = finder.findRequiredViewAsType(source, R.id.maintitle_btn_tuanke, "field 'btn_Tuanke'", ImageView.class);
      target.tv_Tuanke = finder.findRequiredViewAsType(source, R.id.tv_tuanke, "field 'tv_Tuanke'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind lands here because the first one ends by nulling target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_Year = null;
      target.tv_Month = null;
      target.weekCalendar = null;
      target.rv = null;
      target.ll_Hint = null;
      target.srl_Refresh = null;
      target.btn_Back = null;
      target.et_Tuanke = null;
      target.btn_Tuanke = null;
      target.tv_Tuanke = null;

      // Cleared last, after the fields, so this guard only trips once every view reference has
      // been released.
      this.target = null;
    }
  }
}
