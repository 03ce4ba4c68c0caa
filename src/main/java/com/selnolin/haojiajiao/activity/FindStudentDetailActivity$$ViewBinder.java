/*
 * Connects FindStudentDetailActivity's view fields to the views of its inflated layout, and later
 * releases them. bind creates an InnerUnbinder, whose constructor does all eighteen lookups
 * against source through the ButterKnife Finder and keeps the target. unbind then nulls the same
 * eighteen fields and drops the target. The two steps must run in that order, and unbind may run
 * only once.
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

/**
 * bind does no work itself; every lookup happens inside the InnerUnbinder constructor, so the
 * returned Unbinder is the only handle for clearing the fields later.
 */
public class FindStudentDetailActivity$$ViewBinder<T extends FindStudentDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindStudentDetailActivity> implements Unbinder {
    /**
     * Holds the activity between bind and unbind; null means the bindings were already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one, so a layout that lacks any of these ids, or holds a view of
      // another type, fails here at bind time instead of leaving a null field; the string names
      // the field in that error.
      target.ivTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_search, "field 'ivTitleRight'", ImageView.class);
      target.ivTitleShare = finder.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
      target.llTitleRight = finder.findRequiredViewAsType(source, R.id.ll_title_search, "field 'llTitleRight'", LinearLayout.class);
      target.iv_photo = finder.findRequiredViewAsType(source, R.id.iv_fsd_photo, "field 'iv_photo'", ImageView.class);
      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_fsd_username, "field 'tv_name'", TextView.class);
      target.tv_Title = finder.findRequiredViewAsType(source, R.id.tv_fsd_title, "field 'tv_Title'", TextView.class);
      target.tv_Price = finder.findRequiredViewAsType(source, R.id.tv_fsd_price, "field 'tv_Price'", TextView.class);
      target.tv_FabuTime = finder.findRequiredViewAsType(source, R.id.tv_fsd_fabuTime, "field 'tv_FabuTime'", TextView.class);
      target.rv_time = finder.findRequiredViewAsType(source, R.id.rv_fsd_time, "field 'rv_time'", CustomRecyclerView.class);
      target.tv_Kemu = finder.findRequiredViewAsType(source, R.id.tv_fsd_kemu, "field 'tv_Kemu'", TextView.class);
      target.tv_Grade = finder.findRequiredViewAsType(source, R.id.tv_fsd_grade, "field 'tv_Grade'", TextView.class);
      target.tv_Time = finder.findRequiredViewAsType(source, R.id.tv_fsd_time, "field 'tv_Time'", TextView.class);
      target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_fsd_num, "field 'tv_num'", TextView.class);
      target.tv_Salary = finder.findRequiredViewAsType(source, R.id.tv_fsd_salary, "field 'tv_Salary'", TextView.class);
      target.tv_Student = finder.findRequiredViewAsType(source, R.id.tv_fsd_student, "field 'tv_Student'", TextView.class);
      target.tv_Teacher = finder.findRequiredViewAsType(source, R.id.tv_fsd_teacher, "field 'tv_Teacher'", TextView.class);
      target.btn_Apply = finder.findRequiredViewAsType(source, R.id.btn_fsd_apply, "field 'btn_Apply'", Button.class);
      target.ll_more = finder.findRequiredViewAsType(source, R.id.ll_fsd_more, "field 'll_more'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws rather than silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivTitleRight = null;
      target.ivTitleShare = null;
      target.llTitleRight = null;
      target.iv_photo = null;
      target.tv_name = null;
      target.tv_Title = null;
      target.tv_Price = null;
      target.tv_FabuTime = null;
      target.rv_time = null;
      target.tv_Kemu = null;
      target.tv_Grade = null;
      target.tv_Time = null;
      target.tv_num = null;
      target.tv_Salary = null;
      target.tv_Student = null;
      target.tv_Teacher = null;
      target.btn_Apply = null;
      target.ll_more = null;

      // Clearing the reference last lets the null check above detect repeated calls.
      this.target = null;
    }
  }
}
