/*
 * Binds the six view fields of a FindStudentActivity to views found by resource id in a given
 * source, and clears them again later. bind creates an InnerUnbinder, and its constructor does
 * every lookup at once. Calling unbind on that object nulls the same six fields and then its own
 * stored target, so it can be used only once.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class FindStudentActivity$$ViewBinder<T extends FindStudentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindStudentActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup uses findRequiredViewAsType, which fails when the id is missing or the view has
     * a different type; the quoted string names the field in that failure message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_title_shaixuan, "field 'tv_right'", TextView.class);
      target.et_Search = finder.findRequiredViewAsType(source, R.id.et_findStudent_search, "field 'et_Search'", EditText.class);
      target.btn_Search = finder.findRequiredViewAsType(source, R.id.btn_findStudent_search, "field 'btn_Search'", ImageView.class);
      target.rv_FindStudent = finder.findRequiredViewAsType(source, R.id.rv_findStudent, "field 'rv_FindStudent'", CustomRecyclerView.class);
      target.ll_Hint = finder.findRequiredViewAsType(source, R.id.ll_findStudent_hint, "field 'll_Hint'", LinearLayout.class);
      target.srl_Refresh = finder.findRequiredViewAsType(source, R.id.srl_findStudent_refresh, "field 'srl_Refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The stored target also records whether the views are still bound: once it is null, any
      // further unbind call throws here instead of touching the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_right = null;
      target.et_Search = null;
      target.btn_Search = null;
      target.rv_FindStudent = null;
      target.ll_Hint = null;
      target.srl_Refresh = null;

      // The target is cleared last, after its fields, so the check above rejects a second unbind.
      this.target = null;
    }
  }
}
