/*
 * Binds the four views of the topic article list into a FaXianListActivity: the title-bar text
 * button, the CustomRecyclerView, the empty-list hint layout and the swipe-refresh container. bind
 * returns an InnerUnbinder whose constructor finds each required view by resource id and assigns
 * the target's field. unbind nulls the same fields and the stored target, so calling it twice
 * throws IllegalStateException.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class FaXianListActivity$$ViewBinder<T extends FaXianListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FaXianListActivity> implements Unbinder {
    protected T target;

    /**
     * Each field must exist in the layout with the given type; the quoted name labels the field if
     * the lookup fails.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitleShaixuan = finder.findRequiredViewAsType(source, R.id.tv_title_shaixuan, "field 'tvTitleShaixuan'", TextView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
      target.ll_Hint = finder.findRequiredViewAsType(source, R.id.ll_faXianList_hint, "field 'll_Hint'", LinearLayout.class);
      target.srl_Refresh = finder.findRequiredViewAsType(source, R.id.srl_faXianList_refresh, "field 'srl_Refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitleShaixuan = null;
      target.recyclerView = null;
      target.ll_Hint = null;
      target.srl_Refresh = null;

      this.target = null;
    }
  }
}
