/*
 * Builds this binding from an inflated root. mapBindings fills a 10-element array: index 0 holds
 * the root and indexes 1 to 9 hold the views listed in sViewsWithIds. The private constructor then
 * casts each slot to the chart, list or text type that FragmentDataAnalysisBinding stores.
 * mDirtyFlags is the only other changing state: invalidateAll sets it, hasPendingBindings reads it
 * and executeBindings clears it under the instance lock. Setting the fragment updates no view.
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
public class FragmentDataAnalysisBindingImpl extends FragmentDataAnalysisBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers need not match the argument order below. For example, funnel_1 is in slot 3
        // but is the third view argument, and recyclerView is in slot 2 but is passed last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.all_radio_group, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.funnel_1, 3);
        sViewsWithIds.put(R.id.funnel_2, 4);
        sViewsWithIds.put(R.id.funnel_3, 5);
        sViewsWithIds.put(R.id.funnel_4, 6);
        sViewsWithIds.put(R.id.pie_chart, 7);
        sViewsWithIds.put(R.id.customer_interaction_view, 8);
        sViewsWithIds.put(R.id.line_chart_visitors, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDataAnalysisBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * If, say, the view under pie_chart is not a MyPieChart, this constructor throws
     * ClassCastException while casting bindings[7].
     */
    private FragmentDataAnalysisBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot, in the order of the base constructor's parameters (field-name order).
        super(bindingComponent, root, 0
            , (com.solrano.gxs.widget.OverviewRadioGroup) bindings[1]
            , (com.solrano.gxs.mode.radar.view.CustomerInteractionView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.github.mikephil.charting.charts.LineChart) bindings[9]
            , (com.solrano.gxs.mode.radar.view.MyPieChart) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            );
        // The field initializer has already set mDirtyFlags to all ones. invalidateAll below
        // overwrites that value.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves flags raised, so hasPendingBindings starts true and the first executeBindings
        // pass has something to clear.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than adds to the flags. Only zero versus nonzero matters to
                // hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        // Requested after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Becomes zero only once executeBindings has run, since setFragment never raises the
            // flags.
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
            // Null is stored and still counts as set. A non-null value of another class throws
            // ClassCastException.
            setFragment((com.solrano.gxs.mode.radar.fragment.DataAnalysisFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.solrano.gxs.mode.radar.fragment.DataAnalysisFragment Fragment) {
        // Stores the fragment only. It marks nothing dirty and triggers no rebind.
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because the base constructor was given a local field count of 0,
        // so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means a concurrent invalidateAll
        // is either consumed here or left pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
