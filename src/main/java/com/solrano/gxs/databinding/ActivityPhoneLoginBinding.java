/*
 * Holds typed references to the eight id'd views of the activity_phone_login layout, along with
 * the PhoneLoginActivity variable for it. Those views are two EditTexts, a Button, three TextViews
 * and two plain Views. Callers get an instance through inflate, which inflates
 * R.layout.activity_phone_login, or through bind, which attaches to a root that is already
 * inflated. The overloads without a component use DataBindingUtil's default component. A subclass
 * implements setActivity, and getActivity reads back what it stored.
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
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.login.activity.PhoneLoginActivity;

/**
 * Typed access to the views with ids in the activity_phone_login layout (手机号登录). Each public
 * field is one view, assigned once in the constructor.
 */
public abstract class ActivityPhoneLoginBinding extends ViewDataBinding {

    public final View line1;
    public final View line2;
    public final Button login;
    public final EditText mobile;
    public final EditText password;
    public final TextView tv1;
    public final TextView tv2;
    public final TextView tv3;
    @Bindable
    protected PhoneLoginActivity mActivity;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected ActivityPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View line1, View line2, Button login, EditText mobile, EditText password, TextView tv1,
            TextView tv2, TextView tv3) {
        // _localFieldCount is passed to ViewDataBinding unchanged; each view field is final and is
        // assigned only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.line1 = line1;
        this.line2 = line2;
        this.login = login;
        this.mobile = mobile;
        this.password = password;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
    }

    /**
     * The implementation stores the value that getActivity returns.
     */
    public abstract void setActivity(@Nullable PhoneLoginActivity activity);

    @Nullable
    public PhoneLoginActivity getActivity() {
        // Null until an activity has been set.
        return mActivity;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters; with true, the inflated view
     * is added to root.
     */
    @NonNull
    public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // R.layout.activity_phone_login selects the layout, and the binding returned is typed as
        // this class.
        return ViewDataBinding.<ActivityPhoneLoginBinding>inflateInternal(inflater, R.layout.activity_phone_login, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, through the component overload below.
     */
    @NonNull
    public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false leaves the new root detached and without container
        // layout parameters.
        return ViewDataBinding.<ActivityPhoneLoginBinding>inflateInternal(inflater, R.layout.activity_phone_login, null, false, component);
    }

    /**
     * view must be the root of an activity_phone_login layout, and the result is cast to this type.
     */
    public static ActivityPhoneLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding.bind with R.layout.activity_phone_login and casts the result to
     * this type.
     */
    @Deprecated
    public static ActivityPhoneLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPhoneLoginBinding)bind(component, view, R.layout.activity_phone_login);
    }
}
