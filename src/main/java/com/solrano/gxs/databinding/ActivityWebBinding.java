/*
 * Gives typed access to the five id-bearing views of the activity_web layout: a BridgeWebView, a
 * ProgressBar, a failure RelativeLayout with a reload TextView, and a ChildTitle. It also holds a
 * bindable WebActivity reference. All static inflate and bind overloads funnel into
 * ViewDataBinding with R.layout.activity_web, and the concrete subclass fills the final fields
 * through the protected constructor. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout failure;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView reload;

  @NonNull
  public final ChildTitle title;

  @NonNull
  public final BridgeWebView webView;

  /**
   * Bindable activity variable, written only by the subclass's setActivity and read through
   * getActivity; it is null until assigned.
   */
  @Bindable
  protected WebActivity mActivity;

  /**
   * Parameters follow alphabetical field order, not slot order, so the subclass must cast each
   * bindings entry to the matching type at the matching position.
   */
  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout failure, ProgressBar progressBar, TextView reload, ChildTitle title,
      BridgeWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.failure = failure;
    this.progressBar = progressBar;
    this.reload = reload;
    this.title = title;
    this.webView = webView;
  }

  public abstract void setActivity(@Nullable WebActivity activity);

  @Nullable
  public WebActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach flag and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated hierarchy is added to root; with false, root only
    // provides layout params.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates detached: no parent and no container layout params.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, null, false, bindingComponent);
  }

  public static ActivityWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Assumes the view came from activity_web; the result is cast to this abstract type.
    return (ActivityWebBinding)bind(bindingComponent, view, R.layout.activity_web);
  }
}
