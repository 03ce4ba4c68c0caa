/*
 * Butter Knife binder for KeChengDetail2Activity. bind returns an InnerUnbinder whose constructor
 * looks up twelve views in the source by id and type-checks each one. It stores each view into the
 * matching field of the activity. unbind later sets those same fields back to null and drops the
 * activity reference, so one binding can be cleared only once.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.MyRecyclerView;

public class KeChengDetail2Activity$$ViewBinder<T extends KeChengDetail2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work happens in the InnerUnbinder constructor, and the object returned here is
    // the only handle that can undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends KeChengDetail2Activity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: Butter Knife throws if the id is missing from the source or the
      // view is not of the given class, and the quoted field name appears in that error.
      target.iv_Photo = finder.findRequiredViewAsType(source, R.id.iv_keChengDetail2_photo, "field 'iv_Photo'", ImageView.class);
      target.tv_Name = finder.findRequiredViewAsType(source, R.id.tv_keChengDetail2_name, "field 'tv_Name'", TextView.class);
      target.iv_Gender = finder.findRequiredViewAsType(source, R.id.iv_keChengDetail2_gender, "field 'iv_Gender'", ImageView.class);
      target.iv_Tag = finder.findRequiredViewAsType(source, R.id.iv_keChengDetail2_tag, "field 'iv_Tag'", ImageView.class);
      target.iv_Star1 = finder.findRequiredViewAsType(source, R.id.iv_keChengDetail2_star1, "field 'iv_Star1'", ImageView.class);
      target.iv_Star2 = finder.findRequiredViewAsType(source, R.id.iv_keChengDetail2_star2, "field 'iv_Star2'", ImageView.class);
      target.iv_Star3 = finder.findRequiredViewAsType(source, R.id.iv_keChengDetail2_star3, "field 'iv_Star3'", ImageView.class);
      target.iv_Star4 = finder.findRequiredViewAsType(source, R.id.iv_keChengDetail2_star4, "field 'iv_Star4'", ImageView.class);
      target.iv_Star5 = finder.findRequiredViewAsType(source, R.id.iv_keChengDetail2_star5, "field 'iv_Star5'", ImageView.class);
      target.tv_Xuexiao = finder.findRequiredViewAsType(source, R.id.tv_keChengDetail2_xuexiao, "field 'tv_Xuexiao'", TextView.class);
      target.rv_Honor = finder.findRequiredViewAsType(source, R.id.rv_keChengDetail2_honor, "field 'rv_Honor'", MyRecyclerView.class);
      target.btn_Yuyue = finder.findRequiredViewAsType(source, R.id.btn_keChengDetail2_yuyue, "field 'btn_Yuyue'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_Photo = null;
      target.tv_Name = null;
      target.iv_Gender = null;
      target.iv_Tag = null;
      target.iv_Star1 = null;
      target.iv_Star2 = null;
      target.iv_Star3 = null;
      target.iv_Star4 = null;
      target.iv_Star5 = null;
      target.tv_Xuexiao = null;
      target.rv_Honor = null;
      target.btn_Yuyue = null;

      // Clearing target last is what marks this unbinder as spent for the check above.
      this.target = null;
    }
  }
}
