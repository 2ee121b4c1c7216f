/*
 * Holds typed references to the fourteen id'd views of the activity_main layout, along with the
 * MainActivity variable for it. Callers get an instance in one of two ways: inflate, which
 * inflates R.layout.activity_main, or bind, which attaches to a root that is already inflated.
 * Both reach ViewDataBinding's helpers with that layout id. The overloads without a component fill
 * in DataBindingUtil's default component. A subclass supplies setActivity and the dirty-flag
 * handling, while this class stores the views and exposes getActivity.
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
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.widget.MainTitle;

/**
 * Typed access to the views with ids in the activity_main layout. Each public field is one
 * view, assigned once in the constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    public final RadioButton buttonCard;
    public final RadioButton buttonMessage;
    public final RadioButton buttonMy;
    public final RadioButton buttonWork;
    public final TextView editCard;
    public final FrameLayout frameLayout;
    public final View line3;
    public final TextView myUntreated;
    public final RadioGroup radioGroup;
    public final ImageView setting;
    public final LinearLayout shortcutGroup;
    public final TextView shortcutTitle;
    public final MainTitle title;
    public final TextView unreadNum;
    @Bindable
    protected MainActivity mActivity;

    /**
     * The view arguments arrive in the alphabetical order of the field names, not in layout order,
     * so a subclass must pass its views in exactly this sequence. _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RadioButton buttonCard, RadioButton buttonMessage, RadioButton buttonMy,
            RadioButton buttonWork, TextView editCard, FrameLayout frameLayout, View line3,
            TextView myUntreated, RadioGroup radioGroup, ImageView setting,
            LinearLayout shortcutGroup, TextView shortcutTitle, MainTitle title,
            TextView unreadNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCard = buttonCard;
        this.buttonMessage = buttonMessage;
        this.buttonMy = buttonMy;
        this.buttonWork = buttonWork;
        this.editCard = editCard;
        this.frameLayout = frameLayout;
        this.line3 = line3;
        this.myUntreated = myUntreated;
        this.radioGroup = radioGroup;
        this.setting = setting;
        this.shortcutGroup = shortcutGroup;
        this.shortcutTitle = shortcutTitle;
        this.title = title;
        this.unreadNum = unreadNum;
    }

    /**
     * The subclass implements this, and getActivity reads back the value it stores.
     */
    public abstract void setActivity(@Nullable MainActivity activity);

    /**
     * Returns the field that setActivity writes; it stays null until an activity is set.
     */
    @Nullable
    public MainActivity getActivity() {
        return mActivity;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it; with true, the view becomes root's child.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing R.layout.activity_main here is what ties the returned binding to this layout.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, through the component overload below, so the
     * new root has no container layout parameters.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    /**
     * view must be the root of an activity_main layout, and the result is cast to this type.
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding.bind with R.layout.activity_main and narrows the result with a
     * cast.
     */
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
