/*
 * Binds the sales-rank layout, which has no expressions. The public constructor has the
 * data-binding library collect the root and 24 id-tagged views in one tree pass: radio groups,
 * radio buttons, a header row and a RecyclerView. The private constructor casts each slot to its
 * type for the base class, tags the root and schedules a first rebind. A lock on this object
 * guards the dirty flags, which invalidateAll sets to 0x2 and executeBindings clears;
 * hasPendingBindings just tests them. The fragment variable is stored without marking anything
 * dirty.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

/**
 * Looks up the views from the layout and holds the dirty flags. No view is updated from the
 * fragment variable.
 */
public class FragmentSalesRankBindingImpl extends FragmentSalesRankBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to array slots 1 to 24; slot 0 is the root, hence the size of 25 given
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.condition_radio_group, 1);
        sViewsWithIds.put(R.id.radio_group_customer, 2);
        sViewsWithIds.put(R.id.button_customer_0, 3);
        sViewsWithIds.put(R.id.button_customer_1, 4);
        sViewsWithIds.put(R.id.radio_group_2, 5);
        sViewsWithIds.put(R.id.radio_2_0, 6);
        sViewsWithIds.put(R.id.radio_2_1, 7);
        sViewsWithIds.put(R.id.radio_2_2, 8);
        sViewsWithIds.put(R.id.radio_2_3, 9);
        sViewsWithIds.put(R.id.interaction_group, 10);
        sViewsWithIds.put(R.id.radio_group_interaction_frequency_0, 11);
        sViewsWithIds.put(R.id.radio_button_follow_total, 12);
        sViewsWithIds.put(R.id.radio_button_consult_total, 13);
        sViewsWithIds.put(R.id.radio_group_interaction_frequency_1, 14);
        sViewsWithIds.put(R.id.radio_button_yesterday, 15);
        sViewsWithIds.put(R.id.radio_button_7, 16);
        sViewsWithIds.put(R.id.radio_button_15, 17);
        sViewsWithIds.put(R.id.radio_button_30, 18);
        sViewsWithIds.put(R.id.my_group, 19);
        sViewsWithIds.put(R.id.serial_number, 20);
        sViewsWithIds.put(R.id.head_portrait, 21);
        sViewsWithIds.put(R.id.name, 22);
        sViewsWithIds.put(R.id.number, 23);
        sViewsWithIds.put(R.id.recyclerView, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSalesRankBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root plus the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Example: bindings[17], [18] and [16] are the views registered as radio_button_15,
     * radio_button_30 and radio_button_7. They are passed in that order, which is the text order
     * of 15, 30, 7. bindings[1] is the only view cast to OverviewRadioGroup.
     */
    private FragmentSalesRankBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot, in the order of the base constructor's parameters (field-name order).
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (com.solrano.gxs.widget.OverviewRadioGroup) bindings[1]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.RadioGroup) bindings[11]
            , (android.widget.RadioGroup) bindings[14]
            , (android.support.v7.widget.RecyclerView) bindings[24]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer and replaces its all-ones value with 0x2, so the
        // binding reports pending work until its first executeBindings.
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
            // The flags are read under the same lock that invalidateAll and executeBindings write
            // under, so a flag set on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 (fragment) is handled. Any other id returns false.
        if (BR.fragment == variableId) {
            // A variable of another type under this id throws ClassCastException; null is stored
            // as is.
            setFragment((com.solrano.gxs.mode.radar.fragment.SalesRankFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.solrano.gxs.mode.radar.fragment.SalesRankFragment Fragment) {
        // Stores the fragment only. It marks nothing dirty and triggers no rebind.
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen in one locked step, so a later invalidateAll leaves a
            // fresh non-zero value for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
