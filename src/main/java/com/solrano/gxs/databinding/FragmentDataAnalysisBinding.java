/*
 * Declares the typed view fields and the fragment variable for the fragment_data_analysis layout,
 * plus static factories that create a binding for it. inflate builds the layout, while bind wraps
 * a root that is already inflated. Both paths end in a ViewDataBinding helper keyed by the layout
 * id, which returns the concrete subclass. That subclass passes the views to the protected
 * constructor. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.fragment.DataAnalysisFragment;
import com.solrano.gxs.mode.radar.view.CustomerInteractionView;
import com.solrano.gxs.mode.radar.view.MyPieChart;
import com.solrano.gxs.widget.OverviewRadioGroup;

/**
 * Typed access to the views with ids in the fragment_data_analysis layout (数据分析). Each
 * public field is one view, assigned once in the constructor.
 */
public abstract class FragmentDataAnalysisBinding extends ViewDataBinding {

    public final OverviewRadioGroup allRadioGroup;
    public final CustomerInteractionView customerInteractionView;
    public final TextView funnel1;
    public final TextView funnel2;
    public final TextView funnel3;
    public final TextView funnel4;
    public final LineChart lineChartVisitors;
    public final MyPieChart pieChart;
    public final RecyclerView recyclerView;
    /**
     * Null until a subclass's setFragment stores a value. getFragment returns the field directly.
     */
    @Bindable
    protected DataAnalysisFragment mFragment;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected FragmentDataAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount,
            OverviewRadioGroup allRadioGroup, CustomerInteractionView customerInteractionView,
            TextView funnel1, TextView funnel2, TextView funnel3, TextView funnel4,
            LineChart lineChartVisitors, MyPieChart pieChart, RecyclerView recyclerView) {
        // _localFieldCount tells the base class how many observable fields to track. The subclass
        // in this package passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.allRadioGroup = allRadioGroup;
        this.customerInteractionView = customerInteractionView;
        this.funnel1 = funnel1;
        this.funnel2 = funnel2;
        this.funnel3 = funnel3;
        this.funnel4 = funnel4;
        this.lineChartVisitors = lineChartVisitors;
        this.pieChart = pieChart;
        this.recyclerView = recyclerView;
    }

    /**
     * The implementation writes mFragment. Whether that also schedules a rebind is left to it.
     */
    public abstract void setFragment(@Nullable DataAnalysisFragment fragment);

    @Nullable
    public DataAnalysisFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentDataAnalysisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless one was set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDataAnalysisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root. With false, root only
        // supplies layout parameters for it.
        return ViewDataBinding.<FragmentDataAnalysisBinding>inflateInternal(inflater, R.layout.fragment_data_analysis, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDataAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated overload with the default component, which inflates with no
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDataAnalysisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes no parent, so the root element's layout_ attributes produce no layout parameters,
        // and the caller must attach the returned view.
        return ViewDataBinding.<FragmentDataAnalysisBinding>inflateInternal(inflater, R.layout.fragment_data_analysis, null, false, component);
    }

    /**
     * view must be the root of an fragment_data_analysis layout, and the result is cast to this type.
     */
    public static FragmentDataAnalysisBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDataAnalysisBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which concrete binding is built for view, and the cast narrows
        // that ViewDataBinding result to this type.
        return (FragmentDataAnalysisBinding)bind(component, view, R.layout.fragment_data_analysis);
    }
}
