/*
 * Concrete card-scan binding. Its constructor gathers the ConstraintLayout root and six id-bearing
 * views, passes the six to the base class in its parameter order and requests a first rebind.
 * Apart from storing the activity it binds nothing, so executeBindings only resets mDirtyFlags.
 * invalidateAll, hasPendingBindings and executeBindings read and write that field under the
 * instance lock.
 */
package com.solrano.gxs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.card.activity.ScanCardActivity;
import com.solrano.gxs.photo.vertical.VerticalRectView;

public class ActivityScanCardBindingImpl extends ActivityScanCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surface_view_camera, 1);
        sViewsWithIds.put(R.id.take_rect_view, 2);
        sViewsWithIds.put(R.id.take_close, 3);
        sViewsWithIds.put(R.id.take_photo, 4);
        sViewsWithIds.put(R.id.tv_album, 5);
        // Slots do not follow field order: take_close is slot 3 yet comes second in the super
        // call. Any edit must keep the map and the casts in step.
        sViewsWithIds.put(R.id.take_restart, 6);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ActivityScanCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityScanCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SurfaceView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (VerticalRectView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the binding unchanged and returns false.
        if (BR.activity == variableId) {
            setActivity((ScanCardActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(ScanCardActivity Activity) {
        this.mActivity = Activity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags marks the binding as up to date. No expression reads mActivity,
            // so nothing else happens.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
