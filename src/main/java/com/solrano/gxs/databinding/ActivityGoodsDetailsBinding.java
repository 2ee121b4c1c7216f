/*
 * Holds the goods details layout's views, including a ViewPager, a RadioGroup, a RecyclerView and
 * a Button, together with the activity they are bound to, and supplies the static factories for
 * the holder. The factories without a component resolve DataBindingUtil's default and defer to the
 * deprecated ones. Those pass R.layout.activity_goods_details to ViewDataBinding.inflateInternal
 * or to ViewDataBinding.bind and cast the result. The views are fixed at construction, and the
 * activity field changes only through the subclass's setActivity.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.goods.activity.GoodsDetailsActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityGoodsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView goodsName;
  @NonNull
  public final TextView price;
  @NonNull
  public final RadioGroup radioGroup;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final Button specification;
  @NonNull
  public final ChildTitle title;
  @NonNull
  public final ViewPager viewPager;
  /**
   * Null until setActivity stores a value; getActivity returns it unchanged.
   */
  @Bindable
  protected GoodsDetailsActivity mActivity;

  /**
   * Assigns the views in parameter order, which follows the field names alphabetically rather than
   * their position in the layout.
   */
  protected ActivityGoodsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView goodsName, TextView price, RadioGroup radioGroup, RecyclerView recyclerView,
      Button specification, ChildTitle title, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodsName = goodsName;
    this.price = price;
    this.radioGroup = radioGroup;
    this.recyclerView = recyclerView;
    this.specification = specification;
    this.title = title;
    this.viewPager = viewPager;
  }

  public abstract void setActivity(@Nullable GoodsDetailsActivity activity);

  @Nullable
  public GoodsDetailsActivity getActivity() {
    return mActivity;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the binding's root stays
   * detached; with true, it is added under root.
   */
  @NonNull
  public static ActivityGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast expects inflateInternal to return the binding for activity_goods_details; anything
    // else would throw ClassCastException.
    return (ActivityGoodsDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_goods_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root has no container layout parameters.
   */
  @NonNull
  public static ActivityGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityGoodsDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_goods_details, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from activity_goods_details, using the default
   * component.
   */
  public static ActivityGoodsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoodsDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGoodsDetailsBinding)bind(component, view, R.layout.activity_goods_details);
  }
}
