/*
 * Base binding for the fragment_work_bench layout. It holds seven TextViews with ids, set once by
 * the constructor, and the WorkBenchFragment variable, which is read through getFragment and set
 * by the subclass. Its static inflate and bind methods pass the layout id to the data-binding
 * library; the non-deprecated ones first fill in the default component.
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
import com.solrano.gxs.mode.main.fragment.WorkBenchFragment;

/**
 * Typed access to the views with ids in the fragment_work_bench layout (工作台). Each public
 * field is one view, assigned once in the constructor.
 */
public abstract class FragmentWorkBenchBinding extends ViewDataBinding {

    public final TextView bossRadar;
    public final TextView businessCardHolder;
    public final TextView cardPreview;
    public final TextView cardRadar;
    public final TextView dynamic;
    public final TextView goodsManage;
    public final TextView store;
    /**
     * The subclass setFragment stores this without marking the binding dirty, so a new value
     * changes no view.
     */
    @Bindable
    protected WorkBenchFragment mFragment;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected FragmentWorkBenchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView bossRadar, TextView businessCardHolder, TextView cardPreview,
            TextView cardRadar, TextView dynamic, TextView goodsManage, TextView store) {
        // The local field count goes to the base unchanged; FragmentWorkBenchBindingImpl passes 0,
        // so no observable is tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.bossRadar = bossRadar;
        this.businessCardHolder = businessCardHolder;
        this.cardPreview = cardPreview;
        this.cardRadar = cardRadar;
        this.dynamic = dynamic;
        this.goodsManage = goodsManage;
        this.store = store;
    }

    public abstract void setFragment(@Nullable WorkBenchFragment fragment);

    @Nullable
    public WorkBenchFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; otherwise root only supplies
        // layout parameters, as in LayoutInflater.inflate.
        return ViewDataBinding.<FragmentWorkBenchBinding>inflateInternal(inflater, R.layout.fragment_work_bench, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the deprecated overload with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot false, so the view is
        // returned unattached.
        return ViewDataBinding.<FragmentWorkBenchBinding>inflateInternal(inflater, R.layout.fragment_work_bench, null, false, component);
    }

    /**
     * view must be the root of an fragment_work_bench layout, and the result is cast to this type.
     */
    public static FragmentWorkBenchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWorkBenchBinding bind(@NonNull View view, @Nullable Object component) {
        // Passing the layout id lets the library choose the binding class for view.
        return (FragmentWorkBenchBinding)bind(component, view, R.layout.fragment_work_bench);
    }
}
