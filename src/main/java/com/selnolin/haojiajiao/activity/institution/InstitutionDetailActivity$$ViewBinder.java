/*
 * Connects InstitutionDetailActivity's view fields to the views of its inflated layout, and later
 * releases them. bind hands the work to InnerUnbinder, whose constructor looks up each resource id
 * in source, checks it against the declared type and stores it in the matching field of target.
 * unbind reverses every assignment and drops its own reference to target, so it works once per
 * bind and a second call throws. The ids and types here must match the @BindView annotations on
 * the activity's fields.
 */
package com.selnolin.haojiajiao.activity.institution;

import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.AutoScrollViewPager;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.selnolin.haojiajiao.view.MyRecyclerView;
import com.selnolin.haojiajiao.view.MyScrollView;

public class InstitutionDetailActivity$$ViewBinder<T extends InstitutionDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a new InnerUnbinder. All lookups happen in its constructor, so every field
    // is set by the time bind returns, and the caller keeps the returned object to call unbind
    // later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InstitutionDetailActivity> implements Unbinder {
    /**
     * Kept only so unbind can reach the fields. It is set to null after unbinding, which marks the
     * bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each call fetches the view with the given id from source and casts it to the class passed
      // last. The quoted string names the field, so a failed lookup can report which binding
      // broke. Every binding is required, so a layout missing any of these ids fails the whole
      // bind.
      target.vpInsdetail = finder.findRequiredViewAsType(source, R.id.vp_insdetail, "field 'vpInsdetail'", AutoScrollViewPager.class);
      target.indicatorInsdetail = finder.findRequiredViewAsType(source, R.id.indicator_insdetail, "field 'indicatorInsdetail'", LinearLayout.class);
      target.rlVp = finder.findRequiredViewAsType(source, R.id.rl_insdetail_vp, "field 'rlVp'", FrameLayout.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_insdetail_name, "field 'tvName'", TextView.class);
      target.ivType = finder.findRequiredViewAsType(source, R.id.iv_insdetail_type, "field 'ivType'", ImageView.class);
      target.tvDes = finder.findRequiredViewAsType(source, R.id.tv_insdetail_des, "field 'tvDes'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_insdetail_address, "field 'tvAddress'", TextView.class);
      target.ivTel = finder.findRequiredViewAsType(source, R.id.iv_insdetail_tel, "field 'ivTel'", ImageView.class);
      target.llJgkc = finder.findRequiredViewAsType(source, R.id.ll_insdetail_jgkc, "field 'llJgkc'", LinearLayout.class);
      target.rvJgkc = finder.findRequiredViewAsType(source, R.id.rv_insdetail_jgkc, "field 'rvJgkc'", MyRecyclerView.class);
      target.llStudentComment = finder.findRequiredViewAsType(source, R.id.ll_insdetail_student_comment, "field 'llStudentComment'", LinearLayout.class);
      target.rvStudentComment = finder.findRequiredViewAsType(source, R.id.rv_insdetail_student_comment, "field 'rvStudentComment'", CustomRecyclerView.class);
      target.refresh = finder.findRequiredViewAsType(source, R.id.refresh_institute_detail, "field 'refresh'", SwipeRefreshLayout.class);
      target.llLeavingMessage = finder.findRequiredViewAsType(source, R.id.ll_insdetail_leaving_message, "field 'llLeavingMessage'", LinearLayout.class);
      target.llHint = finder.findRequiredViewAsType(source, R.id.ll_insdetail_hint, "field 'llHint'", LinearLayout.class);
      target.svInsdetail = finder.findRequiredViewAsType(source, R.id.sv_insdetail, "field 'svInsdetail'", MyScrollView.class);
      target.myWebView = finder.findRequiredViewAsType(source, R.id.wb_institute_detail, "field 'myWebView'", WebView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The first unbind nulls this.target below, so a repeated call fails here instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field set in the constructor is cleared here, so the activity no longer holds the
      // views after unbinding.
      target.vpInsdetail = null;
      target.indicatorInsdetail = null;
      target.rlVp = null;
      target.tvName = null;
      target.ivType = null;
      target.tvDes = null;
      target.tvAddress = null;
      target.ivTel = null;
      target.llJgkc = null;
      target.rvJgkc = null;
      target.llStudentComment = null;
      target.rvStudentComment = null;
      target.refresh = null;
      target.llLeavingMessage = null;
      target.llHint = null;
      target.svInsdetail = null;
      target.myWebView = null;

      this.target = null;
    }
  }
}
