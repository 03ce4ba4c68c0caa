/*
 * Connects KeChengListActivity's twelve annotated view fields to the views in its layout. bind
 * builds an InnerUnbinder, whose constructor looks up each view by id through the Finder and
 * assigns it to the matching field. unbind later sets those same fields back to null, and it can
 * run only once per binding.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class KeChengListActivity$$ViewBinder<T extends KeChengListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity between binding and unbinding, and target also marks whether the bindings
   * are still in place.
   */
  protected static class InnerUnbinder<T extends KeChengListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with the quoted field description when the id is missing from
      // source or the view is not of the given class, so a layout that no longer matches shows up
      // at bind time.
      target.btn_Back = finder.findRequiredViewAsType(source, R.id.btn_keChengList_back, "field 'btn_Back'", Button.class);
      target.rb_Left = finder.findRequiredViewAsType(source, R.id.rb_keChengList_left, "field 'rb_Left'", RadioButton.class);
      target.rb_Right = finder.findRequiredViewAsType(source, R.id.rb_keChengList_right, "field 'rb_Right'", RadioButton.class);
      target.rb_jgkc = finder.findRequiredViewAsType(source, R.id.rb_jgkc, "field 'rb_jgkc'", RadioButton.class);
      target.rgKeChengList = finder.findRequiredViewAsType(source, R.id.rg_keChengList, "field 'rgKeChengList'", RadioGroup.class);
      // rb_Bottom is a RadioGroup despite its name, which matches the type the activity declares
      // for it.
      target.rb_Bottom = finder.findRequiredViewAsType(source, R.id.rb_keChengList_bottom, "field 'rb_Bottom'", RadioGroup.class);
      target.rb_BottomLeft = finder.findRequiredViewAsType(source, R.id.rb_keChengList_bottom_left, "field 'rb_BottomLeft'", RadioButton.class);
      target.rb_BottomCenter = finder.findRequiredViewAsType(source, R.id.rb_keChengList_bottom_center, "field 'rb_BottomCenter'", RadioButton.class);
      target.rb_BottomRight = finder.findRequiredViewAsType(source, R.id.rb_keChengList_bottom_right, "field 'rb_BottomRight'", RadioButton.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
      target.llKeChengListHint = finder.findRequiredViewAsType(source, R.id.ll_keChengList_hint, "field 'llKeChengListHint'", LinearLayout.class);
      target.srl = finder.findRequiredViewAsType(source, R.id.srl_keChengList_refresh, "field 'srl'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btn_Back = null;
      target.rb_Left = null;
      target.rb_Right = null;
      target.rb_jgkc = null;
      target.rgKeChengList = null;
      target.rb_Bottom = null;
      target.rb_BottomLeft = null;
      target.rb_BottomCenter = null;
      target.rb_BottomRight = null;
      target.recyclerView = null;
      target.llKeChengListHint = null;
      target.srl = null;

      // Drops the reference so that the unbinder no longer holds the activity.
      this.target = null;
    }
  }
}
