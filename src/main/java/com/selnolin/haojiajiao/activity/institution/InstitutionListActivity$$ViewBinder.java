/*
 * Binds the institution list screen's views to the activity's fields and routes four of them to
 * its onClick handler through ButterKnife's ViewBinder interface. bind hands off to InnerUnbinder,
 * whose constructor does all the view lookups and listener wiring straight away. unbind undoes
 * that work: it nulls the activity's fields and detaches the listeners, and it may run only once.
 */
package com.selnolin.haojiajiao.activity.institution;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class InstitutionListActivity$$ViewBinder<T extends InstitutionListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens eagerly in the constructor, so a required view that cannot be found fails
    // here rather than later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the four clickable views so that unbind can detach their listeners after
   * the activity's fields have been cleared.
   */
  protected static class InnerUnbinder<T extends InstitutionListActivity> implements Unbinder {
    protected T target;

    private View tvRightView;

    private View btnSearchView;

    private View rbInstitution1View;

    private View rbInstitution2View;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and method that need this view, and it is what the
      // error reports if the view is missing.
      view = finder.findRequiredView(source, R.id.tv_right_institutionlist, "field 'tvRight' and method 'onClick'");
      target.tvRight = (TextView) finder.castView(view, R.id.tv_right_institutionlist, "field 'tvRight'");
      tvRightView = view;
      // The debouncing listener filters out rapid repeat clicks before it forwards the click to
      // the activity's single onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_institutionlist_search, "field 'btnSearch' and method 'onClick'");
      target.btnSearch = (ImageView) finder.castView(view, R.id.btn_institutionlist_search, "field 'btnSearch'");
      btnSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These four views only get fields and no click handler, so no reference to them is kept for
      // unbind.
      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_institutionlist_search, "field 'etSearch'", EditText.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
      target.llHint = finder.findRequiredViewAsType(source, R.id.ll_institutionlist_hint, "field 'llHint'", LinearLayout.class);
      target.srlRefresh = finder.findRequiredViewAsType(source, R.id.srl_institutionlist_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
      view = finder.findRequiredView(source, R.id.rb_institution_1, "field 'rbInstitution1' and method 'onClick'");
      target.rbInstitution1 = (RadioButton) finder.castView(view, R.id.rb_institution_1, "field 'rbInstitution1'");
      rbInstitution1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rb_institution_2, "field 'rbInstitution2' and method 'onClick'");
      target.rbInstitution2 = (RadioButton) finder.castView(view, R.id.rb_institution_2, "field 'rbInstitution2'");
      rbInstitution2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first call set target to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvRight = null;
      target.btnSearch = null;
      target.etSearch = null;
      target.recyclerView = null;
      target.llHint = null;
      target.srlRefresh = null;
      target.rbInstitution1 = null;
      target.rbInstitution2 = null;

      // Detaching each listener drops the view's link to the anonymous listener, which holds a
      // reference to the activity.
      tvRightView.setOnClickListener(null);
      tvRightView = null;
      btnSearchView.setOnClickListener(null);
      btnSearchView = null;
      rbInstitution1View.setOnClickListener(null);
      rbInstitution1View = null;
      rbInstitution2View.setOnClickListener(null);
      rbInstitution2View = null;

      this.target = null;
    }
  }
}
