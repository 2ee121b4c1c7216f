/*
 * Concrete binding for fragment_aianalyze. Construction walks the hierarchy once into a 21-slot
 * array: slot 0 is the root LinearLayout and slots 1 to 20 come from the id table. The twenty
 * typed views are then handed to the parent constructor. A lock-guarded dirty-flag long connects
 * invalidateAll, hasPendingBindings and executeBindings, and setVariable recognises only the
 * fragment id.
 */
package com.solrano.gxs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class FragmentAianalyzeBindingImpl extends FragmentAianalyzeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twenty ids mapped to slots 1 to 20. Slot 0 is reserved for the root, hence the 21 passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.champion_view, 1);
        sViewsWithIds.put(R.id.icon_crown, 2);
        sViewsWithIds.put(R.id.icon_head_1, 3);
        sViewsWithIds.put(R.id.name_1, 4);
        sViewsWithIds.put(R.id.position_1, 5);
        sViewsWithIds.put(R.id.group_1_2, 6);
        // Each set's slots are contiguous. Set 1 uses 2 to 5 plus its radar at 7, set 2 uses 9 to
        // 13, and set 3 uses 15 to 19.
        sViewsWithIds.put(R.id.radar_view_1, 7);
        sViewsWithIds.put(R.id.group_2, 8);
        sViewsWithIds.put(R.id.icon_silver_crown, 9);
        sViewsWithIds.put(R.id.icon_head_2, 10);
        sViewsWithIds.put(R.id.name_2, 11);
        sViewsWithIds.put(R.id.position_2, 12);
        sViewsWithIds.put(R.id.radar_view_2, 13);
        sViewsWithIds.put(R.id.group2_2, 14);
        sViewsWithIds.put(R.id.icon_copper_crown, 15);
        sViewsWithIds.put(R.id.icon_head_3, 16);
        sViewsWithIds.put(R.id.name_3, 17);
        sViewsWithIds.put(R.id.position_3, 18);
        sViewsWithIds.put(R.id.radar_view_3, 19);
        sViewsWithIds.put(R.id.recyclerView, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAianalyzeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentAianalyzeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match both the slot from sViewsWithIds and the parent's alphabetical
        // parameter. Example: the fifth argument, iconCopperCrown, reads bindings[15] because
        // R.id.icon_copper_crown maps to 15. Reordering either list silently swaps views of the
        // same type.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.constraint.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (com.solrano.gxs.mode.radar.view.RadarView) bindings[7]
            , (com.solrano.gxs.mode.radar.view.RadarView) bindings[13]
            , (com.solrano.gxs.mode.radar.view.RadarView) bindings[19]
            , (android.support.v7.widget.RecyclerView) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then links this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x2 and a rebind scheduled from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, so any bits set earlier are replaced rather than merged.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending; the read happens under the instance lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.fragment is accepted. Other ids return false, and a non-AIAnalyzeFragment value
        // for this id fails the cast.
        if (BR.fragment == variableId) {
            setFragment((com.solrano.gxs.mode.radar.fragment.AIAnalyzeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.solrano.gxs.mode.radar.fragment.AIAnalyzeFragment Fragment) {
        // Stores the reference without marking anything dirty or requesting a rebind.
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because zero local fields were registered, so every change
        // notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock clear the pending state that hasPendingBindings
            // checks.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
