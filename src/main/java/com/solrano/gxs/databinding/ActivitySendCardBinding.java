/*
 * Gives the send-card screen typed, final references to five views of one layout (a poster button,
 * an icon, two share targets and a title) and a nullable activity property. The static inflate
 * overloads inflate that layout and return its binding, and bind wraps a view already inflated
 * from it. Overloads without a component argument pass DataBindingUtil's default component and
 * delegate, so every route reaches the base class with the same layout resource. A subclass
 * implements setActivity and passes the views in through the protected constructor.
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
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.SendCardActivity;
import com.solrano.gxs.widget.ChildTitle;

/**
 * Typed access to the views with ids in the activity_send_card layout (发名片). Each public
 * field is one view, assigned once in the constructor.
 */
public abstract class ActivitySendCardBinding extends ViewDataBinding {

    public final TextView createPosters;
    public final ImageView icon;
    public final TextView shareFriendsCircle;
    public final TextView shareWx;
    public final ChildTitle title;
    @Bindable
    protected SendCardActivity mActivity;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected ActivitySendCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView createPosters, ImageView icon, TextView shareFriendsCircle, TextView shareWx,
            ChildTitle title) {
        // The observed-field count is handed to the base class first, since super must be the
        // first statement.
        super(_bindingComponent, _root, _localFieldCount);
        this.createPosters = createPosters;
        this.icon = icon;
        this.shareFriendsCircle = shareFriendsCircle;
        this.shareWx = shareWx;
        this.title = title;
    }

    /**
     * Abstract so the subclass decides how storing the activity relates to rebinding.
     */
    public abstract void setActivity(@Nullable SendCardActivity activity);

    @Nullable
    public SendCardActivity getActivity() {
        // Null until setActivity stores a value.
        return mActivity;
    }

    @NonNull
    public static ActivitySendCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is read at call time, so it must be set before inflation for it to
        // apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySendCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySendCardBinding>inflateInternal(inflater, R.layout.activity_send_card, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySendCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySendCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root's layout parameters from the
        // layout are not applied.
        return ViewDataBinding.<ActivitySendCardBinding>inflateInternal(inflater, R.layout.activity_send_card, null, false, component);
    }

    /**
     * view must be the root of an activity_send_card layout, and the result is cast to this type.
     */
    public static ActivitySendCardBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component, like the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySendCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base class's result for this layout id, so it holds only when that id maps to
        // this class.
        return (ActivitySendCardBinding)bind(component, view, R.layout.activity_send_card);
    }
}
