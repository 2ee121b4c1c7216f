/*
 * Declares the binding for R.layout.fragment_overview, a screen of four radio groups, three line
 * charts, a pie chart, a list, a custom interaction view, a no-data container and several text
 * views. The constructor takes the concrete views from a subclass and stores them in final fields
 * that never change afterwards. The fragment reference is bindable and is set only through the
 * abstract setFragment. The static inflate and bind overloads without a component fill in
 * DataBindingUtil's default one and forward to deprecated overloads. Those call the base class
 * with this layout and cast the result to this type.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.fragment.OverviewFragment;
import com.solrano.gxs.mode.radar.view.CustomerInteractionView;
import com.solrano.gxs.mode.radar.view.MyPieChart;
import com.solrano.gxs.widget.OverviewRadioGroup;

public abstract class FragmentOverviewBinding extends ViewDataBinding {
  /**
   * The four OverviewRadioGroup fields (all, new, consult, follow) have no shared type beyond
   * their class, so each is reached by its own name.
   */
  @NonNull
  public final OverviewRadioGroup allRadioGroup;

  /**
   * The three LineChart fields come from a charting library; each name prefix matches one of the
   * radio groups.
   */
  @NonNull
  public final LineChart consultLineChart;

  @NonNull
  public final OverviewRadioGroup consultRadioGroup;

  @NonNull
  public final CustomerInteractionView customerInteractionView;

  @NonNull
  public final LineChart followLineChart;

  @NonNull
  public final OverviewRadioGroup followRadioGroup;

  /**
   * funnel1 to funnel4 and funnelText1 to funnelText4 are eight separate TextViews; nothing here
   * groups them into an array, so code that fills them must name each one.
   */
  @NonNull
  public final TextView funnel1;

  @NonNull
  public final TextView funnel2;

  @NonNull
  public final TextView funnel3;

  @NonNull
  public final TextView funnel4;

  @NonNull
  public final TextView funnelText1;

  @NonNull
  public final TextView funnelText2;

  @NonNull
  public final TextView funnelText3;

  @NonNull
  public final TextView funnelText4;

  @NonNull
  public final LineChart newLineChart;

  @NonNull
  public final OverviewRadioGroup newRadioGroup;

  /**
   * A LinearLayout, not a text view; it is a container, so callers can show or hide it as a whole.
   */
  @NonNull
  public final LinearLayout noData1;

  @NonNull
  public final MyPieChart pieChart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tv1;

  /**
   * Exposed through getFragment; only the subclass's setFragment writes it.
   */
  @Bindable
  protected OverviewFragment mFragment;

  /**
   * Parameters follow alphabetical field order, from allRadioGroup to tv1, not layout order, so a
   * subclass must pass each view in this position whatever slot mapBindings gave it.
   */
  protected FragmentOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OverviewRadioGroup allRadioGroup, LineChart consultLineChart,
      OverviewRadioGroup consultRadioGroup, CustomerInteractionView customerInteractionView,
      LineChart followLineChart, OverviewRadioGroup followRadioGroup, TextView funnel1,
      TextView funnel2, TextView funnel3, TextView funnel4, TextView funnelText1,
      TextView funnelText2, TextView funnelText3, TextView funnelText4, LineChart newLineChart,
      OverviewRadioGroup newRadioGroup, LinearLayout noData1, MyPieChart pieChart,
      RecyclerView recyclerView, TextView tv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allRadioGroup = allRadioGroup;
    this.consultLineChart = consultLineChart;
    this.consultRadioGroup = consultRadioGroup;
    this.customerInteractionView = customerInteractionView;
    this.followLineChart = followLineChart;
    this.followRadioGroup = followRadioGroup;
    this.funnel1 = funnel1;
    this.funnel2 = funnel2;
    this.funnel3 = funnel3;
    this.funnel4 = funnel4;
    this.funnelText1 = funnelText1;
    this.funnelText2 = funnelText2;
    this.funnelText3 = funnelText3;
    this.funnelText4 = funnelText4;
    this.newLineChart = newLineChart;
    this.newRadioGroup = newRadioGroup;
    this.noData1 = noData1;
    this.pieChart = pieChart;
    this.recyclerView = recyclerView;
    this.tv1 = tv1;
  }

  public abstract void setFragment(@Nullable OverviewFragment Fragment);

  @Nullable
  public OverviewFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot false, root only provides layout parameters and the inflated view is not
    // added to it.
    return (FragmentOverviewBinding)inflateInternal(inflater, R.layout.fragment_overview, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with a null parent and attachToRoot false, so no parent layout parameters apply and
    // nothing is attached.
    return (FragmentOverviewBinding)inflateInternal(inflater, R.layout.fragment_overview, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOverviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Returns the binding for a view already inflated from this layout; a view bound by another
    // class makes the cast throw ClassCastException.
    return (FragmentOverviewBinding)bind(bindingComponent, view, R.layout.fragment_overview);
  }
}
