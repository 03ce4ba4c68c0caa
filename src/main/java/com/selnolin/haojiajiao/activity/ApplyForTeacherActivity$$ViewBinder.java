/*
 * Connects an ApplyForTeacherActivity to its inflated views by id, and later disconnects it. bind
 * passes the finder, target and view source to InnerUnbinder, whose constructor looks up each
 * listed view and stores it in the matching target field. The returned Unbinder later nulls those
 * same fields. The lists in the constructor and in unbind must match the activity's BindView
 * fields and the layout ids, so a new bound view needs a line in both places.
 */
package com.selnolin.haojiajiao.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

/**
 * Generic over the activity type. Each bind call makes a new InnerUnbinder, so one holder owns the
 * references of one binding.
 */
public class ApplyForTeacherActivity$$ViewBinder<T extends ApplyForTeacherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run inside the constructor, so every listed field is already set when this
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound target until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ApplyForTeacherActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup searches source for the id and casts the view to the given class. The
      // quoted text names the field in the error ButterKnife raises when the view is missing.
      target.etAPTName = finder.findRequiredViewAsType(source, R.id.et_APT_name, "field 'etAPTName'", EditText.class);
      target.rbGenderMen = finder.findRequiredViewAsType(source, R.id.rb_gender_men, "field 'rbGenderMen'", RadioButton.class);
      target.rbGenderWomen = finder.findRequiredViewAsType(source, R.id.rb_gender_women, "field 'rbGenderWomen'", RadioButton.class);
      target.etAPTIDCard = finder.findRequiredViewAsType(source, R.id.et_APT_IDCard, "field 'etAPTIDCard'", EditText.class);
      target.etAPTSchool = finder.findRequiredViewAsType(source, R.id.et_APT_school, "field 'etAPTSchool'", EditText.class);
      target.tvAPTAttributes = finder.findRequiredViewAsType(source, R.id.tv_APT_Attributes, "field 'tvAPTAttributes'", TextView.class);
      target.llAPTAttributes = finder.findRequiredViewAsType(source, R.id.ll_APT_Attributes, "field 'llAPTAttributes'", LinearLayout.class);
      target.etAPTProfession = finder.findRequiredViewAsType(source, R.id.et_APT_profession, "field 'etAPTProfession'", EditText.class);
      // The RecyclerView fields keep the activity's underscore names. The ids here must equal
      // those in the activity's BindView annotations.
      target.lv_idcard = finder.findRequiredViewAsType(source, R.id.lv_apply_IDadd, "field 'lv_idcard'", RecyclerView.class);
      target.lv_SCard = finder.findRequiredViewAsType(source, R.id.lv_apply_addSCard, "field 'lv_SCard'", RecyclerView.class);
      target.lv_Diplomas = finder.findRequiredViewAsType(source, R.id.lv_apply_addDiplomas, "field 'lv_Diplomas'", RecyclerView.class);
      target.lv_honorCard = finder.findRequiredViewAsType(source, R.id.lv_apply_addHonor, "field 'lv_honorCard'", RecyclerView.class);
      target.btnAptSure = finder.findRequiredViewAsType(source, R.id.btn_apt_sure, "field 'btnAptSure'", TextView.class);
      target.iv_IDcardDemo1 = finder.findRequiredViewAsType(source, R.id.iv_apply_IDcardDemo1, "field 'iv_IDcardDemo1'", ImageView.class);
      target.iv_IDcardDemo2 = finder.findRequiredViewAsType(source, R.id.iv_apply_IDcardDemo2, "field 'iv_IDcardDemo2'", ImageView.class);
      target.iv_IDcardDemo3 = finder.findRequiredViewAsType(source, R.id.iv_apply_IDcardDemo3, "field 'iv_IDcardDemo3'", ImageView.class);
      target.iv_ScardDemo1 = finder.findRequiredViewAsType(source, R.id.iv_apply_ScardDemo1, "field 'iv_ScardDemo1'", ImageView.class);
      target.iv_ScardDemo2 = finder.findRequiredViewAsType(source, R.id.iv_apply_ScardDemo2, "field 'iv_ScardDemo2'", ImageView.class);
      target.iv_DiplomasDemo1 = finder.findRequiredViewAsType(source, R.id.iv_apply_DiplomasDemo1, "field 'iv_DiplomasDemo1'", ImageView.class);
      target.iv_DiplomasDemo2 = finder.findRequiredViewAsType(source, R.id.iv_apply_DiplomasDemo2, "field 'iv_DiplomasDemo2'", ImageView.class);
      target.iv_HonorDemo1 = finder.findRequiredViewAsType(source, R.id.iv_apply_honorDemo1, "field 'iv_HonorDemo1'", ImageView.class);
      target.iv_HonorDemo2 = finder.findRequiredViewAsType(source, R.id.iv_apply_honorDemo2, "field 'iv_HonorDemo2'", ImageView.class);
      target.iv_HonorDemo3 = finder.findRequiredViewAsType(source, R.id.iv_apply_honorDemo3, "field 'iv_HonorDemo3'", ImageView.class);
    }

    /**
     * Clears every reference the constructor set, so the activity stops holding its views. A
     * second call throws, because the first call ends by nulling target.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etAPTName = null;
      target.rbGenderMen = null;
      target.rbGenderWomen = null;
      target.etAPTIDCard = null;
      target.etAPTSchool = null;
      target.tvAPTAttributes = null;
      target.llAPTAttributes = null;
      target.etAPTProfession = null;
      target.lv_idcard = null;
      target.lv_SCard = null;
      target.lv_Diplomas = null;
      target.lv_honorCard = null;
      target.btnAptSure = null;
      target.iv_IDcardDemo1 = null;
      target.iv_IDcardDemo2 = null;
      target.iv_IDcardDemo3 = null;
      target.iv_ScardDemo1 = null;
      target.iv_ScardDemo2 = null;
      target.iv_DiplomasDemo1 = null;
      target.iv_DiplomasDemo2 = null;
      target.iv_HonorDemo1 = null;
      target.iv_HonorDemo2 = null;
      target.iv_HonorDemo3 = null;

      // Nulling the holder's own reference is what makes a repeated unbind hit the check above.
      this.target = null;
    }
  }
}
