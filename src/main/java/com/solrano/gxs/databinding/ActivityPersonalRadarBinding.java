/*
 * Holds typed references to the sixteen id'd views of the activity_personal_radar layout, along
 * with the PersonalRadarActivity variable for it. Those views are a ChildTitle, an ImageView, five
 * TextViews, a LinearLayout, a RadioGroup, three RadioButtons, three LineCenterViews and a
 * FrameLayout. Callers get an instance through inflate, which inflates
 * R.layout.activity_personal_radar, or through bind, which attaches to a root that is already
 * inflated. The overloads without a component use DataBindingUtil's default component. A subclass
 * implements setActivity, and getActivity reads what it stored.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.activity.PersonalRadarActivity;
import com.solrano.gxs.mode.radar.view.LineCenterView;
import com.solrano.gxs.widget.ChildTitle;

/**
 * Typed access to the views with ids in the activity_personal_radar layout (个人雷达). Each
 * public field is one view, assigned once in the constructor.
 */
public abstract class ActivityPersonalRadarBinding extends ViewDataBinding {

    public final TextView cardName;
    public final TextView company;
    public final RadioButton dataAnalysisButton;
    public final LineCenterView dataAnalysisLine;
    public final RadioButton followButton;
    public final LineCenterView followLine;
    public final FrameLayout frameLayout;
    public final LinearLayout goCardGroup;
    public final ImageView headPortrait;
    public final TextView name;
    public final TextView phone;
    public final TextView position;
    public final RadioButton radarButton;
    public final LineCenterView radarLine;
    public final RadioGroup tableTitleRadioGroup;
    public final ChildTitle title;
    @Bindable
    protected PersonalRadarActivity mActivity;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected ActivityPersonalRadarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView cardName, TextView company, RadioButton dataAnalysisButton,
            LineCenterView dataAnalysisLine, RadioButton followButton, LineCenterView followLine,
            FrameLayout frameLayout, LinearLayout goCardGroup, ImageView headPortrait,
            TextView name, TextView phone, TextView position, RadioButton radarButton,
            LineCenterView radarLine, RadioGroup tableTitleRadioGroup, ChildTitle title) {
        // The base state is set up before any view field is assigned. Each field is final, so this
        // constructor is its only writer.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardName = cardName;
        this.company = company;
        this.dataAnalysisButton = dataAnalysisButton;
        this.dataAnalysisLine = dataAnalysisLine;
        this.followButton = followButton;
        this.followLine = followLine;
        this.frameLayout = frameLayout;
        this.goCardGroup = goCardGroup;
        this.headPortrait = headPortrait;
        this.name = name;
        this.phone = phone;
        this.position = position;
        this.radarButton = radarButton;
        this.radarLine = radarLine;
        this.tableTitleRadioGroup = tableTitleRadioGroup;
        this.title = title;
    }

    /**
     * The implementation stores the value that getActivity returns.
     */
    public abstract void setActivity(@Nullable PersonalRadarActivity activity);

    @Nullable
    public PersonalRadarActivity getActivity() {
        // Null until an activity has been set.
        return mActivity;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters; with true, the inflated view
     * becomes root's child.
     */
    @NonNull
    public static ActivityPersonalRadarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes R.layout.activity_personal_radar so that ViewDataBinding inflates this layout and
     * returns its binding typed as this class.
     */
    @NonNull
    @Deprecated
    public static ActivityPersonalRadarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPersonalRadarBinding>inflateInternal(inflater, R.layout.activity_personal_radar, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, through the component overload below.
     */
    @NonNull
    public static ActivityPersonalRadarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPersonalRadarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the new root has no container layout
        // parameters.
        return ViewDataBinding.<ActivityPersonalRadarBinding>inflateInternal(inflater, R.layout.activity_personal_radar, null, false, component);
    }

    /**
     * view must be the root of an activity_personal_radar layout, and the result is cast to this type.
     */
    public static ActivityPersonalRadarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding.bind with R.layout.activity_personal_radar and casts the result
     * to this type.
     */
    @Deprecated
    public static ActivityPersonalRadarBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPersonalRadarBinding)bind(component, view, R.layout.activity_personal_radar);
    }
}
