/*
 * Declares the binding for R.layout.fragment_my: seven exposed views, a bindable fragment
 * reference and static factories. A subclass supplies setFragment and the concrete views through
 * the constructor. The non-deprecated inflate and bind overloads add DataBindingUtil's default
 * component and forward to deprecated overloads, which call the base class and cast the result. A
 * cast to this type fails if the layout is bound by another class.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.main.fragment.MyFragment;

public abstract class FragmentMyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout account;

  @NonNull
  public final ImageView headPortrait;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout set;

  @NonNull
  public final ImageView setImgGo;

  @NonNull
  public final TextView setUnread;

  @NonNull
  public final TextView wxId;

  /**
   * Exposed through getFragment and written by the subclass's setFragment.
   */
  @Bindable
  protected MyFragment mFragment;

  /**
   * Views arrive in alphabetical order of field name, not layout order, so a subclass must match
   * this order and not its own slot numbers.
   */
  protected FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout account, ImageView headPortrait, TextView name, RelativeLayout set,
      ImageView setImgGo, TextView setUnread, TextView wxId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.headPortrait = headPortrait;
    this.name = name;
    this.set = set;
    this.setImgGo = setImgGo;
    this.setUnread = setUnread;
    this.wxId = wxId;
  }

  public abstract void setFragment(@Nullable MyFragment Fragment);

  @Nullable
  public MyFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return (FragmentMyBinding)inflateInternal(inflater, R.layout.fragment_my, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent, so nothing is attached and no parent layout parameters apply.
    return (FragmentMyBinding)inflateInternal(inflater, R.layout.fragment_my, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Returns the binding for a view already inflated from this layout; the cast throws if the
    // view is bound by another class.
    return (FragmentMyBinding)bind(bindingComponent, view, R.layout.fragment_my);
  }
}
