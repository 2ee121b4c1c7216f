/*
 * Gives a fragment typed, final references to the 24 views with ids in the fragment_sales_rank
 * layout, plus the fragment variable that layout declares. Instances come only from the static
 * inflate or bind methods, which go through ViewDataBinding. The subclass
 * FragmentSalesRankBindingImpl finds each view by slot and passes them all to the constructor in
 * one call. The overloads without a component fetch DataBindingUtil's default component and
 * forward to the deprecated overloads that take one. The fragment goes in through setFragment and
 * is read back with getFragment.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.fragment.SalesRankFragment;
import com.solrano.gxs.widget.OverviewRadioGroup;

/**
 * Typed access to the views with ids in the fragment_sales_rank layout (销售排行). Each public
 * field is one view, assigned once in the constructor.
 */
public abstract class FragmentSalesRankBinding extends ViewDataBinding {

    /**
     * Filled from slots 3 and 4 (ids button_customer_0 and button_customer_1).
     */
    public final RadioButton buttonCustomer0;
    public final RadioButton buttonCustomer1;
    /**
     * The app's own OverviewRadioGroup type, not a platform RadioGroup, taken from slot 1
     * (condition_radio_group).
     */
    public final OverviewRadioGroup conditionRadioGroup;
    public final ImageView headPortrait;
    public final LinearLayout interactionGroup;
    public final LinearLayout myGroup;
    public final TextView name;
    public final TextView number;
    /**
     * radio20 to radio23 come from ids radio_2_0 to radio_2_3, slots 6 to 9.
     */
    public final RadioButton radio20;
    public final RadioButton radio21;
    public final RadioButton radio22;
    public final RadioButton radio23;
    /**
     * The fields sort by name, so radioButton15 and radioButton30 come before radioButton7. The
     * subclass therefore passes slots 17, 18 and 16 in that order, not in layout order.
     */
    public final RadioButton radioButton15;
    public final RadioButton radioButton30;
    public final RadioButton radioButton7;
    public final RadioButton radioButtonConsultTotal;
    public final RadioButton radioButtonFollowTotal;
    public final RadioButton radioButtonYesterday;
    public final RadioGroup radioGroup2;
    public final RadioGroup radioGroupCustomer;
    public final RadioGroup radioGroupInteractionFrequency0;
    public final RadioGroup radioGroupInteractionFrequency1;
    public final RecyclerView recyclerView;
    public final TextView serialNumber;
    /**
     * Variable the layout reads. The subclass setter only stores it.
     */
    @Bindable
    protected SalesRankFragment mFragment;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected FragmentSalesRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RadioButton buttonCustomer0, RadioButton buttonCustomer1,
            OverviewRadioGroup conditionRadioGroup, ImageView headPortrait,
            LinearLayout interactionGroup, LinearLayout myGroup, TextView name, TextView number,
            RadioButton radio20, RadioButton radio21, RadioButton radio22, RadioButton radio23,
            RadioButton radioButton15, RadioButton radioButton30, RadioButton radioButton7,
            RadioButton radioButtonConsultTotal, RadioButton radioButtonFollowTotal,
            RadioButton radioButtonYesterday, RadioGroup radioGroup2,
            RadioGroup radioGroupCustomer, RadioGroup radioGroupInteractionFrequency0,
            RadioGroup radioGroupInteractionFrequency1, RecyclerView recyclerView,
            TextView serialNumber) {
        // The subclass passes 0 for _localFieldCount, so no observable fields are tracked for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCustomer0 = buttonCustomer0;
        this.buttonCustomer1 = buttonCustomer1;
        this.conditionRadioGroup = conditionRadioGroup;
        this.headPortrait = headPortrait;
        this.interactionGroup = interactionGroup;
        this.myGroup = myGroup;
        this.name = name;
        this.number = number;
        this.radio20 = radio20;
        this.radio21 = radio21;
        this.radio22 = radio22;
        this.radio23 = radio23;
        this.radioButton15 = radioButton15;
        this.radioButton30 = radioButton30;
        this.radioButton7 = radioButton7;
        this.radioButtonConsultTotal = radioButtonConsultTotal;
        this.radioButtonFollowTotal = radioButtonFollowTotal;
        this.radioButtonYesterday = radioButtonYesterday;
        this.radioGroup2 = radioGroup2;
        this.radioGroupCustomer = radioGroupCustomer;
        this.radioGroupInteractionFrequency0 = radioGroupInteractionFrequency0;
        this.radioGroupInteractionFrequency1 = radioGroupInteractionFrequency1;
        this.recyclerView = recyclerView;
        this.serialNumber = serialNumber;
    }

    /**
     * Implemented in FragmentSalesRankBindingImpl. That class's setVariable also reaches it when
     * given BR.fragment.
     */
    public abstract void setFragment(@Nullable SalesRankFragment fragment);

    /**
     * Null until setFragment, or setVariable with BR.fragment, has stored a fragment.
     */
    @Nullable
    public SalesRankFragment getFragment() {
        return mFragment;
    }

    /**
     * Non-deprecated entry point for inflating into a parent.
     */
    @NonNull
    public static FragmentSalesRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With attachToRoot true, the inflated view is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSalesRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id picks which binding class is built. The type argument fixes the return
        // type to this class.
        return ViewDataBinding.<FragmentSalesRankBinding>inflateInternal(inflater, R.layout.fragment_sales_rank, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSalesRankBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the component overload below, which always inflates with a null parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSalesRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the view is not attached and parent layout params are not
        // applied.
        return ViewDataBinding.<FragmentSalesRankBinding>inflateInternal(inflater, R.layout.fragment_sales_rank, null, false, component);
    }

    /**
     * view must be the root of an fragment_sales_rank layout, and the result is cast to this type.
     */
    public static FragmentSalesRankBinding bind(@NonNull View view) {
        // Use this for a view that was already inflated, rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSalesRankBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on R.layout.fragment_sales_rank producing this binding type.
        return (FragmentSalesRankBinding)bind(component, view, R.layout.fragment_sales_rank);
    }
}
