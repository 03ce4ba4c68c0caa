/*
 * Butter Knife binding for the focus screen: bind creates an InnerUnbinder whose constructor looks
 * up six views by id in source and stores them in the activity's fields, and unbind later sets
 * those fields back to null. The activity's @BindView fields must keep these names and types for
 * the assignments to compile.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

@SuppressWarnings("unchecked")
public class MyFocusActivity$$ViewBinder<T extends MyFocusActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyFocusActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent or the view is not of the given class;
      // the quoted field text goes into that error message.
      target.rbMyFocus1 = finder.findRequiredViewAsType(source, R.id.rb_myFocus_1, "field 'rbMyFocus1'", RadioButton.class);
      target.rbMyFocus2 = finder.findRequiredViewAsType(source, R.id.rb_myFocus_2, "field 'rbMyFocus2'", RadioButton.class);
      target.rbMyFocus3 = finder.findRequiredViewAsType(source, R.id.rb_myFocus_3, "field 'rbMyFocus3'", RadioButton.class);
      target.rvMyFocus = finder.findRequiredViewAsType(source, R.id.rv_myFocus, "field 'rvMyFocus'", CustomRecyclerView.class);
      target.llMyFocusHint = finder.findRequiredViewAsType(source, R.id.ll_myFocus_hint, "field 'llMyFocusHint'", LinearLayout.class);
      target.srlMyFocusRefresh = finder.findRequiredViewAsType(source, R.id.srl_myFocus_refresh, "field 'srlMyFocusRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rbMyFocus1 = null;
      target.rbMyFocus2 = null;
      target.rbMyFocus3 = null;
      target.rvMyFocus = null;
      target.llMyFocusHint = null;
      target.srlMyFocusRefresh = null;

      this.target = null;
    }
  }
}
