/*
 * Concrete binding for activity_card_posters. It maps thirteen ids to fixed slots, collects the
 * views from the inflated tree through mapBindings, and casts them into the parent's fields. A
 * synchronized long of dirty flags records whether a rebind is pending: the constructor sets it
 * through invalidateAll, and executeBindings takes and resets it. setVariable accepts only the
 * activity variable id.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class ActivityCardPostersBindingImpl extends ActivityCardPostersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. The id table alone decides which views land in the array.
        sIncludes = null;
        // Slots run from 1 (title) to 13 (save_local) in layout order. Slot 0 is left for the
        // root, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.companyName, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.position, 5);
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.cardMobilePhone, 7);
        sViewsWithIds.put(R.id.email, 8);
        sViewsWithIds.put(R.id.address, 9);
        sViewsWithIds.put(R.id.small_program_code, 10);
        sViewsWithIds.put(R.id.share_wx, 11);
        sViewsWithIds.put(R.id.share_friends_circle, 12);
        sViewsWithIds.put(R.id.save_local, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCardPostersBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus the 13 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The argument order follows the parent's alphabetical fields, not the slots. For example,
     * cardView takes slot 2 as the support-library CardView, and smallProgramCode takes slot 10 as
     * an ImageView.
     */
    private ActivityCardPostersBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot, in the Binding's field order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.support.v7.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (com.solrano.gxs.widget.ChildTitle) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, once every field is assigned, so the rebind it requests sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so any bits set earlier are dropped and only 0x2
                // remains.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings runs, because invalidateAll leaves 0x2 set.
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
            // Returns true only for BR.activity. A wrongly typed value throws ClassCastException
            // before anything is stored.
            setActivity((com.solrano.gxs.mode.card.activity.CardPostersActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.solrano.gxs.mode.card.activity.CardPostersActivity Activity) {
        this.mActivity = Activity;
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
            // The local copy is taken under the lock. Once the reset is done, hasPendingBindings
            // reports false until invalidateAll is called again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
