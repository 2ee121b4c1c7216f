/*
 * Builds the activity_boss_radar binding by looking up ten view ids in a static slot table.
 * mapBindings gathers the views into an array of 11, and the cast slots are handed to the parent
 * constructor. Pending work is tracked by the single long mDirtyFlags under synchronized(this):
 * invalidateAll sets it to 0x2, hasPendingBindings reports whether it is nonzero, and
 * executeBindings resets it. setVariable and setActivity only store the activity.
 */
package com.solrano.gxs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class ActivityBossRadarBindingImpl extends ActivityBossRadarBinding {

    /**
     * Null because no included layouts need their own bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array; index 0 is taken by the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.enterprise, 2);
        sViewsWithIds.put(R.id.table_title_radio_group, 3);
        sViewsWithIds.put(R.id.overview_button, 4);
        sViewsWithIds.put(R.id.sales_rank_button, 5);
        sViewsWithIds.put(R.id.ai_analyze_button, 6);
        sViewsWithIds.put(R.id.overview_line, 7);
        sViewsWithIds.put(R.id.sales_rank_line, 8);
        sViewsWithIds.put(R.id.ai_analyze_line, 9);
        sViewsWithIds.put(R.id.frame_layout, 10);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityBossRadarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 11 is the highest slot, 10, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityBossRadarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not the slot order. aiAnalyzeButton
        // comes first but sits at slot 6, while title comes last and sits at slot 1.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[6]
            , (com.solrano.gxs.mode.radar.view.LineCenterView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.RadioButton) bindings[4]
            , (com.solrano.gxs.mode.radar.view.LineCenterView) bindings[7]
            , (android.widget.RadioButton) bindings[5]
            , (com.solrano.gxs.mode.radar.view.LineCenterView) bindings[8]
            , (android.widget.RadioGroup) bindings[3]
            , (com.solrano.gxs.widget.ChildTitle) bindings[1]
            );
        // The root view is reached only through slot 0, since it has no id entry.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches this binding to the root so it can
        // be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything pending and schedules the first executeBindings once construction is
        // complete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flag word with 0x2, so any earlier bits are discarded.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock, so scheduling never holds this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Example: after construction mDirtyFlags is 0x2, so this returns true; once
            // executeBindings has run it is 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true only when variableId equals BR.activity; the value must then be a
        // BossRadarActivity or null.
        if (BR.activity == variableId) {
            setActivity((com.solrano.gxs.mode.radar.activity.BossRadarActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.solrano.gxs.mode.radar.activity.BossRadarActivity Activity) {
        // Leaves mDirtyFlags alone, so this call requests no rebind.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (count 0), so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen under one lock, so an invalidateAll cannot slip between
        // them. The method then returns without touching any view.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
