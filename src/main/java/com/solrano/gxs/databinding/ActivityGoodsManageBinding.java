/*
 * Keeps the goods management layout's four views (a LinearLayout for adding goods, a
 * SlidingTabLayout, a ChildTitle and a ViewPager) together with the activity they are bound to,
 * and provides static ways to obtain that holder. Factories without a component take
 * DataBindingUtil's default and forward to the deprecated versions. Those inflate
 * R.layout.activity_goods_manage through ViewDataBinding.inflateInternal or wrap an existing view
 * through ViewDataBinding.bind, and cast the result to this type.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.goods.activity.GoodsManageActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityGoodsManageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addGoods;
  @NonNull
  public final SlidingTabLayout slidingTableLayout;
  @NonNull
  public final ChildTitle title;
  @NonNull
  public final ViewPager viewPager;
  /**
   * Null until a subclass's setActivity stores an activity; getActivity returns it as is.
   */
  @Bindable
  protected GoodsManageActivity mActivity;

  /**
   * Stores the four views that the subclass has found; the parameters follow the alphabetical
   * order of the field names, not the layout order.
   */
  protected ActivityGoodsManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addGoods, SlidingTabLayout slidingTableLayout, ChildTitle title,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addGoods = addGoods;
    this.slidingTableLayout = slidingTableLayout;
    this.title = title;
    this.viewPager = viewPager;
  }

  public abstract void setActivity(@Nullable GoodsManageActivity activity);

  @Nullable
  public GoodsManageActivity getActivity() {
    return mActivity;
  }

  /**
   * With attachToRoot true the tree is added under root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityGoodsManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoodsManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityGoodsManageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_goods_manage, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the root detached and without container layout parameters.
   */
  @NonNull
  public static ActivityGoodsManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoodsManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityGoodsManageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_goods_manage, null, false, component);
  }

  /**
   * Wraps an already inflated activity_goods_manage view tree instead of creating new views.
   */
  public static ActivityGoodsManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoodsManageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGoodsManageBinding)bind(component, view, R.layout.activity_goods_manage);
  }
}
