/*
 * Gives the search screen typed, final references to five views of one layout, plus a nullable
 * activity property. The static inflate overloads inflate that layout and return the binding, and
 * bind wraps a view already inflated from it. Each overload without a component argument passes
 * the library's default component, and every path reaches the base class with the same layout
 * resource. A concrete subclass implements setActivity and fills the fields through the protected
 * constructor.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.main.activity.SearchActivity;
import com.solrano.gxs.widget.ChildTitle;

/**
 * Typed access to the views with ids in the activity_search layout (搜索). Each public field
 * is one view, assigned once in the constructor.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {

    public final EditText editText;
    public final TextView emptyData;
    public final RecyclerView recyclerView;
    public final ImageView searchClose;
    public final ChildTitle title;
    @Bindable
    protected SearchActivity mActivity;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText editText, TextView emptyData, RecyclerView recyclerView,
            ImageView searchClose, ChildTitle title) {
        // The local field count goes to the base class before the views are stored, because super
        // must be the first statement.
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.emptyData = emptyData;
        this.recyclerView = recyclerView;
        this.searchClose = searchClose;
        this.title = title;
    }

    /**
     * Abstract so that each concrete binding decides what storing the activity does to its dirty
     * state.
     */
    public abstract void setActivity(@Nullable SearchActivity activity);

    /**
     * Returns whatever setActivity last stored, or null before the first call.
     */
    @Nullable
    public SearchActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters for the new root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false means the inflated root takes no layout parameters
        // from a container until something adds it to one.
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
    }

    /**
     * view must be the root of an activity_search layout, and the result is cast to this type.
     */
    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when the view's layout resolves to a binding of this class.
        return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
    }
}
