/*
 * Gives a screen typed, final references to the five id-bearing views of the activity_guide
 * layout, plus one nullable GuideActivity variable. The inflate overloads create the view tree and
 * its binding in one step, and the bind overloads find the binding for a tree that already exists.
 * Each overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil's default component, so both paths end in the same base-class call.
 * ActivityGuideBindingImpl supplies the views to the protected constructor and implements
 * setActivity.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.login.activity.GuideActivity;

/**
 * Typed access to the views with ids in the activity_guide layout. Each public field is one
 * view, assigned once in the constructor.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {

    /**
     * Set once from the slot array that ActivityGuideBindingImpl builds. This button is slot 3,
     * and the next two are slots 4 and 5.
     */
    public final RadioButton radioButton1;
    public final RadioButton radioButton2;
    public final RadioButton radioButton3;
    public final RadioGroup radioGroup;
    public final ViewPager viewpager;
    /**
     * Holds the value last passed to setActivity in the shown subclass. getActivity returns it,
     * and it is null until a value is set.
     */
    @Bindable
    protected GuideActivity mActivity;

    /**
     * _localFieldCount tells the base class how many observable fields to track. The shown
     * subclass passes 0, so none are tracked.
     */
    protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3,
            RadioGroup radioGroup, ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioGroup = radioGroup;
        this.viewpager = viewpager;
    }

    public abstract void setActivity(@Nullable GuideActivity activity);

    @Nullable
    public GuideActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_guide with root as parent and returns the
        // binding for the new tree. With attachToRoot true, the tree is also added to root.
        return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned tree is detached and
        // gets no layout params from a parent.
        return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, component);
    }

    /**
     * view must be the root of an activity_guide layout, and the result is cast to this type.
     */
    public static ActivityGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGuideBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind call is given the layout id so the binding it returns belongs to
        // activity_guide.
        return (ActivityGuideBinding)bind(component, view, R.layout.activity_guide);
    }
}
