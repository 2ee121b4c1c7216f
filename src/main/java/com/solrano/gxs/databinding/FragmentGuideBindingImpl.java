/*
 * Connects the inflated guide layout to a binding object. The constructor maps the view tree into
 * a three-slot array, passes the views to the superclass, ties the root to this binding and asks
 * for a first rebind. One long of dirty bits, guarded by the instance lock, holds pending work:
 * invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it. The fragment
 * is the only variable accepted.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class FragmentGuideBindingImpl extends FragmentGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, so describe and title take slots 1 and 2 and mapBindings below is
        // asked for 3 slots; a new view needs a new slot, a larger count and a matching cast.
        sViewsWithIds.put(R.id.describe, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public FragmentGuideBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentGuideBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.group.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set every bit, so the flags end at 0x2 with a
        // rebind queued.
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
            setFragment((com.solrano.gxs.mode.login.fragment.GuideFragment) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.solrano.gxs.mode.login.fragment.GuideFragment Fragment) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
