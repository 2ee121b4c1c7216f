/*
 * Holds the fragment_follow layout's two views with ids, a plain View and a RecyclerView, together
 * with a FollowFragment variable. It offers inflate and bind factories that pass the layout id to
 * ViewDataBinding helpers. Those helpers return the concrete subclass, which hands both views to
 * the protected constructor. Overloads with no component argument use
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

import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.fragment.FollowFragment;

/**
 * Typed access to the views with ids in the fragment_follow layout (互动跟进). Each public field
 * is one view, assigned once in the constructor.
 */
public abstract class FragmentFollowBinding extends ViewDataBinding {

    /**
     * Typed only as View, so anything beyond View methods needs a cast by the caller.
     */
    public final View lineGroup;
    public final RecyclerView recyclerView;
    /**
     * Null until the subclass's setFragment stores a value.
     */
    @Bindable
    protected FollowFragment mFragment;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected FragmentFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View lineGroup, RecyclerView recyclerView) {
        // The base class is set up before either view field is written.
        super(_bindingComponent, _root, _localFieldCount);
        this.lineGroup = lineGroup;
        this.recyclerView = recyclerView;
    }

    public abstract void setFragment(@Nullable FollowFragment fragment);

    @Nullable
    public FollowFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless one was set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the new view is added to root or only takes root's layout
        // parameters.
        return ViewDataBinding.<FragmentFollowBinding>inflateInternal(inflater, R.layout.fragment_follow, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed, so the root element's layout_ attributes give no layout parameters
        // and the caller attaches the view.
        return ViewDataBinding.<FragmentFollowBinding>inflateInternal(inflater, R.layout.fragment_follow, null, false, component);
    }

    /**
     * view must be the root of an fragment_follow layout, and the result is cast to this type.
     */
    public static FragmentFollowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFollowBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the concrete binding built for view, and the cast narrows it to this
        // type.
        return (FragmentFollowBinding)bind(component, view, R.layout.fragment_follow);
    }
}
