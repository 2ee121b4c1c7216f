/*
 * Holds typed references to the two id'd views of the activity_page_manage layout, a RecyclerView
 * and a ChildTitle, plus the PageManageActivity variable. Instances come from inflate, which
 * inflates R.layout.activity_page_manage, or from bind, which works on a root that is already
 * inflated. The overloads without a component substitute DataBindingUtil's default component. A
 * subclass implements setActivity, and getActivity returns what it stored.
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

import com.solrano.gxs.R;
import com.solrano.gxs.mode.set.activity.PageManageActivity;
import com.solrano.gxs.widget.ChildTitle;

/**
 * Typed access to the views with ids in the activity_page_manage layout (快捷设置). Each public
 * field is one view, assigned once in the constructor.
 */
public abstract class ActivityPageManageBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final ChildTitle title;
    @Bindable
    protected PageManageActivity mActivity;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected ActivityPageManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, ChildTitle title) {
        // _localFieldCount is handed to ViewDataBinding unchanged; ActivityPageManageBindingImpl
        // passes 0 because it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.title = title;
    }

    /**
     * The implementation stores the value that getActivity returns.
     */
    public abstract void setActivity(@Nullable PageManageActivity activity);

    @Nullable
    public PageManageActivity getActivity() {
        // Null until setActivity has been given an activity.
        return mActivity;
    }

    /**
     * With attachToRoot false, root only provides layout parameters; with true, the inflated view
     * is added to it as a child.
     */
    @NonNull
    public static ActivityPageManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPageManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // R.layout.activity_page_manage selects the layout, so the binding returned is the one for
        // this screen.
        return ViewDataBinding.<ActivityPageManageBinding>inflateInternal(inflater, R.layout.activity_page_manage, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, through the component overload below.
     */
    @NonNull
    public static ActivityPageManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPageManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityPageManageBinding>inflateInternal(inflater, R.layout.activity_page_manage, null, false, component);
    }

    /**
     * view must be the root of an activity_page_manage layout, and the result is cast to this type.
     */
    public static ActivityPageManageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding.bind with R.layout.activity_page_manage and casts the result to
     * this type.
     */
    @Deprecated
    public static ActivityPageManageBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPageManageBinding)bind(component, view, R.layout.activity_page_manage);
    }
}
