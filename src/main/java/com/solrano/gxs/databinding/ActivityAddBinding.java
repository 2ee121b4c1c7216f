/*
 * Declares the typed view fields of the activity_add layout plus an AddActivity reference, and
 * supplies static factories. The factories obtain an instance either by inflating
 * R.layout.activity_add or by attaching to a view that is already inflated. Setting the activity
 * and the rebind cycle belong to a subclass. The factories reach that subclass through
 * ViewDataBinding.inflateInternal and bind, which choose the binding by layout id. Each overload
 * without a component forwards to a deprecated one, passing DataBindingUtil.getDefaultComponent().
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityAddBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so a binding keeps the same
   * views for its whole life.
   */
  @NonNull
  public final TextView addSpecification;

  @NonNull
  public final EditText goodsCode;

  @NonNull
  public final LinearLayout goodsCodeGroup;

  @NonNull
  public final View goodsCodeLine;

  @NonNull
  public final RecyclerView goodsInfo;

  @NonNull
  public final TextView goodsInfoText;

  @NonNull
  public final EditText goodsName;

  @NonNull
  public final LinearLayout goodsNameGroup;

  @NonNull
  public final TextView goodsNameNum;

  @NonNull
  public final LinearLayout moreSpecificationGroup;

  @NonNull
  public final CheckBox moreSpecificationSwitch;

  @NonNull
  public final CheckBox noShelves;

  @NonNull
  public final TextView noShelvesText;

  @NonNull
  public final EditText price;

  @NonNull
  public final RecyclerView productPicture;

  @NonNull
  public final View productPictureLine;

  @NonNull
  public final TextView productPictureText;

  @NonNull
  public final Button save;

  @NonNull
  public final CheckBox shelves;

  @NonNull
  public final ConstraintLayout shelvesGroup;

  @NonNull
  public final TextView shelvesText;

  @NonNull
  public final CheckBox sku;

  @NonNull
  public final View skuLine;

  @NonNull
  public final TextView skuText;

  @NonNull
  public final RecyclerView specification;

  @NonNull
  public final LinearLayout specificationGroup;

  @NonNull
  public final LinearLayout specificationOneGroup;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final EditText stock;

  @NonNull
  public final ChildTitle title;

  /**
   * Left protected so the subclass's setActivity can store into it. getActivity returns this
   * field, and it is null until something sets it.
   */
  @Bindable
  protected com.solrano.gxs.mode.goods.activity.AddActivity mActivity;

  /**
   * Parameters follow the fields in alphabetical order, and a subclass must pass views in exactly
   * this order. Several parameters share a type, such as four EditTexts and four CheckBoxes, so a
   * swap would still compile but point fields at the wrong views.
   */
  protected ActivityAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addSpecification, EditText goodsCode, LinearLayout goodsCodeGroup,
      View goodsCodeLine, RecyclerView goodsInfo, TextView goodsInfoText, EditText goodsName,
      LinearLayout goodsNameGroup, TextView goodsNameNum, LinearLayout moreSpecificationGroup,
      CheckBox moreSpecificationSwitch, CheckBox noShelves, TextView noShelvesText, EditText price,
      RecyclerView productPicture, View productPictureLine, TextView productPictureText,
      Button save, CheckBox shelves, ConstraintLayout shelvesGroup, TextView shelvesText,
      CheckBox sku, View skuLine, TextView skuText, RecyclerView specification,
      LinearLayout specificationGroup, LinearLayout specificationOneGroup, TextView stateText,
      EditText stock, ChildTitle title) {
    // Passes the count of observed fields on to ViewDataBinding before the view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addSpecification = addSpecification;
    this.goodsCode = goodsCode;
    this.goodsCodeGroup = goodsCodeGroup;
    this.goodsCodeLine = goodsCodeLine;
    this.goodsInfo = goodsInfo;
    this.goodsInfoText = goodsInfoText;
    this.goodsName = goodsName;
    this.goodsNameGroup = goodsNameGroup;
    this.goodsNameNum = goodsNameNum;
    this.moreSpecificationGroup = moreSpecificationGroup;
    this.moreSpecificationSwitch = moreSpecificationSwitch;
    this.noShelves = noShelves;
    this.noShelvesText = noShelvesText;
    this.price = price;
    this.productPicture = productPicture;
    this.productPictureLine = productPictureLine;
    this.productPictureText = productPictureText;
    this.save = save;
    this.shelves = shelves;
    this.shelvesGroup = shelvesGroup;
    this.shelvesText = shelvesText;
    this.sku = sku;
    this.skuLine = skuLine;
    this.skuText = skuText;
    this.specification = specification;
    this.specificationGroup = specificationGroup;
    this.specificationOneGroup = specificationOneGroup;
    this.stateText = stateText;
    this.stock = stock;
    this.title = title;
  }

  /**
   * Each concrete subclass decides how storing the activity affects its pending bindings.
   */
  public abstract void setActivity(@Nullable com.solrano.gxs.mode.goods.activity.AddActivity Activity);

  @Nullable
  public com.solrano.gxs.mode.goods.activity.AddActivity getActivity() {
    return mActivity;
  }

  /**
   * Inflates a new activity_add view under the given parent. When attachToRoot is true, the view
   * is also added to that parent.
   */
  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding built for it. The component
    // may be null, as the default component can be.
    return ViewDataBinding.<ActivityAddBinding>inflateInternal(inflater, R.layout.activity_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument form, fixed to a null parent and no attaching.
    return ViewDataBinding.<ActivityAddBinding>inflateInternal(inflater, R.layout.activity_add, null, false, component);
  }

  /**
   * Use this when the view was inflated elsewhere, for example by setContentView, rather than
   * through inflate.
   */
  public static ActivityAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding to build for this view, and the result is cast to
    // this type.
    return (ActivityAddBinding)bind(component, view, R.layout.activity_add);
  }
}
