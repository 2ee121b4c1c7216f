/*
 * Builds this binding from an already inflated root view. The public constructor has mapBindings
 * walk the views into a 25-element array, with the root at index 0 and each id listed in
 * sViewsWithIds at its slot. The private constructor then casts those slots into the typed fields
 * of FragmentCardBinding. After that, the only changing state is mDirtyFlags: invalidateAll sets
 * it, hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 * setVariable and setFragment only store the fragment.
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
public class FragmentCardBindingImpl extends FragmentCardBinding  {

    /**
     * Always null, so mapBindings is given no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 through 24 are each used once with no gaps. A new id must take the next free
        // slot, and the count passed to mapBindings must grow with it, or the array is too short.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.view1, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.position, 6);
        sViewsWithIds.put(R.id.company, 7);
        sViewsWithIds.put(R.id.popularity, 8);
        sViewsWithIds.put(R.id.reliability, 9);
        sViewsWithIds.put(R.id.forward, 10);
        sViewsWithIds.put(R.id.send_card, 11);
        sViewsWithIds.put(R.id.mobile, 12);
        sViewsWithIds.put(R.id.wechat, 13);
        sViewsWithIds.put(R.id.telephone, 14);
        sViewsWithIds.put(R.id.email, 15);
        sViewsWithIds.put(R.id.address, 16);
        sViewsWithIds.put(R.id.signature_text, 17);
        sViewsWithIds.put(R.id.signature, 18);
        sViewsWithIds.put(R.id.introduce_text, 19);
        sViewsWithIds.put(R.id.introduce, 20);
        sViewsWithIds.put(R.id.voice_head, 21);
        sViewsWithIds.put(R.id.voice_icon, 22);
        sViewsWithIds.put(R.id.voice_time, 23);
        sViewsWithIds.put(R.id.pictures, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root plus the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * A view whose class differs from its cast makes this constructor throw ClassCastException. An
     * id absent from the layout leaves its slot, and so its field, null.
     */
    private FragmentCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot, in the order of the base constructor's parameters (field-name order).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            );
        // Instance field initializers run once super returns, so mDirtyFlags already holds all
        // ones at this point.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag after mapBindings has finished reading the views.
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so it can be found from that view later.
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2L and requests a rebind, so
        // hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them. Any nonzero value counts as
                // pending.
                mDirtyFlags = 0x2L;
        }
        // Called after the lock is released, so scheduling the rebind does not hold this binding's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs. setFragment never raises the
            // flags, so after one pass this stays false until invalidateAll runs again.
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
            // A null value passes the cast, is stored and still returns true. A non-null value of
            // another class throws ClassCastException.
            setFragment((com.solrano.gxs.mode.card.fragment.CardFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.solrano.gxs.mode.card.fragment.CardFragment Fragment) {
        // Stores the fragment only. It marks nothing dirty and triggers no rebind.
        this.mFragment = Fragment;
    }

    /**
     * The base constructor was given a local field count of 0, so no observable is tracked and
     * this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen in one locked step. An invalidateAll on another thread
        // therefore lands either before, and is consumed, or after, and stays pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
