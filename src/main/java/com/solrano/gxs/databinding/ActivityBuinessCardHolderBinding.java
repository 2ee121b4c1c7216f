/*
 * Exposes the six views of activity_buiness_card_holder, together with a
 * BusinessCardHolderActivity variable. The views are an EditText, a RecyclerView, an ImageView, a
 * SwipeRefreshLayout, a ChildTitle and a TextView. The static inflate and bind overloads route
 * through ViewDataBinding with this layout id and return the concrete binding, whose constructor
 * assigns the final view fields. The activity is stored only through the abstract setActivity and
 * read with getActivity.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.BusinessCardHolderActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityBuinessCardHolderBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned, so a reference read here stays the same
     * for the binding's lifetime.
     */
    public final EditText editText;
    public final RecyclerView recyclerView;
    public final ImageView searchClose;
    public final SwipeRefreshLayout swipeRefresh;
    public final ChildTitle title;
    public final TextView tvCancel;

    /**
     * Bindable property that stays null until setActivity runs.
     */
    @Bindable
    protected BusinessCardHolderActivity mActivity;

    /**
     * The six views come in already cast, and _localFieldCount is forwarded to the base class.
     */
    protected ActivityBuinessCardHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               EditText editText, RecyclerView recyclerView, ImageView searchClose,
                                               SwipeRefreshLayout swipeRefresh, ChildTitle title, TextView tvCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.searchClose = searchClose;
        this.swipeRefresh = swipeRefresh;
        this.title = title;
        this.tvCancel = tvCancel;
    }

    /**
     * Implemented by the concrete binding, which decides whether storing the value schedules a
     * rebind.
     */
    public abstract void setActivity(BusinessCardHolderActivity activity);

    public BusinessCardHolderActivity getActivity() {
        return mActivity;
    }

    /**
     * Uses the default component; attachToRoot decides whether the inflated tree is added to root
     * now or left for the caller.
     */
    public static ActivityBuinessCardHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same inflation with a caller-chosen binding component.
     */
    @Deprecated
    public static ActivityBuinessCardHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityBuinessCardHolderBinding)inflateInternal(inflater, R.layout.activity_buiness_card_holder, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is given, so the root view comes back unattached and without parent layout
     * parameters.
     */
    public static ActivityBuinessCardHolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBuinessCardHolderBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityBuinessCardHolderBinding)inflateInternal(inflater, R.layout.activity_buiness_card_holder, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from activity_buiness_card_holder, using the default
     * component.
     */
    public static ActivityBuinessCardHolderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBuinessCardHolderBinding bind(View view, Object bindingComponent) {
        return (ActivityBuinessCardHolderBinding)bind(bindingComponent, view, R.layout.activity_buiness_card_holder);
    }
}
