/*
 * Gives a screen typed, final references to the six id-bearing views of the activity_info_list
 * layout, including a search field, a close icon, a cancel label, a ChildTitle, and a RecyclerView
 * inside a SwipeRefreshLayout, plus one nullable InfoListActivity variable. The inflate overloads
 * create the tree and its binding together, and the bind overloads find the binding of a tree that
 * already exists. Overloads without a component forward to their deprecated twins with
 * DataBindingUtil's default component. ActivityInfoListBindingImpl fills the protected constructor
 * and implements setActivity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.InfoListActivity;
import com.solrano.gxs.widget.ChildTitle;

/**
 * Typed access to the views with ids in the activity_info_list layout. Each public field is one
 * view, assigned once in the constructor.
 */
public abstract class ActivityInfoListBinding extends ViewDataBinding {

    /**
     * Field order differs from slot order. editText is the first field but slot 2 in
     * ActivityInfoListBindingImpl, and recyclerView is slot 6.
     */
    public final EditText editText;
    public final RecyclerView recyclerView;
    public final ImageView searchClose;
    public final SwipeRefreshLayout swipeRefresh;
    public final ChildTitle title;
    public final TextView tvCancel;
    /**
     * Holds whatever the shown subclass's setActivity last stored. It is null until then, and
     * getActivity returns it unchanged.
     */
    @Bindable
    protected InfoListActivity mActivity;

    /**
     * The views arrive already cast, in this parameter order. _localFieldCount is 0 from the shown
     * subclass, so no observable fields are tracked.
     */
    protected ActivityInfoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText editText, RecyclerView recyclerView, ImageView searchClose,
            SwipeRefreshLayout swipeRefresh, ChildTitle title, TextView tvCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.searchClose = searchClose;
        this.swipeRefresh = swipeRefresh;
        this.title = title;
        this.tvCancel = tvCancel;
    }

    public abstract void setActivity(@Nullable InfoListActivity activity);

    @Nullable
    public InfoListActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityInfoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInfoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_info_list with root as parent and returns its
        // binding. attachToRoot decides whether the tree is added to root.
        return ViewDataBinding.<ActivityInfoListBinding>inflateInternal(inflater, R.layout.activity_info_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityInfoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInfoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // There is no parent here, so the tree comes back detached and without parent layout
        // params.
        return ViewDataBinding.<ActivityInfoListBinding>inflateInternal(inflater, R.layout.activity_info_list, null, false, component);
    }

    /**
     * view must be the root of an activity_info_list layout, and the result is cast to this type.
     */
    public static ActivityInfoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInfoListBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base bind call which layout the view's binding must come from.
        return (ActivityInfoListBinding)bind(component, view, R.layout.activity_info_list);
    }
}
