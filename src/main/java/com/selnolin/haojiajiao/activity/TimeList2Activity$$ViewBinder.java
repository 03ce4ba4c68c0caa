/*
 * Binds the activity's view fields to views found in a given source and later clears them again.
 * bind creates an InnerUnbinder, whose constructor looks up each required view by id and assigns
 * it to the matching field on the target. unbind nulls those same fields and drops its own target
 * reference. The fields are usable only between the two calls, and unbind may run only once per
 * binding.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class TimeList2Activity$$ViewBinder<T extends TimeList2Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TimeList2Activity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rv = finder.findRequiredViewAsType(source, R.id.rv_timeList2, "field 'rv'", CustomRecyclerView.class);
      target.tvTitleRight = finder.findRequiredViewAsType(source, R.id.tv_title_shaixuan, "field 'tvTitleRight'", TextView.class);
      target.iv_Jian = finder.findRequiredViewAsType(source, R.id.iv_timeList2_jian, "field 'iv_Jian'", ImageView.class);
      target.tv_Num = finder.findRequiredViewAsType(source, R.id.tv_timeList2_num, "field 'tv_Num'", TextView.class);
      target.iv_Jia = finder.findRequiredViewAsType(source, R.id.iv_timeList2_jia, "field 'iv_Jia'", ImageView.class);
      target.tv_Gonggao = finder.findRequiredViewAsType(source, R.id.tv_timeList2_gonggao, "field 'tv_Gonggao'", TextView.class);
      // Uses the untyped lookup because this field is declared as a plain View rather than a
      // TextView.
      target.tv_Gonggao_Null = finder.findRequiredView(source, R.id.tv_timeList2_gonggao_null, "field 'tv_Gonggao_Null'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran for this binder, so a second call fails here
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rv = null;
      target.tvTitleRight = null;
      target.iv_Jian = null;
      target.tv_Num = null;
      target.iv_Jia = null;
      target.tv_Gonggao = null;
      target.tv_Gonggao_Null = null;

      // Dropping the reference releases the activity and arms the already-cleared check above for
      // any later call.
      this.target = null;
    }
  }
}
