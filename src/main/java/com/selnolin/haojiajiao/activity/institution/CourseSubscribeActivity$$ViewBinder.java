/*
 * Finds each view the course subscription screen needs by id, casts it and stores it in the
 * activity's fields, and routes clicks on the title-bar text and the time-selection row to the
 * activity's onClick. The inner unbinder's constructor does all the binding at once. Its unbind
 * clears the fields, detaches the two listeners, and may run only once per binding.
 */
package com.selnolin.haojiajiao.activity.institution;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.MyRecyclerView;

public class CourseSubscribeActivity$$ViewBinder<T extends CourseSubscribeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor, and the caller keeps the returned
    // Unbinder to release the views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CourseSubscribeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept separately so unbind can still detach the click listener after the matching activity
     * field has been set to null.
     */
    private View tvTitleShaixuanView;

    private View llCourseSelectTimeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names the field and the method that need this view, for the error the
      // finder reports when the id is absent from the layout.
      view = finder.findRequiredView(source, R.id.tv_title_shaixuan, "field 'tvTitleShaixuan' and method 'onClick'");
      target.tvTitleShaixuan = (TextView) finder.castView(view, R.id.tv_title_shaixuan, "field 'tvTitleShaixuan'");
      tvTitleShaixuanView = view;
      // The debouncing listener drops a click that follows another too closely, then hands the
      // tapped view to onClick, which switches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvCourseSubname = finder.findRequiredViewAsType(source, R.id.tv_course_subname, "field 'tvCourseSubname'", TextView.class);
      target.tvCourseSubAddress = finder.findRequiredViewAsType(source, R.id.tv_course_sub_address, "field 'tvCourseSubAddress'", TextView.class);
      target.etCourseName = finder.findRequiredViewAsType(source, R.id.et_course_name, "field 'etCourseName'", EditText.class);
      target.etCourseTel = finder.findRequiredViewAsType(source, R.id.et_course_tel, "field 'etCourseTel'", EditText.class);
      view = finder.findRequiredView(source, R.id.ll_course_select_time, "field 'llCourseSelectTime' and method 'onClick'");
      target.llCourseSelectTime = (LinearLayout) finder.castView(view, R.id.ll_course_select_time, "field 'llCourseSelectTime'");
      llCourseSelectTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rvCourseSubTime = finder.findRequiredViewAsType(source, R.id.rv_course_sub_time, "field 'rvCourseSubTime'", MyRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of this method, so a second call fails here instead of
      // touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitleShaixuan = null;
      target.tvCourseSubname = null;
      target.tvCourseSubAddress = null;
      target.etCourseName = null;
      target.etCourseTel = null;
      target.llCourseSelectTime = null;
      target.rvCourseSubTime = null;

      tvTitleShaixuanView.setOnClickListener(null);
      tvTitleShaixuanView = null;
      llCourseSelectTimeView.setOnClickListener(null);
      llCourseSelectTimeView = null;

      this.target = null;
    }
  }
}
