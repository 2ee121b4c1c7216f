/*
 * Base binding for the fragment_web layout. It holds the four views with ids (a web view, a
 * progress bar, a failure panel and a reload text) plus the WebFragment variable. Its static
 * inflate and bind methods pass the layout id to the data-binding library, which builds the
 * binding. The overloads without a component fill in the default component and call the deprecated
 * variants.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.web.fragment.WebFragment;

/**
 * Typed access to the views with ids in the fragment_web layout (网页). Each public field is
 * one view, assigned once in the constructor.
 */
public abstract class FragmentWebBinding extends ViewDataBinding {

    public final RelativeLayout failure;
    public final ProgressBar progressBar;
    public final TextView reload;
    public final BridgeWebView webView;
    /**
     * Read through getFragment; the subclass setter only stores it and schedules no rebind.
     */
    @Bindable
    protected WebFragment mFragment;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected FragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout failure, ProgressBar progressBar, TextView reload,
            BridgeWebView webView) {
        // The local field count goes through to the base; FragmentWebBindingImpl gives 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.failure = failure;
        this.progressBar = progressBar;
        this.reload = reload;
        this.webView = webView;
    }

    public abstract void setFragment(@Nullable WebFragment fragment);

    @Nullable
    public WebFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_web into root when attachToRoot is true and
        // returns the binding built for that layout id.
        return ViewDataBinding.<FragmentWebBinding>inflateInternal(inflater, R.layout.fragment_web, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed and attachToRoot is false, so the inflated view is not attached
        // anywhere.
        return ViewDataBinding.<FragmentWebBinding>inflateInternal(inflater, R.layout.fragment_web, null, false, component);
    }

    /**
     * view must be the root of an fragment_web layout, and the result is cast to this type.
     */
    public static FragmentWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWebBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to build for the view before the cast.
        return (FragmentWebBinding)bind(component, view, R.layout.fragment_web);
    }
}
