/*
 * Declares the abstract binding for the signature layout. Each static inflate or bind overload
 * that is given no component uses DataBindingUtil.getDefaultComponent() and hands the layout id to
 * the data binding library. The library builds the concrete subclass, which passes the views it
 * finds into the protected constructor. The activty variable lives in mActivty, where the
 * subclass's setActivty writes it and getActivty reads it back.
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
import com.solrano.gxs.mode.card.activity.SignatureActivity;
import com.solrano.gxs.widget.ChildTitle;

/**
 * Typed access to the views with ids in the activity_signature layout (个性签名/个人简介). Each
 * public field is one view, assigned once in the constructor.
 */
public abstract class ActivitySignatureBinding extends ViewDataBinding {

    public final TextView num;
    public final Button save;
    public final EditText signature;
    public final ChildTitle title;
    @Bindable
    protected SignatureActivity mActivty;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected ActivitySignatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView num, Button save, EditText signature, ChildTitle title) {
        // The super constructor runs before any view field below is assigned, so all four are
        // still null while it executes.
        super(_bindingComponent, _root, _localFieldCount);
        this.num = num;
        this.save = save;
        this.signature = signature;
        this.title = title;
    }

    public abstract void setActivty(@Nullable SignatureActivity activty);

    @Nullable
    public SignatureActivity getActivty() {
        // Returns null until setActivty has stored an activity.
        return mActivty;
    }

    @NonNull
    public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root, and with false root only
        // supplies layout params, as with LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySignatureBinding>inflateInternal(inflater, R.layout.activity_signature, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root's layout_ attributes have no parent to be resolved
        // against.
        return ViewDataBinding.<ActivitySignatureBinding>inflateInternal(inflater, R.layout.activity_signature, null, false, component);
    }

    /**
     * view must be the root of an activity_signature layout, and the result is cast to this type.
     */
    public static ActivitySignatureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySignatureBinding bind(@NonNull View view, @Nullable Object component) {
        // The component comes first here, matching the library's protected bind signature rather
        // than the public overloads above.
        return (ActivitySignatureBinding)bind(component, view, R.layout.activity_signature);
    }
}
