/*
 * Holds typed references to the seven views with ids in activity_dynamic, among them a
 * SwipeRefreshLayout, a RecyclerView and a BackEditText. The static inflate and bind overloads
 * supply DataBindingUtil.getDefaultComponent() when no component is given, then pass
 * R.layout.activity_dynamic to ViewDataBinding. A subclass such as ActivityDynamicBindingImpl
 * creates the instance, feeding views in constructor order, and implements setActivity to fill
 * mActivity.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.dynamic.activity.DynamicActivity;
import com.solrano.gxs.widget.BackEditText;
import com.solrano.gxs.widget.ChildTitle;

/**
 * Typed access to the views with ids in the activity_dynamic layout. Each public field is one
 * view, assigned once in the constructor.
 */
public abstract class ActivityDynamicBinding extends ViewDataBinding {

    public final TextView btnSend;
    public final BackEditText editText;
    public final LinearLayout inputControl;
    public final TextView noDynamic;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ChildTitle title;
    /**
     * Starts null and changes only through the subclass's setActivity. getActivity returns it as
     * stored.
     */
    @Bindable
    protected DynamicActivity mActivity;

    /**
     * The parameter order is the fields' alphabetical order, from btnSend to title. The subclass
     * passes its slots 7 down to 1 in exactly this sequence.
     */
    protected ActivityDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnSend, BackEditText editText, LinearLayout inputControl, TextView noDynamic,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, ChildTitle title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSend = btnSend;
        this.editText = editText;
        this.inputControl = inputControl;
        this.noDynamic = noDynamic;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.title = title;
    }

    /**
     * Subclasses store the argument, and null is allowed.
     */
    public abstract void setActivity(@Nullable DynamicActivity activity);

    @Nullable
    public DynamicActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here, so every inflate overload yields a binding for
        // activity_dynamic only.
        return ViewDataBinding.<ActivityDynamicBinding>inflateInternal(inflater, R.layout.activity_dynamic, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach. The caller must add the returned root to a container, for
        // example with setContentView.
        return ViewDataBinding.<ActivityDynamicBinding>inflateInternal(inflater, R.layout.activity_dynamic, null, false, component);
    }

    /**
     * view must be the root of an activity_dynamic layout, and the result is cast to this type.
     */
    public static ActivityDynamicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDynamicBinding bind(@NonNull View view, @Nullable Object component) {
        // Used for a root that is already inflated. The cast assumes that root came from
        // activity_dynamic.
        return (ActivityDynamicBinding)bind(component, view, R.layout.activity_dynamic);
    }
}
