/*
 * Exposes the fragment_goods layout's RecyclerView and SwipeRefreshLayout with a GoodsFragment
 * variable. Bindings are created by inflating that layout or by wrapping an existing root. Every
 * path ends in a ViewDataBinding helper keyed by R.layout.fragment_goods, whose result is the
 * concrete subclass that passes the views to the protected constructor. Overloads without a
 * component use the default one from DataBindingUtil.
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

import com.solrano.gxs.R;
import com.solrano.gxs.mode.goods.fragment.GoodsFragment;

/**
 * Typed access to the views with ids in the fragment_goods layout (商品列表). Each public field
 * is one view, assigned once in the constructor.
 */
public abstract class FragmentGoodsBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    @Bindable
    protected GoodsFragment mFragment;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected FragmentGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        // Takes recyclerView before swipeRefresh, following the field order, even though the
        // subclass maps swipe_refresh to the lower slot, 1 against 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setFragment(@Nullable GoodsFragment fragment);

    @Nullable
    public GoodsFragment getFragment() {
        // Returns null until setFragment has stored a fragment.
        return mFragment;
    }

    @NonNull
    public static FragmentGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless one was set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root. Otherwise root only supplies its
        // layout parameters.
        return ViewDataBinding.<FragmentGoodsBinding>inflateInternal(inflater, R.layout.fragment_goods, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root's layout_ attributes are dropped and the view comes
        // back unattached.
        return ViewDataBinding.<FragmentGoodsBinding>inflateInternal(inflater, R.layout.fragment_goods, null, false, component);
    }

    /**
     * view must be the root of an fragment_goods layout, and the result is cast to this type.
     */
    public static FragmentGoodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGoodsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id chooses the concrete binding for view, and the cast narrows the
        // ViewDataBinding result to this type.
        return (FragmentGoodsBinding)bind(component, view, R.layout.fragment_goods);
    }
}
