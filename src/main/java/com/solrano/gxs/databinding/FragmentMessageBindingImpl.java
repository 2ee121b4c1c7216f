/*
 * Binds the inflated message layout, a RelativeLayout root holding a swipe-refresh view and a
 * list. The constructor maps the tree into three slots, hands slots 2 and 1 to the superclass,
 * keeps slot 0 as the root field, ties the root to this binding and asks for a first rebind.
 * Pending work lives in one long guarded by the instance lock: invalidateAll sets it,
 * hasPendingBindings reads it, executeBindings clears it. Only the fragment variable is accepted.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class FragmentMessageBindingImpl extends FragmentMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The root is slot 0, so swipe_refresh and recyclerView take slots 1 and 2, which is why
        // mapBindings is asked for 3 slots.
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentMessageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the list first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings matched to put the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flag initializer has already run, so this leaves the bits at 0x2 and queues a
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
        // An unknown id returns false and the value is dropped; a value of another type throws at
        // the cast.
        if (BR.fragment == variableId) {
            setFragment((com.solrano.gxs.mode.im.fragment.MessageFragment) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.solrano.gxs.mode.im.fragment.MessageFragment Fragment) {
        // Stores the reference only; the dirty bits and the views are left unchanged.
        mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The count passed to super is 0, so no field ever reports here and the result is always
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the same lock as hasPendingBindings keeps that
            // check from seeing a half-done update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
