/*
 * Gives typed access to the twenty-four id-bearing views of the fragment_card layout, plus a
 * bindable CardFragment reference. The views are mostly TextViews, alongside ImageViews, two
 * LinearLayouts, a ScrollView, a SwipeRefreshLayout and a Button. Callers obtain an instance
 * through the static inflate or bind overloads. These delegate to ViewDataBinding with
 * R.layout.fragment_card and return whatever concrete subclass the runtime builds for that layout.
 * That subclass populates every final field once, through the protected constructor, so the fields
 * are set before any caller sees the object.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.fragment.CardFragment;

public abstract class FragmentCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView forward;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView introduceText;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView name;

  /**
   * A LinearLayout field; view1 has the same type, so a swapped cast between the two would not
   * fail at runtime.
   */
  @NonNull
  public final LinearLayout pictures;

  @NonNull
  public final TextView popularity;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView reliability;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button sendCard;

  @NonNull
  public final TextView signature;

  @NonNull
  public final TextView signatureText;

  /**
   * The layout's SwipeRefreshLayout. It is exposed only as a reference here, and nothing in this
   * class touches its state.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView telephone;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final ImageView voiceHead;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final TextView voiceTime;

  @NonNull
  public final TextView wechat;

  /**
   * Bindable fragment variable. Only subclasses assign it, through setFragment, and getFragment
   * returns it; it is null until set.
   */
  @Bindable
  protected CardFragment mFragment;

  /**
   * Twenty-four view parameters in alphabetical field order. Many share the type TextView, so
   * passing arguments in the wrong position compiles and runs but binds the wrong view to a field.
   */
  protected FragmentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, TextView company, TextView email, TextView forward, ImageView icon,
      TextView introduce, TextView introduceText, TextView mobile, TextView name,
      LinearLayout pictures, TextView popularity, TextView position, TextView reliability,
      ScrollView scrollView, Button sendCard, TextView signature, TextView signatureText,
      SwipeRefreshLayout swipeRefresh, TextView telephone, LinearLayout view1, ImageView voiceHead,
      ImageView voiceIcon, TextView voiceTime, TextView wechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.company = company;
    this.email = email;
    this.forward = forward;
    this.icon = icon;
    this.introduce = introduce;
    this.introduceText = introduceText;
    this.mobile = mobile;
    this.name = name;
    this.pictures = pictures;
    this.popularity = popularity;
    this.position = position;
    this.reliability = reliability;
    this.scrollView = scrollView;
    this.sendCard = sendCard;
    this.signature = signature;
    this.signatureText = signatureText;
    this.swipeRefresh = swipeRefresh;
    this.telephone = telephone;
    this.view1 = view1;
    this.voiceHead = voiceHead;
    this.voiceIcon = voiceIcon;
    this.voiceTime = voiceTime;
    this.wechat = wechat;
  }

  /**
   * Abstract; the concrete subclass decides how storing the fragment affects dirty state.
   */
  public abstract void setFragment(@Nullable CardFragment fragment);

  @Nullable
  public CardFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach flag and only adds DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With a non-null root and attachToRoot false, the root only contributes layout params; with
    // true, the hierarchy is added to it.
    return ViewDataBinding.<FragmentCardBinding>inflateInternal(inflater, R.layout.fragment_card, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null root and no attaching: the returned root view has no parent.
    return ViewDataBinding.<FragmentCardBinding>inflateInternal(inflater, R.layout.fragment_card, null, false, bindingComponent);
  }

  public static FragmentCardBinding bind(@NonNull View view) {
    // Binds an already-inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCardBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from fragment_card; the returned object is the
    // concrete subclass typed as this abstract class.
    return (FragmentCardBinding)bind(bindingComponent, view, R.layout.fragment_card);
  }
}
