/*
 * Declares the abstract binding for the upload-pictures layout, which holds four final view
 * fields. Each static inflate or bind overload that is given no component substitutes
 * DataBindingUtil.getDefaultComponent(). It then forwards to the library with
 * R.layout.activity_upload_pictures, and the library constructs the concrete subclass, which
 * passes the found views into the protected constructor. mActivity holds the activity variable,
 * set through the subclass's setActivity and read by getActivity.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.UploadPicturesActivity;
import com.solrano.gxs.widget.ChildTitle;

/**
 * Typed access to the views with ids in the activity_upload_pictures layout (上传照片). Each
 * public field is one view, assigned once in the constructor.
 */
public abstract class ActivityUploadPicturesBinding extends ViewDataBinding {

    public final LinearLayout emptyView;
    public final RecyclerView recyclerView;
    public final ChildTitle title;
    public final TextView uploadBtn;
    @Bindable
    protected UploadPicturesActivity mActivity;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected ActivityUploadPicturesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout emptyView, RecyclerView recyclerView, ChildTitle title,
            TextView uploadBtn) {
        // The fields below are assigned only after this call returns, so they are null while the
        // super constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.title = title;
        this.uploadBtn = uploadBtn;
    }

    public abstract void setActivity(@Nullable UploadPicturesActivity activity);

    @Nullable
    public UploadPicturesActivity getActivity() {
        // Returns null until setActivity has stored an activity.
        return mActivity;
    }

    @NonNull
    public static ActivityUploadPicturesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params, and with true the inflated
        // view is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUploadPicturesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityUploadPicturesBinding>inflateInternal(inflater, R.layout.activity_upload_pictures, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityUploadPicturesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout_ attributes are not
        // resolved against a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUploadPicturesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityUploadPicturesBinding>inflateInternal(inflater, R.layout.activity_upload_pictures, null, false, component);
    }

    /**
     * view must be the root of an activity_upload_pictures layout, and the result is cast to this type.
     */
    public static ActivityUploadPicturesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUploadPicturesBinding bind(@NonNull View view, @Nullable Object component) {
        // The component goes first here, matching the library's protected bind signature.
        return (ActivityUploadPicturesBinding)bind(component, view, R.layout.activity_upload_pictures);
    }
}
