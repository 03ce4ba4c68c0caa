/*
 * Binds ten views of a KeChengDetailActivity, found by resource id in the given source, into its
 * package-visible fields, and clears them again on unbind. bind creates an InnerUnbinder whose
 * constructor does every lookup. The returned Unbinder holds the activity until unbind nulls both
 * the view fields and its own reference. A second unbind then throws.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.selnolin.haojiajiao.view.MyScrollView;

public class KeChengDetailActivity$$ViewBinder<T extends KeChengDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The constructor does all the lookups, so every field is assigned by the time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends KeChengDetailActivity> implements Unbinder {
    /**
     * Kept only so unbind can reach the fields; it is null once unbind has run.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing from the source or the view has the wrong class;
      // the quoted text names the field in that error. The id iv_title_search fills ivTitleRight.
      target.ivTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_search, "field 'ivTitleRight'", ImageView.class);
      target.ivTitleShare = finder.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
      target.llTitleRight = finder.findRequiredViewAsType(source, R.id.ll_title_search, "field 'llTitleRight'", LinearLayout.class);
      target.btn_Yuyue = finder.findRequiredViewAsType(source, R.id.btn_keChengDetail_yuyue, "field 'btn_Yuyue'", Button.class);
      target.rv_Comment = finder.findRequiredViewAsType(source, R.id.rv_keChengDetail_comment, "field 'rv_Comment'", CustomRecyclerView.class);
      target.ll_comment = finder.findRequiredViewAsType(source, R.id.ll_keChengDetail_comment, "field 'll_comment'", LinearLayout.class);
      target.ll_Hint = finder.findRequiredViewAsType(source, R.id.ll_keChengDetail_hint, "field 'll_Hint'", LinearLayout.class);
      target.srl_Refresh = finder.findRequiredViewAsType(source, R.id.srl_keChengDetail_refresh, "field 'srl_Refresh'", SwipeRefreshLayout.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_keChengDetail, "field 'scrollView'", MyScrollView.class);
      target.tv_endTime = finder.findRequiredViewAsType(source, R.id.tv_kechengDetail_endTime, "field 'tv_endTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Nulling target at the end of the first unbind makes any later call land here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivTitleRight = null;
      target.ivTitleShare = null;
      target.llTitleRight = null;
      target.btn_Yuyue = null;
      target.rv_Comment = null;
      target.ll_comment = null;
      target.ll_Hint = null;
      target.srl_Refresh = null;
      target.scrollView = null;
      target.tv_endTime = null;

      // Dropping the activity reference marks this unbinder as used.
      this.target = null;
    }
  }
}
