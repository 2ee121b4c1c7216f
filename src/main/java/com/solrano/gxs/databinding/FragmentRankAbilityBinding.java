/*
 * Declares the binding for R.layout.fragment_rank_ability: five text views and a RadarView, plus a
 * bindable fragment reference. A subclass passes the concrete views to the constructor, which
 * stores them in final fields, and implements setFragment. The static inflate and bind overloads
 * without a component add DataBindingUtil's default one and forward to deprecated overloads. Those
 * call the base class with this layout and cast the result, so a layout bound by another class
 * fails with ClassCastException.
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
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.fragment.RankAbilityFragment;
import com.solrano.gxs.mode.radar.view.RadarView;

public abstract class FragmentRankAbilityBinding extends ViewDataBinding {
  @NonNull
  public final TextView companySort;

  @NonNull
  public final TextView consultProductNum;

  @NonNull
  public final TextView currentSort;

  @NonNull
  public final TextView followNum;

  /**
   * The only view that is not a TextView; its type is the custom RadarView, so it is handled apart
   * from the text fields.
   */
  @NonNull
  public final RadarView radarView;

  @NonNull
  public final TextView totalCustomerNum;

  /**
   * Read by getFragment; only the subclass's setFragment writes it.
   */
  @Bindable
  protected RankAbilityFragment mFragment;

  /**
   * Views arrive in alphabetical order of field name, companySort first and totalCustomerNum last,
   * so a subclass must pass them in that order whatever slots it maps them from.
   */
  protected FragmentRankAbilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView companySort, TextView consultProductNum, TextView currentSort, TextView followNum,
      RadarView radarView, TextView totalCustomerNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companySort = companySort;
    this.consultProductNum = consultProductNum;
    this.currentSort = currentSort;
    this.followNum = followNum;
    this.radarView = radarView;
    this.totalCustomerNum = totalCustomerNum;
  }

  public abstract void setFragment(@Nullable RankAbilityFragment Fragment);

  @Nullable
  public RankAbilityFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentRankAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRankAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return (FragmentRankAbilityBinding)inflateInternal(inflater, R.layout.fragment_rank_ability, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentRankAbilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRankAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent, so no parent layout parameters apply and the view is attached
    // nowhere.
    return (FragmentRankAbilityBinding)inflateInternal(inflater, R.layout.fragment_rank_ability, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentRankAbilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRankAbilityBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Returns the binding for a view already inflated from this layout; the cast throws if that
    // view is bound by another class.
    return (FragmentRankAbilityBinding)bind(bindingComponent, view, R.layout.fragment_rank_ability);
  }
}
