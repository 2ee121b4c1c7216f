/*
 * Declares the typed view fields of the activity_binding_mobile layout and a BindingMobileActivity
 * reference, with static inflate and bind factories. A subclass does the rest. The factories reach
 * it through ViewDataBinding.inflateInternal or bind, keyed by R.layout.activity_binding_mobile.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * forms.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.login.activity.BindingMobileActivity;

public abstract class ActivityBindingMobileBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor.
   */
  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final EditText checkCode;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final Button wxLogin;

  /**
   * Written by the subclass's setActivity and read back by getActivity; it is null until set.
   */
  @Bindable
  protected BindingMobileActivity mActivity;

  /**
   * Arguments must arrive in this alphabetical field order. Many share a type, such as two
   * EditTexts, two Views and five TextViews, so swapping two of them compiles but binds the wrong
   * views.
   */
  protected ActivityBindingMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbPrivacy, EditText checkCode, TextView getCode, View line1, View line2,
      LinearLayout ll, EditText mobile, TextView tv1, TextView tv2, TextView tv3, TextView tvPrivacy,
      Button wxLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPrivacy = cbPrivacy;
    this.checkCode = checkCode;
    this.getCode = getCode;
    this.line1 = line1;
    this.line2 = line2;
    this.ll = ll;
    this.mobile = mobile;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvPrivacy = tvPrivacy;
    this.wxLogin = wxLogin;
  }

  /**
   * The subclass defines what storing the activity does beyond keeping the reference.
   */
  public abstract void setActivity(@Nullable BindingMobileActivity Activity);

  @Nullable
  public BindingMobileActivity getActivity() {
    return mActivity;
  }

  /**
   * When attachToRoot is true, the inflated view is added to the given parent.
   */
  @NonNull
  public static ActivityBindingMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBindingMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null, as the default component can be.
    return ViewDataBinding.<ActivityBindingMobileBinding>inflateInternal(inflater, R.layout.activity_binding_mobile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached.
   */
  @NonNull
  public static ActivityBindingMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBindingMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBindingMobileBinding>inflateInternal(inflater, R.layout.activity_binding_mobile, null, false, component);
  }

  /**
   * For a view that was already inflated; the layout id passed on selects which binding is built.
   */
  public static ActivityBindingMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindingMobileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBindingMobileBinding)bind(component, view, R.layout.activity_binding_mobile);
  }
}
