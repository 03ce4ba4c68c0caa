/*
 * Binds each annotated view field of a SearchActivity to the view with the matching id, and clears
 * those fields again on unbind. bind creates an InnerUnbinder, whose constructor fetches every
 * required view through the Finder, cast to the field's type, including the CustomRecyclerView and
 * the SwipeRefreshLayout. unbind nulls the same seven fields and drops the target reference. A
 * second unbind therefore throws.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The non-null target marks the bindings as live; unbind clears it.
   */
  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.btn_Back = finder.findRequiredViewAsType(source, R.id.btn_search_back, "field 'btn_Back'", Button.class);
      target.et_Search = finder.findRequiredViewAsType(source, R.id.maintitle_et_search, "field 'et_Search'", EditText.class);
      target.btn_Search = finder.findRequiredViewAsType(source, R.id.maintitle_btn_search, "field 'btn_Search'", ImageView.class);
      target.tv_Search = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_Search'", TextView.class);
      target.rv = finder.findRequiredViewAsType(source, R.id.rv_search, "field 'rv'", CustomRecyclerView.class);
      target.ll_Hint = finder.findRequiredViewAsType(source, R.id.ll_search_hint, "field 'll_Hint'", LinearLayout.class);
      target.srl = finder.findRequiredViewAsType(source, R.id.srl_search_refresh, "field 'srl'", SwipeRefreshLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Rejects a repeated unbind, since the target reference is already gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btn_Back = null;
      target.et_Search = null;
      target.btn_Search = null;
      target.tv_Search = null;
      target.rv = null;
      target.ll_Hint = null;
      target.srl = null;

      // Without this reset the guard above could never fire.
      this.target = null;
    }
  }
}
