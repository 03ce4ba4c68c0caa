/*
 * Binds an InstitutionCourseDetailActivity to its views for ButterKnife. bind hands everything to
 * a new InnerUnbinder, whose constructor finds each required view in the source and stores it in
 * the matching activity field. It also gives six of those views click listeners that forward to
 * the activity's onClick. The unbinder keeps the target and the six clickable views so that unbind
 * can null every field, detach the listeners and drop the views. unbind may run only once; a
 * second call finds the target already cleared and throws.
 */
package com.selnolin.haojiajiao.activity.institution;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.AutoScrollViewPager;
import com.selnolin.haojiajiao.view.CustomRecyclerView;
import com.selnolin.haojiajiao.view.MyRecyclerView;
import com.selnolin.haojiajiao.view.MyScrollView;

/**
 * The type bound lets this binder fill in the fields of the activity or of any subclass of it.
 */
public class InstitutionCourseDetailActivity$$ViewBinder<T extends InstitutionCourseDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All lookups happen in the unbinder's constructor, so a missing or wrongly typed view
        // fails here at bind time, not later when a field is first used.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target plus the views that received listeners, because unbind needs those exact
     * references to remove the listeners after the activity's own fields are nulled.
     */
    protected static class InnerUnbinder<T extends InstitutionCourseDetailActivity> implements Unbinder {
        protected T target;

        /**
         * Each of these six fields holds one view that gets a click listener in the constructor;
         * unbind reads it to detach the listener and then clears it.
         */
        private View view2131624286;
        private View view2131624282;
        private View view2131624288;
        private View view2131624290;
        private View view2131624291;
        private View view2131624289;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // Stored first so that unbind can spot a repeated call by finding it null.
            this.target = target;

            // The quoted field description is used only in the error message thrown when the view
            // is absent or of the wrong type.
            target.vpCourse = finder.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", AutoScrollViewPager.class);
            target.indicator = finder.findRequiredViewAsType(source, R.id.indicator_course, "field 'indicator'", LinearLayout.class);
            target.rlVp = finder.findRequiredViewAsType(source, R.id.rl_course_vp, "field 'rlVp'", FrameLayout.class);
            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvName'", TextView.class);
            target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvPrice'", TextView.class);
            target.ivZxbz = finder.findRequiredViewAsType(source, R.id.iv_course_zxbz, "field 'ivZxbz'", ImageView.class);
            target.llOnlingpay = finder.findRequiredViewAsType(source, R.id.ll_course_onlingpay, "field 'llOnlingpay'", LinearLayout.class);
            target.llSkbz = finder.findRequiredViewAsType(source, R.id.ll_course_skbz, "field 'llSkbz'", LinearLayout.class);
            target.rvMsg = finder.findRequiredViewAsType(source, R.id.rv_course_msg, "field 'rvMsg'", MyRecyclerView.class);
            target.myWebView = finder.findRequiredViewAsType(source, R.id.wb_course_detail, "field 'myWebView'", WebView.class);
            // For views that are both fields and click targets, the view is fetched once and kept
            // here, then cast for the activity field, so the listener goes on that same instance.
            view2131624282 = finder.findRequiredView(source, R.id.ll_courser_student_comment, "field 'llStudentComment' and method 'onClick'");
            target.llStudentComment = finder.castView(view2131624282, R.id.ll_courser_student_comment, "field 'llStudentComment'");
            ((View) view2131624282).setOnClickListener(new DebouncingOnClickListener() {
                // The debouncing listener ignores clicks that arrive before it has re-armed after
                // the previous one, so a fast double tap reaches onClick only once.
                @Override
                public void doClick(View p0) {
                    // All six listeners call the same activity method, which tells the views apart
                    // by id.
                    target.onClick(p0);
                }
            });
            target.rvStudentComment = finder.findRequiredViewAsType(source, R.id.rv_course_student_comment, "field 'rvStudentComment'", CustomRecyclerView.class);
            target.llHint = finder.findRequiredViewAsType(source, R.id.ll_course_hint, "field 'llHint'", LinearLayout.class);
            target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_course_address, "field 'tvAddress'", TextView.class);
            view2131624286 = finder.findRequiredView(source, R.id.iv_course_tel, "field 'ivTel' and method 'onClick'");
            target.ivTel = finder.castView(view2131624286, R.id.iv_course_tel, "field 'ivTel'");
            ((View) view2131624286).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.svCourse = finder.findRequiredViewAsType(source, R.id.sv_course, "field 'svCourse'", MyScrollView.class);
            target.refresh = finder.findRequiredViewAsType(source, R.id.refresh_course, "field 'refresh'", SwipeRefreshLayout.class);
            view2131624288 = finder.findRequiredView(source, R.id.tv_leaving_msg, "field 'tvLeavingMsg' and method 'onClick'");
            target.tvLeavingMsg = finder.castView(view2131624288, R.id.tv_leaving_msg, "field 'tvLeavingMsg'");
            ((View) view2131624288).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view2131624290 = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
            target.btnBuy = finder.castView(view2131624290, R.id.btn_buy, "field 'btnBuy'");
            ((View) view2131624290).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view2131624291 = finder.findRequiredView(source, R.id.btn_yyst, "field 'btnYyst' and method 'onClick'");
            target.btnYyst = finder.castView(view2131624291, R.id.btn_yyst, "field 'btnYyst'");
            ((View) view2131624291).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view2131624289 = finder.findRequiredView(source, R.id.btn_zxzx, "field 'btnZxzx' and method 'onClick'");
            target.btnZxzx = finder.castView(view2131624289, R.id.btn_zxzx, "field 'btnZxzx'");
            ((View) view2131624289).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tvCourseOne = finder.findRequiredViewAsType(source, R.id.tv_course_one, "field 'tvCourseOne'", TextView.class);
            target.tvCourseTwo = finder.findRequiredViewAsType(source, R.id.tv_course_two, "field 'tvCourseTwo'", TextView.class);
        }

        @Override
        public void unbind() {
            // Copying to a local first lets the null check reject a second unbind with
            // IllegalStateException.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After this point the activity's view fields are null, so any later code in the
            // activity that touches them sees null.
            target.vpCourse = null;
            target.indicator = null;
            target.rlVp = null;
            target.tvName = null;
            target.tvPrice = null;
            target.ivZxbz = null;
            target.llOnlingpay = null;
            target.llSkbz = null;
            target.rvMsg = null;
            target.myWebView = null;
            target.llStudentComment = null;
            target.rvStudentComment = null;
            target.llHint = null;
            target.tvAddress = null;
            target.ivTel = null;
            target.svCourse = null;
            target.refresh = null;
            target.tvLeavingMsg = null;
            target.btnBuy = null;
            target.btnYyst = null;
            target.btnZxzx = null;
            target.tvCourseOne = null;
            target.tvCourseTwo = null;

            // Each anonymous listener captures target, so the listener is removed before the view
            // reference is dropped; otherwise the view would still reach the activity.
            view2131624282.setOnClickListener(null);
            view2131624282 = null;
            view2131624286.setOnClickListener(null);
            view2131624286 = null;
            view2131624288.setOnClickListener(null);
            view2131624288 = null;
            view2131624290.setOnClickListener(null);
            view2131624290 = null;
            view2131624291.setOnClickListener(null);
            view2131624291 = null;
            view2131624289.setOnClickListener(null);
            view2131624289 = null;

            // Cleared last, which arms the guard at the top against another call.
            this.target = null;
        }
    }
}
