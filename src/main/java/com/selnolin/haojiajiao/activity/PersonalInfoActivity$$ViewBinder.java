/*
 * Wires the eight view fields of a PersonalInfoActivity to views looked up by id in a source
 * object, and clears them again. bind only creates an InnerUnbinder, whose constructor does every
 * lookup at once and keeps the target. Calling unbind nulls the same eight fields and then drops
 * its own target reference, so the binder can be released exactly once.
 */
package com.selnolin.haojiajiao.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder is the only handle for clearing these fields later.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the activity between binding and unbinding; a null target marks an already cleared
     * binding.
     */
    protected static class InnerUnbinder<T extends PersonalInfoActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            
            // Each lookup is required, so a missing id or a view of another type fails here and no
            // field is left half bound; the string names the field in that failure.
            target.tv_save = finder.findRequiredViewAsType(source, R.id.tv_title_shaixuan, "field 'tv_save'", TextView.class);
            target.ivPsInfoPhoto = finder.findRequiredViewAsType(source, R.id.iv_psInfo_photo, "field 'ivPsInfoPhoto'", ImageView.class);
            target.llPsInfoPhoto = finder.findRequiredViewAsType(source, R.id.ll_psInfo_photo, "field 'llPsInfoPhoto'", LinearLayout.class);
            target.etPsInfoName = finder.findRequiredViewAsType(source, R.id.et_psInfo_name, "field 'etPsInfoName'", EditText.class);
            target.ivPsInfoName = finder.findRequiredViewAsType(source, R.id.iv_psInfo_name, "field 'ivPsInfoName'", ImageView.class);
            // The field is filled from the iv_psInfo_phone id and used as a TextView, so the
            // layout's view under that id must be a TextView.
            target.tvPsInfoPhone = finder.findRequiredViewAsType(source, R.id.iv_psInfo_phone, "field 'tvPsInfoPhone'", TextView.class);
            target.tv_pkStatus = finder.findRequiredViewAsType(source, R.id.tv_psInfo_pkStatus, "field 'tv_pkStatus'", TextView.class);
            target.llPsInfoApply = finder.findRequiredViewAsType(source, R.id.ll_psInfo_apply, "field 'llPsInfoApply'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_save = null;
            target.ivPsInfoPhoto = null;
            target.llPsInfoPhoto = null;
            target.etPsInfoName = null;
            target.ivPsInfoName = null;
            target.tvPsInfoPhone = null;
            target.tv_pkStatus = null;
            target.llPsInfoApply = null;

            // Clearing the reference last lets the null check above detect repeated calls.
            this.target = null;
        }
    }
}
