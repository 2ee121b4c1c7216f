/*
 * Binds the inflated overview layout, a LinearLayout root, to the twenty views its superclass
 * exposes. The constructor maps the tree into twenty-one slots, reorders them into the
 * superclass's alphabetical parameter order, keeps slot 0 as the root field, ties the root to this
 * binding and requests a first rebind. One long of dirty bits under the instance lock carries
 * pending work: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 * Only the fragment variable is accepted, and storing it sets no bits.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class FragmentOverviewBindingImpl extends FragmentOverviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, so these twenty ids fill slots 1 to 20 and mapBindings below is
        // asked for 21 slots; a new id needs the next slot, a larger count and a matching cast.
        sViewsWithIds.put(R.id.all_radio_group, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.tv_1, 3);
        sViewsWithIds.put(R.id.funnel_1, 4);
        sViewsWithIds.put(R.id.funnel_2, 5);
        sViewsWithIds.put(R.id.funnel_3, 6);
        sViewsWithIds.put(R.id.funnel_4, 7);
        sViewsWithIds.put(R.id.funnel_text_1, 8);
        sViewsWithIds.put(R.id.funnel_text_2, 9);
        sViewsWithIds.put(R.id.funnel_text_3, 10);
        sViewsWithIds.put(R.id.funnel_text_4, 11);
        sViewsWithIds.put(R.id.new_radio_group, 12);
        sViewsWithIds.put(R.id.new_line_chart, 13);
        sViewsWithIds.put(R.id.consult_radio_group, 14);
        sViewsWithIds.put(R.id.consult_line_chart, 15);
        sViewsWithIds.put(R.id.follow_radio_group, 16);
        sViewsWithIds.put(R.id.follow_line_chart, 17);
        sViewsWithIds.put(R.id.no_data_1, 18);
        sViewsWithIds.put(R.id.pie_chart, 19);
        sViewsWithIds.put(R.id.customer_interaction_view, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOverviewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentOverviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to the parameter with the same field name, not to the same position:
        // consult_line_chart is slot 15 but is the second argument, because consultLineChart comes
        // second alphabetically, and tv_1 in slot 3 is passed last.
        super(bindingComponent, root, 0
            , (com.solrano.gxs.widget.OverviewRadioGroup) bindings[1]
            , (com.github.mikephil.charting.charts.LineChart) bindings[15]
            , (com.solrano.gxs.widget.OverviewRadioGroup) bindings[14]
            , (com.solrano.gxs.mode.radar.view.CustomerInteractionView) bindings[20]
            , (com.github.mikephil.charting.charts.LineChart) bindings[17]
            , (com.solrano.gxs.widget.OverviewRadioGroup) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.github.mikephil.charting.charts.LineChart) bindings[13]
            , (com.solrano.gxs.widget.OverviewRadioGroup) bindings[12]
            , (android.widget.LinearLayout) bindings[18]
            , (com.solrano.gxs.mode.radar.view.MyPieChart) bindings[19]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings matched to put the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flag initializer has already set every bit, so this leaves them at 0x2 and queues a
        // rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and ignores the value; a value of another type throws
        // ClassCastException at the cast.
        if (BR.fragment == variableId) {
            setFragment((com.solrano.gxs.mode.radar.fragment.OverviewFragment) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.solrano.gxs.mode.radar.fragment.OverviewFragment Fragment) {
        // Only stores the reference; the views and the dirty bits stay as they are.
        mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no field is observed and this always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this reset, hasPendingBindings returns false until invalidateAll sets a bit
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
