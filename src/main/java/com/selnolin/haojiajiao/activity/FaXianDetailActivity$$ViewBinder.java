/*
 * Looks up ten views by id and stores each one, cast to its expected type, in the matching field
 * of a FaXianDetailActivity. It returns an Unbinder that later sets those same fields to null.
 * bind only creates an InnerUnbinder, whose constructor does every lookup at once, so the fields
 * can be used as soon as ButterKnife.bind returns.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.selnolin.haojiajiao.view.MyRecyclerView;
import com.selnolin.haojiajiao.view.MyScrollView;

public class FaXianDetailActivity$$ViewBinder<T extends FaXianDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call to bind returns a new unbinder tied to this target and source.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FaXianDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the id is missing or the view has the wrong type, the Finder
      // throws, and the quoted field name appears in the message.
      target.rv_faXianaDetail_pic = finder.findRequiredViewAsType(source, R.id.rv_faXianaDetail_pic, "field 'rv_faXianaDetail_pic'", MyRecyclerView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.sv_faXianaDetail, "field 'scrollView'", MyScrollView.class);
      target.rv_FaXianaDetail = finder.findRequiredViewAsType(source, R.id.rv_faXianaDetail, "field 'rv_FaXianaDetail'", CustomRecyclerView.class);
      target.ll_Hint = finder.findRequiredViewAsType(source, R.id.ll_faXianaDetail_hint, "field 'll_Hint'", LinearLayout.class);
      target.srl_Refresh = finder.findRequiredViewAsType(source, R.id.srl_faXianaDetail_refresh, "field 'srl_Refresh'", SwipeRefreshLayout.class);
      target.et_FaXianaDetail = finder.findRequiredViewAsType(source, R.id.et_faXianaDetail, "field 'et_FaXianaDetail'", EditText.class);
      target.tv_Fabu = finder.findRequiredViewAsType(source, R.id.tv_faXianaDetail_fabu, "field 'tv_Fabu'", TextView.class);
      // The field names do not follow the ids here: ll_title_right comes from ll_title_search, and
      // iv_title_collection comes from iv_title_search.
      target.ll_title_right = finder.findRequiredViewAsType(source, R.id.ll_title_search, "field 'll_title_right'", LinearLayout.class);
      target.iv_title_share = finder.findRequiredViewAsType(source, R.id.iv_title_share, "field 'iv_title_share'", ImageView.class);
      target.iv_title_collection = finder.findRequiredViewAsType(source, R.id.iv_title_search, "field 'iv_title_collection'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind finds target already null and throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rv_faXianaDetail_pic = null;
      target.scrollView = null;
      target.rv_FaXianaDetail = null;
      target.ll_Hint = null;
      target.srl_Refresh = null;
      target.et_FaXianaDetail = null;
      target.tv_Fabu = null;
      target.ll_title_right = null;
      target.iv_title_share = null;
      target.iv_title_collection = null;

      // Dropping the target reference releases the activity and marks this unbinder as used.
      this.target = null;
    }
  }
}
