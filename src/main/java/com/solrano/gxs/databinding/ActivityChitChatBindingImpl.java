/*
 * Binds the activity_chit_chat layout's eleven id-bearing views into the fields of
 * ActivityChitChatBinding. The slot table feeds mapBindings, and the constructor casts each slot
 * to its view class before pushing it up through super. The long field mDirtyFlags, locked on
 * this, marks pending bindings: invalidateAll raises it and asks for a rebind, and executeBindings
 * clears it. setVariable forwards the activity variable to setActivity.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class ActivityChitChatBindingImpl extends ActivityChitChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nothing is included from other layouts, so mapBindings fills slots only from
        // sViewsWithIds.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, in layout order. Slot 0 is the
        // root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.voice_switch, 4);
        sViewsWithIds.put(R.id.edit_text, 5);
        sViewsWithIds.put(R.id.record_text, 6);
        sViewsWithIds.put(R.id.more, 7);
        sViewsWithIds.put(R.id.send, 8);
        sViewsWithIds.put(R.id.emotion_panel, 9);
        sViewsWithIds.put(R.id.album, 10);
        sViewsWithIds.put(R.id.close_keyboard_container, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityChitChatBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The slot sequence 10, 11, 5, 9, 3, 7, 6, 2, 8, 1, 4 must line up with the parent
     * constructor's parameter order. For example, slot 11 is cast to
     * CloseKeyboardOnOutsideContainer and slot 3 stays a plain View.
     */
    private ActivityChitChatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot, in field order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (com.solrano.gxs.mode.im.helper.CloseKeyboardOnOutsideContainer) bindings[11]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.solrano.gxs.widget.RecordText) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.solrano.gxs.widget.ChildTitle) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Unlike the LinearLayout roots elsewhere, this root is cast to FrameLayout, so the
        // layout's outer element must be one.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the dirty-flag initializer, replacing its all-ones value with 0x2 and
        // requesting the first executeBindings.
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
        // The read is locked so it sees the value written by invalidateAll or executeBindings on
        // another thread.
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
        // Only the activity id is accepted, and the method returns true for it. Any other id
        // leaves state untouched and returns false.
        if (BR.activity == variableId) {
            setActivity((com.solrano.gxs.mode.im.activity.ChitChatActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.solrano.gxs.mode.im.activity.ChitChatActivity Activity) {
        // Stores the reference only. The dirty flags and requestRebind are not involved, so
        // hasPendingBindings does not change.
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
            // Copies and zeroes the flags together inside the lock, which ends the pending state
            // that began with invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
