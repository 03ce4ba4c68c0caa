/*
 * Binds the ten view fields of TiXianActivity through ButterKnife and clears them again. bind
 * returns an InnerUnbinder whose constructor looks up each view by id in source and assigns it to
 * the matching field. unbind nulls those fields and then its own target, so it can be used only
 * once.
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

public class TiXianActivity$$ViewBinder<T extends TiXianActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TiXianActivity> implements Unbinder {
    /**
     * Holds the activity until unbind, which sets it to null as its last step.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing or the view has a different type, and it
      // puts the quoted field name into that error message.
      target.rb_Zhifubao = finder.findRequiredViewAsType(source, R.id.rb_tixian_zhifubao, "field 'rb_Zhifubao'", LinearLayout.class);
      target.rb_Weixin = finder.findRequiredViewAsType(source, R.id.rb_tixian_weixin, "field 'rb_Weixin'", LinearLayout.class);
      target.iv_zfb = finder.findRequiredViewAsType(source, R.id.iv_tixian_zhifubao, "field 'iv_zfb'", ImageView.class);
      target.iv_wx = finder.findRequiredViewAsType(source, R.id.iv_tixian_weixin, "field 'iv_wx'", ImageView.class);
      target.et_Yzm = finder.findRequiredViewAsType(source, R.id.et_tixian_yzm, "field 'et_Yzm'", EditText.class);
      target.tv_Yzm = finder.findRequiredViewAsType(source, R.id.tv_tixian_yzm, "field 'tv_Yzm'", TextView.class);
      target.btn_Submit = finder.findRequiredViewAsType(source, R.id.btn_tixian_submit, "field 'btn_Submit'", TextView.class);
      target.tv_Guize = finder.findRequiredViewAsType(source, R.id.btn_tixian_guize, "field 'tv_Guize'", TextView.class);
      target.et_Money = finder.findRequiredViewAsType(source, R.id.et_tixian_money, "field 'et_Money'", EditText.class);
      target.tv_Money = finder.findRequiredViewAsType(source, R.id.tv_tixian_money, "field 'tv_Money'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind reaches this check with target already null and throws, because the last
      // step below clears it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rb_Zhifubao = null;
      target.rb_Weixin = null;
      target.iv_zfb = null;
      target.iv_wx = null;
      target.et_Yzm = null;
      target.tv_Yzm = null;
      target.btn_Submit = null;
      target.tv_Guize = null;
      target.et_Money = null;
      target.tv_Money = null;

      this.target = null;
    }
  }
}
