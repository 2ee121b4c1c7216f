/*
 * Holds a typed reference to the single id'd view of the activity_scan_loading layout, a
 * ChildTitle, along with the ScanLoadingActivity variable. Callers get an instance through
 * inflate, which inflates R.layout.activity_scan_loading, or through bind, which attaches to a
 * root that is already inflated. The overloads without a component use DataBindingUtil's default
 * component. A subclass implements setActivity, and getActivity returns the stored value.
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

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.ScanLoadingActivity;
import com.solrano.gxs.widget.ChildTitle;

/**
 * Typed access to the views with ids in the activity_scan_loading layout (扫描中). Each public
 * field is one view, assigned once in the constructor.
 */
public abstract class ActivityScanLoadingBinding extends ViewDataBinding {

    public final ChildTitle title;
    @Bindable
    protected ScanLoadingActivity mActivity;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected ActivityScanLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ChildTitle title) {
        // _localFieldCount is passed to ViewDataBinding unchanged; title is final, so it is
        // assigned only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    /**
     * The implementation stores the value that getActivity returns.
     */
    public abstract void setActivity(@Nullable ScanLoadingActivity activity);

    @Nullable
    public ScanLoadingActivity getActivity() {
        // Null until an activity has been set.
        return mActivity;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters; with true, the inflated view
     * becomes root's child.
     */
    @NonNull
    public static ActivityScanLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityScanLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityScanLoadingBinding>inflateInternal(inflater, R.layout.activity_scan_loading, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, through the component overload below.
     */
    @NonNull
    public static ActivityScanLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityScanLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityScanLoadingBinding>inflateInternal(inflater, R.layout.activity_scan_loading, null, false, component);
    }

    /**
     * view must be the root of an activity_scan_loading layout, and the result is cast to this type.
     */
    public static ActivityScanLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding.bind with R.layout.activity_scan_loading and casts the result
     * to this type.
     */
    @Deprecated
    public static ActivityScanLoadingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityScanLoadingBinding)bind(component, view, R.layout.activity_scan_loading);
    }
}
