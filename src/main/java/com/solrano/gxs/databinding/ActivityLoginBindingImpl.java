/*
 * Builds an ActivityLoginBinding from an inflated activity_login tree. A six-entry id-to-slot
 * table drives mapBindings, and the private constructor casts each slot into the parent's fields
 * in their declared order. mDirtyFlags, always used under the instance lock, marks a pending
 * rebind: invalidateAll sets it, executeBindings clears it, and hasPendingBindings checks it.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_top, 1);
        sViewsWithIds.put(R.id.icon_text, 2);
        sViewsWithIds.put(R.id.login_splash_logo, 3);
        sViewsWithIds.put(R.id.login_splash_text, 4);
        sViewsWithIds.put(R.id.wx_login, 5);
        sViewsWithIds.put(R.id.phone, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the 6 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Worked example: the parent's first view parameter is iconText, so bindings[2] goes first,
     * because R.id.icon_text was put at slot 2. bindings[1], the icon_top view, comes second.
     */
    private ActivityLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot, in the Binding's field order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[5]
            );
        // The root must be a FrameLayout, or this cast fails.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view. setRootTag then records this
        // binding on root so bind() can find it, and invalidateAll schedules the first rebind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value makes hasPendingBindings report true.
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
        // Only id 2 (activity) is handled. Any other id returns false.
        if (BR.activity == variableId) {
            // Any non-null object that is not a LoginActivity throws ClassCastException here. null
            // passes and clears mActivity.
            setActivity((com.solrano.gxs.mode.login.activity.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.solrano.gxs.mode.login.activity.LoginActivity Activity) {
        // Stores the reference only. No dirty flag is set and no rebind is requested.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so every call returns false and no field change causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock makes hasPendingBindings return false afterwards.
            // Nothing in the views is changed here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
