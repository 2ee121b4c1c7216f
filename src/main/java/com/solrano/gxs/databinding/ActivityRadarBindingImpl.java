/*
 * Concrete radar binding. Its constructor finds the LinearLayout root and two id-bearing children,
 * gives the children to the base class and requests an initial rebind. The activity is the only
 * variable that can be set, and no view reads it, so executeBindings only resets mDirtyFlags.
 * invalidateAll, hasPendingBindings and executeBindings each touch that field inside a
 * synchronized block.
 */
package com.solrano.gxs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.activity.RadarActivity;
import com.solrano.gxs.widget.ChildTitle;

public class ActivityRadarBindingImpl extends ActivityRadarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        // Slot 2 holds the frame layout and slot 1 the title. The private constructor casts by
        // these same indices.
        sViewsWithIds.put(R.id.frame_layout, 2);
    }
    // views
    private final LinearLayout rootLayout;

    public ActivityRadarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRadarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (ChildTitle) bindings[1]
            );
        // The cast assumes the root of activity_radar is a LinearLayout. Any other root type would
        // throw ClassCastException here.
        this.rootLayout = (LinearLayout) bindings[0];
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
        // Returns true only for BR.activity, which lets generic callers learn whether this layout
        // accepts the variable.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((RadarActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(RadarActivity Activity) {
        this.mActivity = Activity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing happen under one lock, so an invalidateAll on another thread
            // cannot slip in between the two steps and be wiped.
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
