/*
 * Binds the settings screen's views into a SettingActivity's fields and wires the chat-service
 * row's taps to the activity's no-argument onClick, then undoes all of this on unbind. bind only
 * creates an InnerUnbinder, whose constructor does every lookup. The same object later clears the
 * fields and the listener. The order of use is bind, then unbind once; a second unbind throws.
 */
package com.selnolin.haojiajiao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run in the InnerUnbinder constructor, so bind returns only after every required
    // view has been found; the caller keeps the returned object to release them later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the one view that gets a click listener, so unbind can still detach it after the
     * target's field for that view has been nulled.
     */
    private View view2131624538;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws rather than returning null when the id is absent or the view
      // has another type; the quoted text names the field in that error.
      target.llSetting1 = finder.findRequiredViewAsType(source, R.id.ll_setting_1, "field 'llSetting1'", LinearLayout.class);
      target.llSetting2 = finder.findRequiredViewAsType(source, R.id.ll_setting_2, "field 'llSetting2'", LinearLayout.class);
      target.llSetting3 = finder.findRequiredViewAsType(source, R.id.ll_setting_3, "field 'llSetting3'", LinearLayout.class);
      target.llSetting4 = finder.findRequiredViewAsType(source, R.id.ll_setting_4, "field 'llSetting4'", LinearLayout.class);
      target.llSetting5 = finder.findRequiredViewAsType(source, R.id.ll_setting_5, "field 'llSetting5'", LinearLayout.class);
      target.ivSettingOnOff = finder.findRequiredViewAsType(source, R.id.iv_setting_OnOff, "field 'ivSettingOnOff'", ImageView.class);
      target.llSetting6 = finder.findRequiredViewAsType(source, R.id.ll_setting_6, "field 'llSetting6'", LinearLayout.class);
      target.llSetting7 = finder.findRequiredViewAsType(source, R.id.ll_setting_7, "field 'llSetting7'", LinearLayout.class);
      target.llSetting8 = finder.findRequiredViewAsType(source, R.id.ll_setting_8, "field 'llSetting8'", LinearLayout.class);
      target.btnSettingQuit = finder.findRequiredViewAsType(source, R.id.btn_setting_quit, "field 'btnSettingQuit'", TextView.class);
      target.tv_cache = finder.findRequiredViewAsType(source, R.id.tv_setting_cache, "field 'tv_cache'", TextView.class);
      target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tv_version'", TextView.class);
      target.tv_tel = finder.findRequiredViewAsType(source, R.id.ll_setting_tel, "field 'tv_tel'", TextView.class);
      target.titleBack = finder.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", Button.class);
      target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
      // This single lookup serves both the llSettingQq field and the click listener, so its
      // description names both uses.
      view = finder.findRequiredView(source, R.id.ll_setting_qq, "field 'llSettingQq' and method 'onClick'");
      target.llSettingQq = finder.castView(view, R.id.ll_setting_qq, "field 'llSettingQq'");
      view2131624538 = view;
      // ButterKnife's debouncing listener ignores further clicks until its reset is posted to the
      // main thread, so several quick taps run onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      // Copying target into a local first lets this check catch a repeated call: the last step
      // sets this.target to null, so a second unbind throws IllegalStateException.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field drops the activity's references to the views; the activity must not use
      // these fields after unbind.
      target.llSetting1 = null;
      target.llSetting2 = null;
      target.llSetting3 = null;
      target.llSetting4 = null;
      target.llSetting5 = null;
      target.ivSettingOnOff = null;
      target.llSetting6 = null;
      target.llSetting7 = null;
      target.llSetting8 = null;
      target.btnSettingQuit = null;
      target.tv_cache = null;
      target.tv_version = null;
      target.tv_tel = null;
      target.titleBack = null;
      target.titleName = null;
      target.llSettingQq = null;

      // The anonymous listener captured target, so removing it from the view ends that reference
      // as well.
      view2131624538.setOnClickListener(null);
      view2131624538 = null;
    
      // Clearing target last marks this unbinder as used; the null check above depends on it.
      this.target = null;
    }
  }
}
