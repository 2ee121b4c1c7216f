/*
 * Binds the work-bench layout, which has no expressions. The public constructor has the
 * data-binding library collect the root and seven id-tagged TextViews in one pass. The private
 * constructor hands them to the base class, tags the root and schedules a first rebind. Under this
 * object's lock, invalidateAll sets the dirty flags to 0x2, executeBindings clears them, and
 * hasPendingBindings tests them.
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
public class FragmentWorkBenchBindingImpl extends FragmentWorkBenchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 go to the ids and slot 0 to the root, which is why mapBindings is asked for
        // 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_preview, 1);
        sViewsWithIds.put(R.id.card_radar, 2);
        sViewsWithIds.put(R.id.dynamic, 3);
        sViewsWithIds.put(R.id.business_card_holder, 4);
        sViewsWithIds.put(R.id.boss_radar, 5);
        sViewsWithIds.put(R.id.goods_manage, 6);
        sViewsWithIds.put(R.id.store, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWorkBenchBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Example: bindings[5], the boss_radar view, is passed first and bindings[1], card_preview,
     * third, matching the base parameters bossRadar and cardPreview.
     */
    private FragmentWorkBenchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot, in the order of the base constructor's parameters (field-name order).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value of the flags, set by the field initializer just
        // before this body, with 0x2.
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
        // Only id 1 (fragment) is handled. Any other id returns false.
        if (BR.fragment == variableId) {
            // A non-null value of another type throws ClassCastException here.
            setFragment((com.solrano.gxs.mode.main.fragment.WorkBenchFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.solrano.gxs.mode.main.fragment.WorkBenchFragment Fragment) {
        // Stores the fragment only. It marks nothing dirty and triggers no rebind.
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable exists because the local field count is 0, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared as one locked step, so an invalidateAll from another
            // thread either lands before the read or leaves the flags non-zero afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
