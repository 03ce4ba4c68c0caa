/*
 * Binds the order screen's views into a TeacherOrderActivity and releases them again. bind creates
 * an InnerUnbinder whose constructor looks up each required view by id in the source and casts it
 * to the field's type. unbind later sets every one of those fields back to null. The source passed
 * to bind must already contain every listed id.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class TeacherOrderActivity$$ViewBinder<T extends TeacherOrderActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The finder and source are only used inside the constructor; the unbinder itself keeps
        // just the target.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity until unbind so the same fields can be cleared; a null target marks
     * bindings as already released.
     */
    protected static class InnerUnbinder<T extends TeacherOrderActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when the id is missing or the view has another type;
            // the quoted field name goes into that error message.
            target.rbTeacherOrder1 = finder.findRequiredViewAsType(source, R.id.rb_teacherOrder_1, "field 'rbTeacherOrder1'", RadioButton.class);
            target.rbTeacherOrder2 = finder.findRequiredViewAsType(source, R.id.rb_teacherOrder_2, "field 'rbTeacherOrder2'", RadioButton.class);
            target.rbTeacherOrder3 = finder.findRequiredViewAsType(source, R.id.rb_teacherOrder_3, "field 'rbTeacherOrder3'", RadioButton.class);
            target.rbTeacherOrder4 = finder.findRequiredViewAsType(source, R.id.rb_teacherOrder_4, "field 'rbTeacherOrder4'", RadioButton.class);
            target.rvTeacherOrder = finder.findRequiredViewAsType(source, R.id.rv_teacherOrder, "field 'rvTeacherOrder'", CustomRecyclerView.class);
            target.llTeacherOrderHint = finder.findRequiredViewAsType(source, R.id.ll_teacherOrder_hint, "field 'llTeacherOrderHint'", LinearLayout.class);
            target.srlTeacherOrderRefresh = finder.findRequiredViewAsType(source, R.id.srl_teacherOrder_refresh, "field 'srlTeacherOrderRefresh'", SwipeRefreshLayout.class);
            // The container bound here under the search id is the one the activity uses as its
            // share button.
            target.ll_Right = finder.findRequiredViewAsType(source, R.id.ll_title_search, "field 'll_Right'", LinearLayout.class);
            target.iv_share = finder.findRequiredViewAsType(source, R.id.iv_title_share, "field 'iv_share'", ImageView.class);
            target.iv_search = finder.findRequiredViewAsType(source, R.id.iv_title_search, "field 'iv_search'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws here instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rbTeacherOrder1 = null;
            target.rbTeacherOrder2 = null;
            target.rbTeacherOrder3 = null;
            target.rbTeacherOrder4 = null;
            target.rvTeacherOrder = null;
            target.llTeacherOrderHint = null;
            target.srlTeacherOrderRefresh = null;
            target.ll_Right = null;
            target.iv_share = null;
            target.iv_search = null;

            this.target = null;
        }
    }
}
