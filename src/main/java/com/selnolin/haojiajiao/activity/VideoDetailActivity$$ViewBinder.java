/*
 * Binds and releases the views of a VideoDetailActivity. bind hands the work to a new
 * InnerUnbinder, whose constructor looks up twelve views by resource id in the given source
 * through the Finder and stores each one in the matching field of the target. unbind later sets
 * those same fields back to null and drops its own reference to the target, so it can succeed only
 * once per binding.
 */
package com.selnolin.haojiajiao.activity;

import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.CommonTabLayout;
import com.selnolin.haojiajiao.R;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target from binding until unbinding; a null target here means the bindings were
   * already cleared.
   */
  protected static class InnerUnbinder<T extends VideoDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed: the description string names the field in the error
      // ButterKnife raises when the view is missing or of another class, so a field is never left
      // silently null.
      target.tl_VedioDetail = finder.findRequiredViewAsType(source, R.id.tl_vedio_detail, "field 'tl_VedioDetail'", CommonTabLayout.class);
      target.iv_Title_right = finder.findRequiredViewAsType(source, R.id.iv_title_search, "field 'iv_Title_right'", ImageView.class);
      target.ll_Title_right = finder.findRequiredViewAsType(source, R.id.ll_title_search, "field 'll_Title_right'", LinearLayout.class);
      target.iv_Detail = finder.findRequiredViewAsType(source, R.id.it_video_detail, "field 'iv_Detail'", ImageView.class);
      target.fl_Detail = finder.findRequiredViewAsType(source, R.id.fl_video_detail, "field 'fl_Detail'", FrameLayout.class);
      target.tv_Title = finder.findRequiredViewAsType(source, R.id.tv_video_detail_title, "field 'tv_Title'", TextView.class);
      target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_video_detail_num, "field 'tv_num'", TextView.class);
      target.el_Mulu = finder.findRequiredViewAsType(source, R.id.el_vedio_detail_mulu, "field 'el_Mulu'", ExpandableListView.class);
      target.ll_Hint = finder.findRequiredViewAsType(source, R.id.ll_vedio_detail_hint, "field 'll_Hint'", LinearLayout.class);
      target.ll_Mulu = finder.findRequiredViewAsType(source, R.id.ll_vedio_detail_mulu, "field 'll_Mulu'", LinearLayout.class);
      target.wv = finder.findRequiredViewAsType(source, R.id.wv_video_detail, "field 'wv'", WebView.class);
      target.wv_play = finder.findRequiredViewAsType(source, R.id.wv_video_detail_play, "field 'wv_play'", WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call fails here, because the first call cleared this.target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tl_VedioDetail = null;
      target.iv_Title_right = null;
      target.ll_Title_right = null;
      target.iv_Detail = null;
      target.fl_Detail = null;
      target.tv_Title = null;
      target.tv_num = null;
      target.el_Mulu = null;
      target.ll_Hint = null;
      target.ll_Mulu = null;
      target.wv = null;
      target.wv_play = null;

      // Clearing the reference last makes the null check above reject any repeated unbind.
      this.target = null;
    }
  }
}
