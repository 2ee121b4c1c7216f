/*
 * Gives typed fields for the thirteen views with ids in the activity_card_posters layout, plus
 * static factories that inflate that layout or bind an existing root. The inflate and bind
 * overloads that take no component fetch DataBindingUtil.getDefaultComponent() and delegate to the
 * overloads that take one. Those call into ViewDataBinding with R.layout.activity_card_posters.
 * The concrete subclass builds the instance, passing views in constructor order, and it alone
 * assigns mActivity, through setActivity.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.CardPostersActivity;
import com.solrano.gxs.widget.ChildTitle;

/**
 * Typed access to the views with ids in the activity_card_posters layout. Each public field is one
 * view, assigned once in the constructor.
 */
public abstract class ActivityCardPostersBinding extends ViewDataBinding {

    public final TextView address;
    public final TextView cardMobilePhone;
    public final CardView cardView;
    public final TextView companyName;
    public final TextView email;
    public final ImageView icon;
    public final TextView name;
    public final TextView position;
    public final TextView saveLocal;
    public final TextView shareFriendsCircle;
    public final TextView shareWx;
    public final ImageView smallProgramCode;
    public final ChildTitle title;
    /**
     * Holds whatever setActivity last stored, which may be null. getActivity returns it unchanged.
     */
    @Bindable
    protected CardPostersActivity mActivity;

    /**
     * The views are expected in alphabetical field order. ActivityCardPostersBindingImpl meets
     * this by passing its slot 9 (address) first and its slot 1 (title) last. A swapped pair with
     * the same class, such as two TextViews, would compile but point fields at the wrong views.
     */
    protected ActivityCardPostersBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView address, TextView cardMobilePhone, CardView cardView, TextView companyName,
            TextView email, ImageView icon, TextView name, TextView position, TextView saveLocal,
            TextView shareFriendsCircle, TextView shareWx, ImageView smallProgramCode,
            ChildTitle title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.cardMobilePhone = cardMobilePhone;
        this.cardView = cardView;
        this.companyName = companyName;
        this.email = email;
        this.icon = icon;
        this.name = name;
        this.position = position;
        this.saveLocal = saveLocal;
        this.shareFriendsCircle = shareFriendsCircle;
        this.shareWx = shareWx;
        this.smallProgramCode = smallProgramCode;
        this.title = title;
    }

    /**
     * Implemented in the subclass, which stores the value without touching the dirty flags.
     */
    public abstract void setActivity(@Nullable CardPostersActivity activity);

    @Nullable
    public CardPostersActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityCardPostersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCardPostersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates through ViewDataBinding, which picks the binding class from the layout id and
        // returns it typed as this class. attachToRoot follows LayoutInflater's meaning: true adds
        // the new root to root.
        return ViewDataBinding.<ActivityCardPostersBinding>inflateInternal(inflater, R.layout.activity_card_posters, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCardPostersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCardPostersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same path with no parent and attachToRoot false, so the caller is responsible for
        // placing the returned root in a hierarchy.
        return ViewDataBinding.<ActivityCardPostersBinding>inflateInternal(inflater, R.layout.activity_card_posters, null, false, component);
    }

    /**
     * view must be the root of an activity_card_posters layout, and the result is cast to this type.
     */
    public static ActivityCardPostersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCardPostersBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_card_posters. The default-component
        // overload above funnels into this one.
        return (ActivityCardPostersBinding)bind(component, view, R.layout.activity_card_posters);
    }
}
