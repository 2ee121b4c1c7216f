/*
 * Exposes the views of the activity_card_customized layout as typed fields, plus static factories
 * that either inflate that layout or wrap a root that is already inflated. Every factory ends in
 * ViewDataBinding with R.layout.activity_card_customized. The overloads without a component fill
 * in DataBindingUtil.getDefaultComponent(). A concrete subclass hands the views to the constructor
 * and implements setActivity, which is the only writer of mActivity here.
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
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.CardCustomizedActivity;
import com.solrano.gxs.widget.ChildTitle;
import com.solrano.gxs.widget.ClipZoomImageView;
import com.solrano.gxs.widget.TouchImageView;

/**
 * Typed access to the views with ids in the activity_card_customized layout. Each public field is one
 * view, assigned once in the constructor.
 */
public abstract class ActivityCardCustomizedBinding extends ViewDataBinding {

    public final TextView againUpload;
    public final ClipZoomImageView clipZoomImageView;
    public final TextView hint;
    public final Button save;
    public final ChildTitle title;
    public final TouchImageView touchImageView;
    public final TextView uploadBtn;
    /**
     * Bindable variable read back by getActivity. It stays null until setActivity is called, and
     * passing null clears it again.
     */
    @Bindable
    protected CardCustomizedActivity mActivity;

    /**
     * The view parameters come in alphabetical field order, not layout order, so a subclass must
     * pass each view in the matching position. ActivityCardCustomizedBindingImpl passes 0 for
     * _localFieldCount because it observes no fields.
     */
    protected ActivityCardCustomizedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView againUpload, ClipZoomImageView clipZoomImageView, TextView hint, Button save,
            ChildTitle title, TouchImageView touchImageView, TextView uploadBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.againUpload = againUpload;
        this.clipZoomImageView = clipZoomImageView;
        this.hint = hint;
        this.save = save;
        this.title = title;
        this.touchImageView = touchImageView;
        this.uploadBtn = uploadBtn;
    }

    public abstract void setActivity(@Nullable CardCustomizedActivity activity);

    @Nullable
    public CardCustomizedActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityCardCustomizedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCardCustomizedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout under the given parent and returns the binding built for it.
        // attachToRoot decides whether the new root is added to root or only takes its layout
        // parameters from it.
        return ViewDataBinding.<ActivityCardCustomizedBinding>inflateInternal(inflater, R.layout.activity_card_customized, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCardCustomizedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCardCustomizedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent, so the root's XML layout parameters are not applied until
        // the caller adds the view to a container.
        return ViewDataBinding.<ActivityCardCustomizedBinding>inflateInternal(inflater, R.layout.activity_card_customized, null, false, component);
    }

    /**
     * view must be the root of an activity_card_customized layout, and the result is cast to this type.
     */
    public static ActivityCardCustomizedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCardCustomizedBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (ActivityCardCustomizedBinding)bind(component, view, R.layout.activity_card_customized);
    }
}
