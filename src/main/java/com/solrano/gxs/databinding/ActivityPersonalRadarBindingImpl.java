/*
 * Concrete binding for activity_personal_radar. Its sixteen view ids take slots 1 to 16 and the
 * root takes slot 0, giving a seventeen-entry array that ViewDataBinding fills from the root view.
 * The constructor casts every slot into the base fields. A single dirty bit in mDirtyFlags,
 * guarded by the instance lock, is set by invalidateAll and cleared by executeBindings, and
 * hasPendingBindings reads it. setActivity only stores the activity.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class ActivityPersonalRadarBindingImpl extends ActivityPersonalRadarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.head_portrait, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.position, 4);
        sViewsWithIds.put(R.id.company, 5);
        sViewsWithIds.put(R.id.phone, 6);
        sViewsWithIds.put(R.id.go_card_group, 7);
        sViewsWithIds.put(R.id.card_name, 8);
        sViewsWithIds.put(R.id.table_title_radio_group, 9);
        sViewsWithIds.put(R.id.radar_button, 10);
        sViewsWithIds.put(R.id.data_analysis_button, 11);
        sViewsWithIds.put(R.id.follow_button, 12);
        sViewsWithIds.put(R.id.radar_line, 13);
        sViewsWithIds.put(R.id.data_analysis_line, 14);
        sViewsWithIds.put(R.id.follow_line, 15);
        sViewsWithIds.put(R.id.frame_layout, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonalRadarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root plus the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalRadarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot, in the order of the base constructor's parameters (field-name order).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RadioButton) bindings[11]
            , (com.solrano.gxs.mode.radar.view.LineCenterView) bindings[14]
            , (android.widget.RadioButton) bindings[12]
            , (com.solrano.gxs.mode.radar.view.LineCenterView) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RadioButton) bindings[10]
            , (com.solrano.gxs.mode.radar.view.LineCenterView) bindings[13]
            , (android.widget.RadioGroup) bindings[9]
            , (com.solrano.gxs.widget.ChildTitle) bindings[1]
            );
        // The layout root must be a LinearLayout; any other root type makes this cast throw
        // ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's view tag once the views have been mapped.
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so it can be retrieved from that view later.
        setRootTag(root);
        // The field initializer set mDirtyFlags to all ones; this call replaces that with the
        // single dirty bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Apart from the initial all ones and the 0 written by executeBindings, 0x2 is the
                // only value stored; any nonzero value counts as pending.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of running it here.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // For BR.activity, an object that is not a PersonalRadarActivity throws ClassCastException
        // in the cast below; every other id returns false untouched.
        boolean variableSet = true;
        // Only id 2 (activity) is handled. Any other id returns false.
        if (BR.activity == variableId) {
            setActivity((com.solrano.gxs.mode.radar.activity.PersonalRadarActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.solrano.gxs.mode.radar.activity.PersonalRadarActivity Activity) {
        // Stores the reference only; the dirty bit and rebind scheduling are not involved.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so no field change is ever reported, which matches the 0 field
        // count given to the base constructor.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock keeps a concurrent invalidateAll from being lost
            // between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
