/*
 * Connects SelectTimeActivity's view fields to the views of a layout and later disconnects them.
 * bind returns an InnerUnbinder whose constructor looks up each required id in source through the
 * Finder and stores the view, cast to the field's type, in the target. unbind then sets those same
 * fields to null. bind has to run before the fields are read, and each binder can be unbound only
 * once.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class SelectTimeActivity$$ViewBinder<T extends SelectTimeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder keeps the target, which is how a later unbind reaches the fields set
    // here.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectTimeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, and the quoted string names the field, so a view that is absent
      // or of another class fails here under that field's name.
      target.title_Right = finder.findRequiredViewAsType(source, R.id.title_transp_right, "field 'title_Right'", TextView.class);
      target.tv_Week1 = finder.findRequiredViewAsType(source, R.id.tv_selectTime2_week1, "field 'tv_Week1'", RadioButton.class);
      target.tv_Week2 = finder.findRequiredViewAsType(source, R.id.tv_selectTime2_week2, "field 'tv_Week2'", RadioButton.class);
      target.tv_Week3 = finder.findRequiredViewAsType(source, R.id.tv_selectTime2_week3, "field 'tv_Week3'", RadioButton.class);
      target.tv_Week4 = finder.findRequiredViewAsType(source, R.id.tv_selectTime2_week4, "field 'tv_Week4'", RadioButton.class);
      target.tv_Week5 = finder.findRequiredViewAsType(source, R.id.tv_selectTime2_week5, "field 'tv_Week5'", RadioButton.class);
      target.tv_Week6 = finder.findRequiredViewAsType(source, R.id.tv_selectTime2_week6, "field 'tv_Week6'", RadioButton.class);
      target.tv_Week0 = finder.findRequiredViewAsType(source, R.id.tv_selectTime2_week0, "field 'tv_Week0'", RadioButton.class);
      target.rv = finder.findRequiredViewAsType(source, R.id.rv_selectTime2, "field 'rv'", CustomRecyclerView.class);
      target.ll_Hint = finder.findRequiredViewAsType(source, R.id.ll_selectTime2_hint, "field 'll_Hint'", LinearLayout.class);
      target.btn_Sure = finder.findRequiredViewAsType(source, R.id.btn_selectTime2_sure, "field 'btn_Sure'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws rather than silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title_Right = null;
      target.tv_Week1 = null;
      target.tv_Week2 = null;
      target.tv_Week3 = null;
      target.tv_Week4 = null;
      target.tv_Week5 = null;
      target.tv_Week6 = null;
      target.tv_Week0 = null;
      target.rv = null;
      target.ll_Hint = null;
      target.btn_Sure = null;

      // Dropping the reference marks this binder as spent, which the check above relies on.
      this.target = null;
    }
  }
}
