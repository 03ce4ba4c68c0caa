/*
 * Binds three views of a SelectCityActivity from a source view tree, and clears them again on
 * unbind. The binder's bind creates an InnerUnbinder, whose constructor does the lookups and keeps
 * the target so that unbind can null the same three fields.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.CustomRecyclerView;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SelectCityActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType looks up each id in source and casts it to the given class.
            // The quoted field name is only used in the error raised when a view is missing.
            target.titleBack = finder.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", Button.class);
            target.tv_Dingwei = finder.findRequiredViewAsType(source, R.id.tv_selCity_dingwei, "field 'tv_Dingwei'", TextView.class);
            target.rv = finder.findRequiredViewAsType(source, R.id.lv_selCity, "field 'rv'", CustomRecyclerView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.titleBack = null;
            target.tv_Dingwei = null;
            target.rv = null;

            this.target = null;
        }
    }
}
