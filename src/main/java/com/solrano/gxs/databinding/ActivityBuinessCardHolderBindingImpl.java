/*
 * Binds the activity_buiness_card_holder layout by giving six view ids slots 1 to 6. mapBindings
 * fills a 7-element array from the view tree, and each slot is cast into the parent's fields.
 * mDirtyFlags, guarded by synchronized(this), is set by invalidateAll, checked by
 * hasPendingBindings and cleared by executeBindings. The activity setter only stores the
 * reference.
 */
package com.solrano.gxs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class ActivityBuinessCardHolderBindingImpl extends ActivityBuinessCardHolderBinding {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must agree with the indices read in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.tv_cancel, 2);
        sViewsWithIds.put(R.id.edit_text, 3);
        sViewsWithIds.put(R.id.search_close, 4);
        sViewsWithIds.put(R.id.swipe_refresh, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityBuinessCardHolderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Length 7: six id slots plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityBuinessCardHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, recyclerView is put at slot 6 and editText at slot 3, which is why they are
        // read from bindings[6] and bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[5]
            , (com.solrano.gxs.widget.ChildTitle) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root LinearLayout comes from slot 0; its tag is cleared and the binding is then
        // attached to the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the pending flag and schedules a first binding pass after all fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes 0x2 under the lock, so it cannot interleave with the read-and-clear in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending: 0x2 after construction or invalidateAll, 0 after
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.activity returns false without changing anything.
        if (BR.activity == variableId) {
            setActivity((com.solrano.gxs.mode.card.activity.BusinessCardHolderActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.solrano.gxs.mode.card.activity.BusinessCardHolderActivity Activity) {
        // No flag is set, so this call alone does not make hasPendingBindings return true.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because zero observable fields were registered in the constructor.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags atomically; no view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
