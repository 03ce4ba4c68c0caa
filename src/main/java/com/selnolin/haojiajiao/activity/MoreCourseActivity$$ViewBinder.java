/*
 * Fills the eight view fields of a MoreCourseActivity from its layout and clears them again. bind
 * hands back an InnerUnbinder whose constructor looks up each view by id through the Finder and
 * casts it to the field's declared type. unbind nulls the same fields and then drops its own
 * target reference, so a second unbind call fails.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class MoreCourseActivity$$ViewBinder<T extends MoreCourseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MoreCourseActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup passes the source to search and a field description that ButterKnife puts in
      // its error when the id is missing or the view has another type; the lines below follow the
      // same pattern.
      target.btn_Back = finder.findRequiredViewAsType(source, R.id.btn_moreCourse_back, "field 'btn_Back'", Button.class);
      target.et_Search = finder.findRequiredViewAsType(source, R.id.et_moreCourse_search, "field 'et_Search'", TextView.class);
      target.ll_Search = finder.findRequiredViewAsType(source, R.id.ll_moreCourse_search, "field 'll_Search'", LinearLayout.class);
      target.btn_Search = finder.findRequiredViewAsType(source, R.id.btn_moreCourse_search, "field 'btn_Search'", ImageView.class);
      target.tv_Search = finder.findRequiredViewAsType(source, R.id.tv_moreCourse_search, "field 'tv_Search'", TextView.class);
      target.rv_Left = finder.findRequiredViewAsType(source, R.id.rv_moreCourse_left, "field 'rv_Left'", CustomRecyclerView.class);
      target.ll_hint = finder.findRequiredViewAsType(source, R.id.ll_moreCourse_hint, "field 'll_hint'", LinearLayout.class);
      target.rv_Right = finder.findRequiredViewAsType(source, R.id.rv_moreCourse_right, "field 'rv_Right'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, because the last step below clears it; the
      // check makes a repeated call throw instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btn_Back = null;
      target.et_Search = null;
      target.ll_Search = null;
      target.btn_Search = null;
      target.tv_Search = null;
      target.rv_Left = null;
      target.ll_hint = null;
      target.rv_Right = null;

      this.target = null;
    }
  }
}
