/*
 * Binding type for the rank details layout. It has final fields for the message text view, the
 * recycler view and the title, and a bindable activity field whose setter is left to subclasses.
 * The inflate and bind overloads differ only in whether a parent and a component are supplied, and
 * all use the activity_rank_details layout id.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.activity.RankDetailsActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityRankDetailsBinding extends ViewDataBinding {
    public final TextView message;
    public final RecyclerView recyclerView;
    public final ChildTitle title;

    protected ActivityRankDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView message
        , RecyclerView recyclerView
        , ChildTitle title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
        this.recyclerView = recyclerView;
        this.title = title;
    }
    public abstract void setActivity(RankDetailsActivity Activity);
    /**
     * Returns whatever setActivity last stored, or null before any call.
     */
    public RankDetailsActivity getActivity() {
        return mActivity;
    }
    @Bindable
    protected RankDetailsActivity mActivity;
    public static ActivityRankDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the library's default component, which stays null unless the app installs one
        // through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRankDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityRankDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_rank_details, root, attachToRoot, bindingComponent);
    }
    public static ActivityRankDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRankDetailsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent is given, so the root is not attached and gets no layout parameters from a
        // parent.
        return (ActivityRankDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_rank_details, null, false, bindingComponent);
    }
    public static ActivityRankDetailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRankDetailsBinding bind(View view, Object bindingComponent) {
        return (ActivityRankDetailsBinding)bind(bindingComponent, view, R.layout.activity_rank_details);
    }
}
