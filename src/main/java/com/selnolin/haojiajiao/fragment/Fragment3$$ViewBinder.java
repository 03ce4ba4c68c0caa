/*
 * Binds the four views of a Fragment3 layout onto its fields and clears them again. bind hands the
 * work to InnerUnbinder, whose constructor looks up each id in the source with
 * findRequiredViewAsType, which requires the view to exist with the given type, and keeps the
 * target. unbind nulls those fields and the kept target, so a second unbind throws
 * IllegalStateException.
 */
package com.selnolin.haojiajiao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class Fragment3$$ViewBinder<T extends Fragment3> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Fragment3> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.title_back = finder.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", Button.class);
      target.title_name = finder.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
      target.rvFragment3 = finder.findRequiredViewAsType(source, R.id.rv_fragment3, "field 'rvFragment3'", RecyclerView.class);
      target.srlFragment3Refresh = finder.findRequiredViewAsType(source, R.id.srl_fragment3_refresh, "field 'srlFragment3Refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title_back = null;
      target.title_name = null;
      target.rvFragment3 = null;
      target.srlFragment3Refresh = null;

      // Dropping the target marks the bindings as cleared and releases the fragment.
      this.target = null;
    }
  }
}
