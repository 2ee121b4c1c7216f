/*
 * Binds activity_card with a three-slot view array: mapBindings puts the root at slot 0 and the
 * ids title and frame_layout at slots 1 and 2. The constructor casts those slots into the parent's
 * fields. The dirty-flag field is set by invalidateAll, tested by hasPendingBindings and cleared
 * by executeBindings, all under synchronized(this). setActivity only stores the activity.
 */
package com.solrano.gxs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class ActivityCardBindingImpl extends ActivityCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.frame_layout, 2);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the highest slot, 2, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // frameLayout is read from slot 2 and title from slot 1, matching the table; 0 means no
        // observable fields.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.solrano.gxs.widget.ChildTitle) bindings[1]
            );
        // Slot 0 is the root LinearLayout; after its tag is cleared, the binding attaches itself
        // to the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the scheduled pass sees fully initialised fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x2, replacing any previous value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True right after construction (0x2), false once executeBindings has reset the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.activity is accepted; other ids yield false.
        if (BR.activity == variableId) {
            setActivity((com.solrano.gxs.mode.card.activity.CardActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.solrano.gxs.mode.card.activity.CardActivity Activity) {
        // Does not mark anything dirty or request a rebind.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field, since none are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen under one lock, and the method updates no views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
