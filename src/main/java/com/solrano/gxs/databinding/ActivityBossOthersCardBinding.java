/*
 * Holds direct references to the ten views of the activity_boss_others_card layout, together with
 * a BossOthersCardActivity variable. Every static inflate and bind method ends in
 * ViewDataBinding's inflateInternal or bind with that layout id. Those calls return the concrete
 * binding, and its constructor is the only place the final view fields are filled. The activity is
 * written only through the abstract setActivity, so callers obtain the binding first, then set the
 * activity and read it back with getActivity.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.activity.BossOthersCardActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityBossOthersCardBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once by the constructor, so it can be read directly as soon
     * as inflate or bind returns.
     */
    public final TextView address;
    public final TextView cardMobilePhone;
    public final CardView cardView;
    public final TextView companyName;
    public final TextView email;
    public final ImageView icon;
    public final TextView name;
    public final TextView position;
    public final ImageView smallProgramCode;
    public final ChildTitle title;

    @Bindable
    protected BossOthersCardActivity mActivity;

    /**
     * _localFieldCount tells the base class how many observable fields to track. The view
     * arguments arrive already cast, in the order the concrete binding pulls them from its
     * bindings array.
     */
    protected ActivityBossOthersCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            TextView address, TextView cardMobilePhone, CardView cardView, TextView companyName,
                                            TextView email, ImageView icon, TextView name, TextView position,
                                            ImageView smallProgramCode, ChildTitle title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.cardMobilePhone = cardMobilePhone;
        this.cardView = cardView;
        this.companyName = companyName;
        this.email = email;
        this.icon = icon;
        this.name = name;
        this.position = position;
        this.smallProgramCode = smallProgramCode;
        this.title = title;
    }

    /**
     * Abstract so the concrete binding decides whether storing the activity marks bindings as
     * pending.
     */
    public abstract void setActivity(BossOthersCardActivity activity);

    public BossOthersCardActivity getActivity() {
        return mActivity;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters and the caller must add the view.
     */
    public static ActivityBossOthersCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes an explicit binding component and passes the same layout id to inflateInternal.
     */
    @Deprecated
    public static ActivityBossOthersCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityBossOthersCardBinding)inflateInternal(inflater, R.layout.activity_boss_others_card, root, attachToRoot, bindingComponent);
    }
    /**
     * With no parent, the inflated root gets no container layout parameters and is not attached
     * anywhere.
     */
    public static ActivityBossOthersCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBossOthersCardBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityBossOthersCardBinding)inflateInternal(inflater, R.layout.activity_boss_others_card, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from activity_boss_others_card, using the default binding
     * component.
     */
    public static ActivityBossOthersCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBossOthersCardBinding bind(View view, Object bindingComponent) {
        return (ActivityBossOthersCardBinding)bind(bindingComponent, view, R.layout.activity_boss_others_card);
    }
}
