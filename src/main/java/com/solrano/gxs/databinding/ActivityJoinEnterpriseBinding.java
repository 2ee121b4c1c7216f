/*
 * Gives a screen typed, final references to the three id-bearing views of the
 * activity_join_enterprise layout, which are two TextViews and a Button, plus one nullable
 * JoinEnterpriseActivity variable. The inflate overloads build the tree and its binding together,
 * and the bind overloads fetch the binding of an existing tree. Overloads lacking a component pass
 * DataBindingUtil's default component to their deprecated twins. ActivityJoinEnterpriseBindingImpl
 * supplies the views and implements setActivity.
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
import android.widget.Button;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.set.activity.JoinEnterpriseActivity;

/**
 * Typed access to the views with ids in the activity_join_enterprise layout. Each public field is one
 * view, assigned once in the constructor.
 */
public abstract class ActivityJoinEnterpriseBinding extends ViewDataBinding {

    /**
     * Here the field order matches the slot order in ActivityJoinEnterpriseBindingImpl:
     * enterpriseName is slot 1, joinNow slot 2, and notJoin slot 3.
     */
    public final TextView enterpriseName;
    public final Button joinNow;
    public final TextView notJoin;
    /**
     * Set through the shown subclass's setActivity and read back by getActivity. It is null until
     * a value is set.
     */
    @Bindable
    protected JoinEnterpriseActivity mActivity;

    /**
     * _localFieldCount is 0 from the shown subclass, so the base class tracks no observable
     * fields.
     */
    protected ActivityJoinEnterpriseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView enterpriseName, Button joinNow, TextView notJoin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.enterpriseName = enterpriseName;
        this.joinNow = joinNow;
        this.notJoin = notJoin;
    }

    public abstract void setActivity(@Nullable JoinEnterpriseActivity activity);

    @Nullable
    public JoinEnterpriseActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityJoinEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityJoinEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_join_enterprise with root as parent and
        // returns the binding. With attachToRoot true, the tree is also added to root.
        return ViewDataBinding.<ActivityJoinEnterpriseBinding>inflateInternal(inflater, R.layout.activity_join_enterprise, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityJoinEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityJoinEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Returns a detached tree, since no parent is given and attachToRoot is false.
        return ViewDataBinding.<ActivityJoinEnterpriseBinding>inflateInternal(inflater, R.layout.activity_join_enterprise, null, false, component);
    }

    /**
     * view must be the root of an activity_join_enterprise layout, and the result is cast to this type.
     */
    public static ActivityJoinEnterpriseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityJoinEnterpriseBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id ties the lookup to activity_join_enterprise before the result is cast.
        return (ActivityJoinEnterpriseBinding)bind(component, view, R.layout.activity_join_enterprise);
    }
}
