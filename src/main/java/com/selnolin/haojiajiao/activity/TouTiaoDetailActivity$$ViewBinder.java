/*
 * Binds six view fields of TouTiaoDetailActivity and later clears them. bind creates an
 * InnerUnbinder whose constructor looks up each view by id and casts it to the field's type.
 * unbind then nulls the same six fields and drops its target.
 */
package com.selnolin.haojiajiao.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class TouTiaoDetailActivity$$ViewBinder<T extends TouTiaoDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TouTiaoDetailActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required, so a missing id or a view of the wrong type fails here
            // instead of leaving a null field. The quoted string names the field in that failure.
            target.iv_right = finder.findRequiredViewAsType(source, R.id.iv_title_search, "field 'iv_right'", ImageView.class);
            target.ll_right = finder.findRequiredViewAsType(source, R.id.ll_title_search, "field 'll_right'", LinearLayout.class);
            target.iv_title_share = finder.findRequiredViewAsType(source, R.id.iv_title_share, "field 'iv_title_share'", ImageView.class);
            target.tv_Name = finder.findRequiredViewAsType(source, R.id.tv_xxttDetail_name, "field 'tv_Name'", TextView.class);
            target.tv_Time = finder.findRequiredViewAsType(source, R.id.tv_xxttDetail_time, "field 'tv_Time'", TextView.class);
            target.wv_Content = finder.findRequiredViewAsType(source, R.id.wv_xxttDetail_content, "field 'wv_Content'", WebView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws rather than silently doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.iv_right = null;
            target.ll_right = null;
            target.iv_title_share = null;
            target.tv_Name = null;
            target.tv_Time = null;
            target.wv_Content = null;

            // Dropping the reference is what marks these bindings as cleared for the check above.
            this.target = null;
        }
    }
}
