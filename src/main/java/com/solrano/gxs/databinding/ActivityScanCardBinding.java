/*
 * Binding type for the card-scan layout. It holds final references to the surface view, the
 * VerticalRectView, the close image and three text views, plus a bindable activity reference.
 * Subclasses provide setActivity, and getActivity reads the shared mActivity field. The static
 * inflate and bind methods resolve everything through the data binding library against the
 * activity_scan_card layout, and the overloads without a component use the library's default
 * component.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.ScanCardActivity;
import com.solrano.gxs.photo.vertical.VerticalRectView;

public abstract class ActivityScanCardBinding extends ViewDataBinding {
    public final SurfaceView surfaceViewCamera;
    public final ImageView takeClose;
    public final TextView takePhoto;
    public final VerticalRectView takeRectView;
    public final TextView takeRestart;
    public final TextView tvAlbum;

    /**
     * The parameter order decides which resolved view lands in which field. Several views share
     * the TextView type, so a swapped argument in the implementation would still compile but fill
     * the wrong field.
     */
    protected ActivityScanCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SurfaceView surfaceViewCamera
        , ImageView takeClose
        , TextView takePhoto
        , VerticalRectView takeRectView
        , TextView takeRestart
        , TextView tvAlbum
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.surfaceViewCamera = surfaceViewCamera;
        this.takeClose = takeClose;
        this.takePhoto = takePhoto;
        this.takeRectView = takeRectView;
        this.takeRestart = takeRestart;
        this.tvAlbum = tvAlbum;
    }
    public abstract void setActivity(ScanCardActivity Activity);
    public ScanCardActivity getActivity() {
        return mActivity;
    }
    @Bindable
    protected ScanCardActivity mActivity;
    public static ActivityScanCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityScanCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates through the binding component, so the returned object is the
        // generated implementation for this layout.
        return (ActivityScanCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_scan_card, root, attachToRoot, bindingComponent);
    }
    public static ActivityScanCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityScanCardBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityScanCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_scan_card, null, false, bindingComponent);
    }
    public static ActivityScanCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityScanCardBinding bind(View view, Object bindingComponent) {
        return (ActivityScanCardBinding)bind(bindingComponent, view, R.layout.activity_scan_card);
    }
}
