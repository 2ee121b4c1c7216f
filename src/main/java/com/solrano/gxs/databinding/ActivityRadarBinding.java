/*
 * Binding type for the radar layout. It exposes the frame layout and the title view as final
 * fields and holds a bindable activity reference that subclasses set. Every inflate and bind
 * overload resolves to the activity_radar layout. The overloads that lack a component pass the
 * library's default one.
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
import com.solrano.gxs.mode.radar.activity.RadarActivity;
import com.solrano.gxs.widget.ChildTitle;

public abstract class ActivityRadarBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final ChildTitle title;

    protected ActivityRadarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout
        , ChildTitle title
        ) {
        // _localFieldCount is forwarded unchanged. The implementation passes 0, so no observable
        // fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.title = title;
    }
    public abstract void setActivity(RadarActivity Activity);
    public RadarActivity getActivity() {
        return mActivity;
    }
    @Bindable
    protected RadarActivity mActivity;
    public static ActivityRadarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root. When it is false, root
        // only supplies layout parameters, following LayoutInflater's rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRadarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityRadarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_radar, root, attachToRoot, bindingComponent);
    }
    public static ActivityRadarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRadarBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityRadarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_radar, null, false, bindingComponent);
    }
    public static ActivityRadarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRadarBinding bind(View view, Object bindingComponent) {
        // Binds a view that is already inflated instead of creating a new one, so the view must
        // come from the activity_radar layout.
        return (ActivityRadarBinding)bind(bindingComponent, view, R.layout.activity_radar);
    }
}
