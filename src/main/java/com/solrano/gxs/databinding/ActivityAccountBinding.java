/*
 * Typed handle for the activity_account layout, exposing thirteen of its views as final fields set
 * once by the constructor, plus an AccountActivity variable. Its static inflate overloads create
 * the layout with or without a parent, and bind wraps a view that was already inflated. The
 * overloads without a component argument delegate with the default component.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.set.activity.AccountActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityAccountBinding extends ViewDataBinding {

    /**
     * The fields are listed alphabetically, which is also the order the constructor takes them in;
     * the subclass has to pass its views in this same order.
     */
    public final TextView aboutApp;
    public final TextView clearCache;
    public final ImageView enterpriseImgGo;
    public final TextView enterpriseName;
    public final TextView enterpriseUnread;
    public final TextView feedback;
    public final TextView loginOut;
    public final LinearLayout myEnterprise;
    public final TextView phoneNumber;
    public final ChildTitle title;
    public final TextView tv1;
    public final TextView versionName;
    public final TextView wxId;
    /**
     * Read back through getActivity; it stays null until a subclass's setActivity stores an
     * activity.
     */
    @Bindable
    protected AccountActivity mActivity;

    protected ActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView aboutApp, TextView clearCache, ImageView enterpriseImgGo,
            TextView enterpriseName, TextView enterpriseUnread, TextView feedback,
            TextView loginOut, LinearLayout myEnterprise, TextView phoneNumber, ChildTitle title,
            TextView tv1, TextView versionName, TextView wxId) {
        // Registers the root view and the observable-field count with ViewDataBinding before the
        // view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutApp = aboutApp;
        this.clearCache = clearCache;
        this.enterpriseImgGo = enterpriseImgGo;
        this.enterpriseName = enterpriseName;
        this.enterpriseUnread = enterpriseUnread;
        this.feedback = feedback;
        this.loginOut = loginOut;
        this.myEnterprise = myEnterprise;
        this.phoneNumber = phoneNumber;
        this.title = title;
        this.tv1 = tv1;
        this.versionName = versionName;
        this.wxId = wxId;
    }

    /**
     * Implemented by the subclass; the one in ActivityAccountBindingImpl only stores the value.
     */
    public abstract void setActivity(@Nullable AccountActivity activity);

    @Nullable
    public AccountActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters, and a null root gives none.
        return ViewDataBinding.<ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to the four-argument form with a null root and attachToRoot false.
        return ViewDataBinding.<ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, null, false, component);
    }

    public static ActivityAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects view to be the root of an inflated activity_account layout.
        return (ActivityAccountBinding)bind(component, view, R.layout.activity_account);
    }
}
