/*
 * Fills the view fields of a Fragment1 target, and later clears them. bind creates an
 * InnerUnbinder, whose constructor does all the lookups at once: each one finds a view by resource
 * id through the Finder, checks it against a class and stores it in the target. unbind then sets
 * each of those fields back to null and drops the binder's own reference to the target. The
 * constructor and unbind must name the same fields, and unbind may run only once per bind.
 */
package com.selnolin.haojiajiao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.view.AutoScrollViewPager;
import com.selnolin.haojiajiao.view.MyRecyclerView;

/**
 * The type parameter accepts Fragment1 or any subclass, so the fields declared on Fragment1 are
 * filled whatever the runtime class of the target is.
 */
public class Fragment1$$ViewBinder<T extends Fragment1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen inside the constructor. So when this returns, every listed field is set;
    // otherwise the constructor has thrown. source is handed unchanged to the Finder for each
    // lookup.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind. That held reference is the only state that tells a
   * first unbind from a repeated one.
   */
  protected static class InnerUnbinder<T extends Fragment1> implements Unbinder {
    /**
     * Non-null from construction until unbind ends. unbind uses a null value to detect a second
     * call.
     */
    protected T target;

    /**
     * Stores the target before any lookup. The field is then set even if a later lookup throws.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each line finds a view by id in source and checks it against the given class. The quoted
      // field name goes into the error raised when the id is absent or the view has another type.
      // A layout that drops or changes one of these views therefore fails here, at bind time,
      // rather than on first use.
      target.tv_City = finder.findRequiredViewAsType(source, R.id.maintitle_tv_city, "field 'tv_City'", TextView.class);
      target.et_Search = finder.findRequiredViewAsType(source, R.id.maintitle_et_search, "field 'et_Search'", TextView.class);
      target.btn_Search = finder.findRequiredViewAsType(source, R.id.maintitle_btn_search, "field 'btn_Search'", ImageView.class);
      target.ll_Search = finder.findRequiredViewAsType(source, R.id.maintitle_ll_search, "field 'll_Search'", LinearLayout.class);
      // The class argument has to match the field's declared type in Fragment1, which is
      // FrameLayout here. A field whose type changes in Fragment1 needs the same change on its
      // line here.
      target.iv_msg = finder.findRequiredViewAsType(source, R.id.maintitle_iv_search, "field 'iv_msg'", FrameLayout.class);
      target.iv_dian = finder.findRequiredViewAsType(source, R.id.iv_fragment1_dian, "field 'iv_dian'", ImageView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_shouye, "field 'refreshLayout'", SwipeRefreshLayout.class);
      target.rv_Icon = finder.findRequiredViewAsType(source, R.id.rv_fragment1_icon, "field 'rv_Icon'", MyRecyclerView.class);
      target.tv_Xuexitoutiao = finder.findRequiredViewAsType(source, R.id.tv_fragment1_xuexitoutiao, "field 'tv_Xuexitoutiao'", TextView.class);
      target.rv_toutiao = finder.findRequiredViewAsType(source, R.id.rv_fragment1_toutiao, "field 'rv_toutiao'", MyRecyclerView.class);
      target.switcher = finder.findRequiredViewAsType(source, R.id.switcher_fragment1, "field 'switcher'", ViewSwitcher.class);
      target.ll_Xuexitoutiao = finder.findRequiredViewAsType(source, R.id.ll_fragment1_xuexitoutiao, "field 'll_Xuexitoutiao'", LinearLayout.class);
      target.ll_Zhaolaoshi = finder.findRequiredViewAsType(source, R.id.ll_fragment1_zhaolaoshi, "field 'll_Zhaolaoshi'", LinearLayout.class);
      target.ll_Zhaoxueyuan = finder.findRequiredViewAsType(source, R.id.ll_fragment1_zhaoxueyuan, "field 'll_Zhaoxueyuan'", LinearLayout.class);
      target.ll_Tehui = finder.findRequiredViewAsType(source, R.id.ll_fragment1_tehui, "field 'll_Tehui'", FrameLayout.class);
      target.ll_Tuanke = finder.findRequiredViewAsType(source, R.id.ll_fragment1_tuanke, "field 'll_Tuanke'", LinearLayout.class);
      target.ll_Banner = finder.findRequiredViewAsType(source, R.id.ll_fragment1_banner, "field 'll_Banner'", LinearLayout.class);
      target.iv_Tuijianlaoshi = finder.findRequiredViewAsType(source, R.id.iv_fragment1_tuijianlaoshi, "field 'iv_Tuijianlaoshi'", LinearLayout.class);
      target.rv_Tuijianlaoshi = finder.findRequiredViewAsType(source, R.id.rv_fragment1_tuijianlaoshi, "field 'rv_Tuijianlaoshi'", MyRecyclerView.class);
      target.iv_Tuijianxueyuan = finder.findRequiredViewAsType(source, R.id.iv_fragment1_tuijianxueyuan, "field 'iv_Tuijianxueyuan'", LinearLayout.class);
      target.rv_Tuijianxueyuan = finder.findRequiredViewAsType(source, R.id.rv_fragment1_tuijianxueyuan, "field 'rv_Tuijianxueyuan'", MyRecyclerView.class);
      target.iv_Jingcaishipin = finder.findRequiredViewAsType(source, R.id.iv_fragment1_jingcaishipin, "field 'iv_Jingcaishipin'", LinearLayout.class);
      target.rv_Jingcaishipin = finder.findRequiredViewAsType(source, R.id.rv_fragment1_jingcaishipin, "field 'rv_Jingcaishipin'", MyRecyclerView.class);
      target.iv_Jingxuanmeiwen = finder.findRequiredViewAsType(source, R.id.iv_fragment1_jingxuanmeiwen, "field 'iv_Jingxuanmeiwen'", LinearLayout.class);
      target.rv_Jingxuanmeiwen = finder.findRequiredViewAsType(source, R.id.rv_fragment1_jingxuanmeiwen, "field 'rv_Jingxuanmeiwen'", MyRecyclerView.class);
      // The view at vp_shouye must be an AutoScrollViewPager or a subclass of it. A plain
      // ViewPager in the layout would fail the type check.
      target.vpShouye = finder.findRequiredViewAsType(source, R.id.vp_shouye, "field 'vpShouye'", AutoScrollViewPager.class);
      target.indicatorShouye = finder.findRequiredViewAsType(source, R.id.indicator_shouye, "field 'indicatorShouye'", LinearLayout.class);
      target.rlShouyeVp = finder.findRequiredViewAsType(source, R.id.rl_shouye_vp, "field 'rlShouyeVp'", FrameLayout.class);
      target.ll_tuanke = finder.findRequiredViewAsType(source, R.id.iv_fragment1_tuanke, "field 'll_tuanke'", LinearLayout.class);
      target.rv_Tuanke = finder.findRequiredViewAsType(source, R.id.rv_fragment1_tuanke, "field 'rv_Tuanke'", MyRecyclerView.class);
      target.llFragment1Shushe = finder.findRequiredViewAsType(source, R.id.ll_fragment1_shushe, "field 'llFragment1Shushe'", LinearLayout.class);
      target.llFragment1Jiaoyujg = finder.findRequiredViewAsType(source, R.id.ll_fragment1_jiaoyujg, "field 'llFragment1Jiaoyujg'", LinearLayout.class);
      target.llFragment1Tiaozaosc = finder.findRequiredViewAsType(source, R.id.ll_fragment1_tiaozaosc, "field 'llFragment1Tiaozaosc'", LinearLayout.class);
    }

    /**
     * The order of the nulling does not matter. What matters is that it covers the same fields the
     * constructor filled.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // Reading the field into a local first lets the null check and all the clearing below work
      // on one reference. A second call finds null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this, Fragment1 code that reads any of these fields gets null instead of a view from
      // the old tree.
      target.tv_City = null;
      target.et_Search = null;
      target.btn_Search = null;
      target.ll_Search = null;
      target.iv_msg = null;
      target.iv_dian = null;
      target.refreshLayout = null;
      target.rv_Icon = null;
      target.tv_Xuexitoutiao = null;
      target.rv_toutiao = null;
      target.switcher = null;
      target.ll_Xuexitoutiao = null;
      target.ll_Zhaolaoshi = null;
      target.ll_Zhaoxueyuan = null;
      target.ll_Tehui = null;
      target.ll_Tuanke = null;
      target.ll_Banner = null;
      target.iv_Tuijianlaoshi = null;
      target.rv_Tuijianlaoshi = null;
      target.iv_Tuijianxueyuan = null;
      target.rv_Tuijianxueyuan = null;
      target.iv_Jingcaishipin = null;
      target.rv_Jingcaishipin = null;
      target.iv_Jingxuanmeiwen = null;
      target.rv_Jingxuanmeiwen = null;
      target.vpShouye = null;
      target.indicatorShouye = null;
      target.rlShouyeVp = null;
      target.ll_tuanke = null;
      target.rv_Tuanke = null;
      target.llFragment1Shushe = null;
      target.llFragment1Jiaoyujg = null;
      target.llFragment1Tiaozaosc = null;

      // Marks this binder as used up. The check at the top of unbind tests exactly this state.
      this.target = null;
    }
  }
}
