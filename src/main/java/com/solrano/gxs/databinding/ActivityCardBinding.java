/*
 * Holds the two views of activity_card, a FrameLayout and a ChildTitle, along with a CardActivity
 * variable. Static inflate and bind calls pass R.layout.activity_card to ViewDataBinding and cast
 * the concrete binding it returns. That binding's constructor sets both final fields, and the
 * activity is then supplied through setActivity and read back with getActivity.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.CardActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityCardBinding extends ViewDataBinding {
    /**
     * Both view references are final and set only by the constructor.
     */
    public final FrameLayout frameLayout;
    public final ChildTitle title;

    /**
     * Bindable property; getActivity returns null until it is set.
     */
    @Bindable
    protected CardActivity mActivity;

    /**
     * Views arrive already cast, and _localFieldCount goes to the base class unchanged.
     */
    protected ActivityCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  FrameLayout frameLayout, ChildTitle title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.title = title;
    }

    /**
     * The concrete binding decides whether storing the activity affects pending bindings.
     */
    public abstract void setActivity(CardActivity activity);

    public CardActivity getActivity() {
        return mActivity;
    }

    /**
     * Uses the default binding component; attachToRoot decides whether the result is added to
     * root.
     */
    public static ActivityCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityCardBinding)inflateInternal(inflater, R.layout.activity_card, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, so the caller must attach the returned root.
     */
    public static ActivityCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCardBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityCardBinding)inflateInternal(inflater, R.layout.activity_card, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from activity_card, using the default component.
     */
    public static ActivityCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCardBinding bind(View view, Object bindingComponent) {
        return (ActivityCardBinding)bind(bindingComponent, view, R.layout.activity_card);
    }
}
