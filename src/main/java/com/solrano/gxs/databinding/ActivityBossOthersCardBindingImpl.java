/*
 * Concrete binding for activity_boss_others_card. A static table assigns each view id a slot,
 * mapBindings fills an 11-slot array from the inflated tree, and the constructor casts those slots
 * into the parent's view fields. A single long, mDirtyFlags, records pending work: invalidateAll
 * sets it, hasPendingBindings tests it and executeBindings clears it, each under a lock on this.
 * Setting the activity only stores the reference.
 */
package com.solrano.gxs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class ActivityBossOthersCardBindingImpl extends ActivityBossOthersCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers index the array returned by mapBindings. Slot 0 is the root, so the ten ids
     * fill slots 1 to 10 and the array length is 11.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.companyName, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.position, 6);
        sViewsWithIds.put(R.id.cardMobilePhone, 7);
        sViewsWithIds.put(R.id.email, 8);
        sViewsWithIds.put(R.id.address, 9);
        sViewsWithIds.put(R.id.small_program_code, 10);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityBossOthersCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Passes 11 as the array length; an id added to the table with a slot of 11 or more would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityBossOthersCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot given in the table: address is put at 9, so it comes from
        // bindings[9], and title from bindings[1]. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.support.v7.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (com.solrano.gxs.widget.ChildTitle) bindings[1]
            );
        // Slot 0 holds the layout's root LinearLayout, which has no entry in the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // returns this object.
        setRootTag(root);
        // Called last, after every field is set, so the scheduled rebind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole flag word with bit 0x2 rather than OR-ing it in. The lock
                // keeps this write from interleaving with the read-and-clear in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. Right after construction the value is 0x2, so
            // this returns true; after executeBindings it is 0, so it returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.activity is recognised and any other id returns false. A value of the wrong type
        // for this id fails the cast with ClassCastException.
        if (BR.activity == variableId) {
            setActivity((com.solrano.gxs.mode.radar.activity.BossOthersCardActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.solrano.gxs.mode.radar.activity.BossOthersCardActivity Activity) {
        // Only assigns the field and leaves the dirty flags untouched, so hasPendingBindings does
        // not change.
        this.mActivity = Activity;
    }

    /**
     * Returns false for every id, since the constructor registered zero local fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step. No view is updated here, so a rebind only
        // clears the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
