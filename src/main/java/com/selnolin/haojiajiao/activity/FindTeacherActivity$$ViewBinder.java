/*
 * Connects a FindTeacherActivity to ten views of its layout. bind hands the work to InnerUnbinder,
 * whose constructor looks up each view by resource id in the source, casts it to the field's type
 * and stores it on the activity. unbind later clears the same fields. The returned Unbinder holds
 * the activity until unbind runs, and unbind may run only once.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class FindTeacherActivity$$ViewBinder<T extends FindTeacherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindTeacherActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails at bind time if the id is absent from the source or the view has another
     * type; the quoted text names the field in that error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_title_shaixuan, "field 'tv_right'", TextView.class);
      target.et_Search = finder.findRequiredViewAsType(source, R.id.et_findTeacher_search, "field 'et_Search'", EditText.class);
      target.btn_Search = finder.findRequiredViewAsType(source, R.id.btn_findTeacher_search, "field 'btn_Search'", ImageView.class);
      target.rb_1 = finder.findRequiredViewAsType(source, R.id.rb_findTeacher_1, "field 'rb_1'", RadioButton.class);
      target.rb_2 = finder.findRequiredViewAsType(source, R.id.rb_findTeacher_2, "field 'rb_2'", RadioButton.class);
      target.rb_3 = finder.findRequiredViewAsType(source, R.id.rb_findTeacher_3, "field 'rb_3'", RadioButton.class);
      target.rb_4 = finder.findRequiredViewAsType(source, R.id.rb_findTeacher_4, "field 'rb_4'", RadioButton.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
      target.ll_Hint = finder.findRequiredViewAsType(source, R.id.ll_findTeacher_hint, "field 'll_Hint'", LinearLayout.class);
      target.srl_Refresh = finder.findRequiredViewAsType(source, R.id.srl_findTeacher_refresh, "field 'srl_Refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      // A cleared target means unbind already ran, so a second call is rejected instead of
      // silently doing nothing.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_right = null;
      target.et_Search = null;
      target.btn_Search = null;
      target.rb_1 = null;
      target.rb_2 = null;
      target.rb_3 = null;
      target.rb_4 = null;
      target.recyclerView = null;
      target.ll_Hint = null;
      target.srl_Refresh = null;

      // The reference is dropped last, which marks this binder as spent for the check above and
      // stops it holding the activity.
      this.target = null;
    }
  }
}
