/*
 * Declares the abstract binding for the switch-enterprise layout, which holds seven final view
 * fields. Each static inflate or bind overload given no component fills in
 * DataBindingUtil.getDefaultComponent(), then delegates to the library with
 * R.layout.activity_switch_enterprise. The library constructs the concrete subclass, and that
 * subclass casts the views it found and passes them to the protected constructor. The activity
 * variable sits in mActivity, where the subclass's setActivity writes it and getActivity reads it.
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

import com.solrano.gxs.R;
import com.solrano.gxs.mode.set.activity.SwitchEnterpriseActivity;
import com.solrano.gxs.widget.ChildTitle;

/**
 * Typed access to the views with ids in the activity_switch_enterprise layout (切换企业). Each
 * public field is one view, assigned once in the constructor.
 */
public abstract class ActivitySwitchEnterpriseBinding extends ViewDataBinding {

    public final RecyclerView enterpriseListView;
    public final RecyclerView recyclerView;
    public final ChildTitle title;
    public final LinearLayout view1;
    public final TextView view2;
    /**
     * Typed only as View, so callers must cast to reach anything beyond the base View API.
     */
    public final View view3;
    public final View view4;
    @Bindable
    protected SwitchEnterpriseActivity mActivity;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected ActivitySwitchEnterpriseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView enterpriseListView, RecyclerView recyclerView, ChildTitle title,
            LinearLayout view1, TextView view2, View view3, View view4) {
        // This runs before any field below is assigned, so the seven views are null while the
        // super constructor executes.
        super(_bindingComponent, _root, _localFieldCount);
        this.enterpriseListView = enterpriseListView;
        this.recyclerView = recyclerView;
        this.title = title;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    public abstract void setActivity(@Nullable SwitchEnterpriseActivity activity);

    @Nullable
    public SwitchEnterpriseActivity getActivity() {
        // Null until setActivity has stored an activity.
        return mActivity;
    }

    @NonNull
    public static ActivitySwitchEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root, and with false root only supplies
        // layout params, as LayoutInflater defines.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySwitchEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySwitchEnterpriseBinding>inflateInternal(inflater, R.layout.activity_switch_enterprise, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySwitchEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySwitchEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root's layout_ attributes are not
        // applied against a parent.
        return ViewDataBinding.<ActivitySwitchEnterpriseBinding>inflateInternal(inflater, R.layout.activity_switch_enterprise, null, false, component);
    }

    /**
     * view must be the root of an activity_switch_enterprise layout, and the result is cast to this type.
     */
    public static ActivitySwitchEnterpriseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySwitchEnterpriseBinding bind(@NonNull View view, @Nullable Object component) {
        // The component is passed first, matching the library's protected bind signature rather
        // than the public overloads above.
        return (ActivitySwitchEnterpriseBinding)bind(component, view, R.layout.activity_switch_enterprise);
    }
}
