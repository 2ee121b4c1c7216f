/*
 * Gives typed access to the fragment_guide layout's two TextViews and its ConstraintLayout, keeps
 * a GuideFragment variable, and provides inflate and bind factories. Each factory hands the layout
 * id to a ViewDataBinding helper that builds the concrete subclass. That subclass passes the three
 * views to the protected constructor in field order: describe, group, title. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.login.fragment.GuideFragment;

/**
 * Typed access to the views with ids in the fragment_guide layout (引导页). Each public field
 * is one view, assigned once in the constructor.
 */
public abstract class FragmentGuideBinding extends ViewDataBinding {

    public final TextView describe;
    public final ConstraintLayout group;
    public final TextView title;
    /**
     * Null until the subclass's setFragment stores a value. getFragment reads it directly.
     */
    @Bindable
    protected GuideFragment mFragment;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected FragmentGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView describe, ConstraintLayout group, TextView title) {
        // _localFieldCount tells the base class how many observable fields it tracks. The views
        // are written only after super has run.
        super(_bindingComponent, _root, _localFieldCount);
        this.describe = describe;
        this.group = group;
        this.title = title;
    }

    /**
     * The implementation stores the fragment in mFragment, which getFragment returns.
     */
    public abstract void setFragment(@Nullable GuideFragment fragment);

    @Nullable
    public GuideFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless one was set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root. With false, root only lends its layout
        // parameters.
        return ViewDataBinding.<FragmentGuideBinding>inflateInternal(inflater, R.layout.fragment_guide, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes no parent, so the root element's layout_ attributes produce no layout parameters
        // and the caller must attach the view.
        return ViewDataBinding.<FragmentGuideBinding>inflateInternal(inflater, R.layout.fragment_guide, null, false, component);
    }

    /**
     * view must be the root of an fragment_guide layout, and the result is cast to this type.
     */
    public static FragmentGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGuideBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which concrete binding is built for view, and the cast narrows it
        // to this type.
        return (FragmentGuideBinding)bind(component, view, R.layout.fragment_guide);
    }
}
