/*
 * Binds the inflated "my" layout, whose root is a LinearLayout, to the views the superclass
 * exposes. The constructor maps the tree into eight slots, passes slots 1 to 7 to the superclass
 * in its alphabetical parameter order, keeps slot 0 as the root, ties the root to this binding and
 * asks for a rebind. A single long of dirty bits, guarded by the instance lock, carries pending
 * work from invalidateAll to executeBindings. Only the fragment variable is accepted.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class FragmentMyBindingImpl extends FragmentMyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, so these seven ids fill slots 1 to 7 and mapBindings is asked for 8
        // slots.
        sViewsWithIds.put(R.id.account, 1);
        sViewsWithIds.put(R.id.head_portrait, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.wx_id, 4);
        sViewsWithIds.put(R.id.set, 5);
        sViewsWithIds.put(R.id.set_img_go, 6);
        sViewsWithIds.put(R.id.set_unread, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the superclass parameters; for example wx_id sits in slot 4
        // but is passed last, because wxId comes last alphabetically, while set in slot 5 is
        // passed fourth.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings matched to place the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the all-ones initializer, so the bits end at 0x2 with a rebind queued.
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
            setFragment((com.solrano.gxs.mode.main.fragment.MyFragment) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.solrano.gxs.mode.main.fragment.MyFragment Fragment) {
        // Only stores the reference; it sets no bit and requests no rebind.
        mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, since the count passed to super is 0, so this
        // always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock makes hasPendingBindings return false until invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
