/*
 * Connects and disconnects the views of TeacherReleaseActivity: bind wraps the target in an
 * InnerUnbinder whose constructor looks up five views in source by id and stores each in the
 * matching activity field, and unbind later sets those same fields back to null.
 * findRequiredViewAsType is given the field name as text, so a missing or wrongly typed view is
 * reported under that field name.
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

public class TeacherReleaseActivity$$ViewBinder<T extends TeacherReleaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);

  }

  protected static class InnerUnbinder<T extends TeacherReleaseActivity> implements Unbinder {
    protected T target;

    /**
     * All lookups run at construction, so the activity's fields are filled as soon as bind
     * returns.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitleShaixuan = finder.findRequiredViewAsType(source, R.id.tv_title_shaixuan, "field 'tvTitleShaixuan'", TextView.class);
      target.rvMyRelease = finder.findRequiredViewAsType(source, R.id.rv_myRelease, "field 'rvMyRelease'", CustomRecyclerView.class);
      target.llMyReleaseHint = finder.findRequiredViewAsType(source, R.id.ll_myRelease_hint, "field 'llMyReleaseHint'", LinearLayout.class);
      target.ll_tips = finder.findRequiredViewAsType(source, R.id.ll_myRelease_tips, "field 'll_tips'", LinearLayout.class);
      target.srlMyReleaseRefresh = finder.findRequiredViewAsType(source, R.id.srl_myRelease_refresh, "field 'srlMyReleaseRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: a second unbind finds it null and throws instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitleShaixuan = null;
      target.rvMyRelease = null;
      target.llMyReleaseHint = null;
      target.ll_tips = null;
      target.srlMyReleaseRefresh = null;

      this.target = null;
    }
  }
}
