/*
 * Declares the binding type for the publish-dynamic layout. It holds final references to the edit
 * text, the recycler view and the title view, plus a bindable activity reference whose setter is
 * supplied by subclasses. Every static inflate and bind factory goes through the data binding
 * library with the activity_publish_dynamic layout id. The overloads without a component
 * substitute the library's default component.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.dynamic.activity.PublishDynamicActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityPublishDynamicBinding extends ViewDataBinding {
    public final EditText editText;
    public final RecyclerView recyclerView;
    public final ChildTitle title;

    /**
     * The views arrive already resolved from the layout, so they stay fixed for the binding's
     * lifetime. _localFieldCount tells the base class how many observable fields to track.
     */
    protected ActivityPublishDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText editText
        , RecyclerView recyclerView
        , ChildTitle title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.title = title;
    }
    public abstract void setActivity(PublishDynamicActivity Activity);
    public PublishDynamicActivity getActivity() {
        return mActivity;
    }
    @Bindable
    protected PublishDynamicActivity mActivity;
    public static ActivityPublishDynamicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPublishDynamicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityPublishDynamicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_publish_dynamic, root, attachToRoot, bindingComponent);
    }
    public static ActivityPublishDynamicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPublishDynamicBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent, the layout is inflated detached, so the caller must attach the returned
        // root itself.
        return (ActivityPublishDynamicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_publish_dynamic, null, false, bindingComponent);
    }
    public static ActivityPublishDynamicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPublishDynamicBinding bind(View view, Object bindingComponent) {
        return (ActivityPublishDynamicBinding)bind(bindingComponent, view, R.layout.activity_publish_dynamic);
    }
}
