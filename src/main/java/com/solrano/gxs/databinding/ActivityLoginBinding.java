/*
 * Gives a screen typed, final references to the six id-bearing views of the activity_login layout,
 * which are two images, three TextViews and a Button, plus one nullable LoginActivity variable.
 * The inflate overloads create the tree and its binding together, and the bind overloads fetch the
 * binding of an existing tree. Overloads without a component forward DataBindingUtil's default
 * component to their deprecated twins. ActivityLoginBindingImpl passes in the views and implements
 * setActivity.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.login.activity.LoginActivity;

/**
 * Typed access to the views with ids in the activity_login layout. Each public field is one
 * view, assigned once in the constructor.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Field order is not slot order. iconText is the first field but slot 2, while iconTop is slot
     * 1 in ActivityLoginBindingImpl.
     */
    public final TextView iconText;
    public final ImageView iconTop;
    public final ImageView loginSplashLogo;
    public final TextView loginSplashText;
    public final TextView phone;
    public final Button wxLogin;
    /**
     * Holds what the shown subclass's setActivity last stored. getActivity returns it, and it is
     * null until a value is set.
     */
    @Bindable
    protected LoginActivity mActivity;

    /**
     * Receives views already cast, in this parameter order. The shown subclass passes
     * _localFieldCount 0, so no observable fields are tracked.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView iconText, ImageView iconTop, ImageView loginSplashLogo,
            TextView loginSplashText, TextView phone, Button wxLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconText = iconText;
        this.iconTop = iconTop;
        this.loginSplashLogo = loginSplashLogo;
        this.loginSplashText = loginSplashText;
        this.phone = phone;
        this.wxLogin = wxLogin;
    }

    public abstract void setActivity(@Nullable LoginActivity activity);

    @Nullable
    public LoginActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_login with root as parent and returns its
        // binding. attachToRoot decides whether the tree is added to root.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and attachToRoot false, the tree is returned detached and without parent
        // layout params.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    /**
     * view must be the root of an activity_login layout, and the result is cast to this type.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id restricts the lookup to activity_login before the result is cast.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
