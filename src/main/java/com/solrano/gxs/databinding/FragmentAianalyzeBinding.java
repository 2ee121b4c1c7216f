/*
 * Exposes the twenty id-bearing views of the fragment_aianalyze layout as typed final fields, plus
 * a bindable AIAnalyzeFragment reference. The views form three parallel sets, each made of a crown
 * icon, a head image, a name, a position and a RadarView, suffixed 1 to 3. Alongside them sit
 * grouping containers and one RecyclerView. Callers obtain an instance only through the static
 * inflate or bind methods, which go through ViewDataBinding with R.layout.fragment_aianalyze and
 * return the concrete subclass. That subclass assigns every field once, in the protected
 * constructor.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.fragment.AIAnalyzeFragment;
import com.solrano.gxs.mode.radar.view.RadarView;

public abstract class FragmentAianalyzeBinding extends ViewDataBinding {
  /**
   * Container for the first set; the first set's crown, head, name and position views are separate
   * fields, not reached through this one.
   */
  @NonNull
  public final ConstraintLayout championView;

  @NonNull
  public final RelativeLayout group12;

  @NonNull
  public final LinearLayout group2;

  @NonNull
  public final ConstraintLayout group22;

  @NonNull
  public final ImageView iconCopperCrown;

  @NonNull
  public final ImageView iconCrown;

  @NonNull
  public final ImageView iconHead1;

  @NonNull
  public final ImageView iconHead2;

  @NonNull
  public final ImageView iconHead3;

  @NonNull
  public final ImageView iconSilverCrown;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final TextView position1;

  @NonNull
  public final TextView position2;

  @NonNull
  public final TextView position3;

  /**
   * One of three RadarView fields. The number suffix pairs each one with the head, name and
   * position of the same suffix.
   */
  @NonNull
  public final RadarView radarView1;

  @NonNull
  public final RadarView radarView2;

  @NonNull
  public final RadarView radarView3;

  /**
   * The only list view in the layout, separate from the three numbered sets.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bindable fragment variable, set through the abstract setFragment and read through getFragment;
   * it is null until assigned.
   */
  @Bindable
  protected AIAnalyzeFragment mFragment;

  /**
   * Twenty view parameters in alphabetical field order. The subclass pulls each one from a
   * different bindings slot, so parameter position and slot index do not line up. For example,
   * iconCopperCrown is fifth here but slot 15 there.
   */
  protected FragmentAianalyzeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout championView, RelativeLayout group12, LinearLayout group2,
      ConstraintLayout group22, ImageView iconCopperCrown, ImageView iconCrown, ImageView iconHead1,
      ImageView iconHead2, ImageView iconHead3, ImageView iconSilverCrown, TextView name1,
      TextView name2, TextView name3, TextView position1, TextView position2, TextView position3,
      RadarView radarView1, RadarView radarView2, RadarView radarView3, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.championView = championView;
    this.group12 = group12;
    this.group2 = group2;
    this.group22 = group22;
    this.iconCopperCrown = iconCopperCrown;
    this.iconCrown = iconCrown;
    this.iconHead1 = iconHead1;
    this.iconHead2 = iconHead2;
    this.iconHead3 = iconHead3;
    this.iconSilverCrown = iconSilverCrown;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.position1 = position1;
    this.position2 = position2;
    this.position3 = position3;
    this.radarView1 = radarView1;
    this.radarView2 = radarView2;
    this.radarView3 = radarView3;
    this.recyclerView = recyclerView;
  }

  public abstract void setFragment(@Nullable AIAnalyzeFragment fragment);

  @Nullable
  public AIAnalyzeFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentAianalyzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's root and attach flag through and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAianalyzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With a non-null root and attachToRoot false, the root supplies layout params without
    // adopting the view.
    return ViewDataBinding.<FragmentAianalyzeBinding>inflateInternal(inflater, R.layout.fragment_aianalyze, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentAianalyzeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAianalyzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent, so no container layout params are applied to the root LinearLayout.
    return ViewDataBinding.<FragmentAianalyzeBinding>inflateInternal(inflater, R.layout.fragment_aianalyze, null, false, bindingComponent);
  }

  public static FragmentAianalyzeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAianalyzeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from fragment_aianalyze.
    return (FragmentAianalyzeBinding)bind(bindingComponent, view, R.layout.fragment_aianalyze);
  }
}
