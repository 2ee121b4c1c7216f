/*
 * Typed handle for the activity_about_app layout: it exposes four of its views as final fields and
 * holds an AboutAppActivity variable. Its static factories either inflate the layout or wrap an
 * already inflated view, and each returns a concrete subclass built by the data binding runtime.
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
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.set.activity.AboutAppActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityAboutAppBinding extends ViewDataBinding {

    public final TextView appPresentation;
    public final ChildTitle title;
    public final TextView tvPrivacy;
    public final TextView versionName;
    @Bindable
    protected AboutAppActivity mActivity;

    /**
     * The views arrive already found and cast by the subclass; _localFieldCount is how many
     * observable fields the subclass tracks, and the subclass passes 0.
     */
    protected ActivityAboutAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView appPresentation, ChildTitle title, TextView tvPrivacy, TextView versionName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appPresentation = appPresentation;
        this.title = title;
        this.tvPrivacy = tvPrivacy;
        this.versionName = versionName;
    }

    public abstract void setActivity(@Nullable AboutAppActivity activity);

    @Nullable
    public AboutAppActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to whatever DataBindingUtil.setDefaultComponent installed, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAboutAppBinding>inflateInternal(inflater, R.layout.activity_about_app, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the returned root view is detached and gets
        // no layout params from a parent.
        return ViewDataBinding.<ActivityAboutAppBinding>inflateInternal(inflater, R.layout.activity_about_app, null, false, component);
    }

    public static ActivityAboutAppBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutAppBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_about_app layout, since the result is cast to
        // this type.
        return (ActivityAboutAppBinding)bind(component, view, R.layout.activity_about_app);
    }
}
