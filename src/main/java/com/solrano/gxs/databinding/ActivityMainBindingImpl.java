/*
 * Concrete binding for activity_main. It assigns each view id a slot number, lets ViewDataBinding
 * fill a slot array from the root view, and casts the entries into the base class's typed fields.
 * One dirty bit in mDirtyFlags, guarded by the instance lock, is set by invalidateAll and cleared
 * by executeBindings. As a result, hasPendingBindings reports true only between those two calls.
 * setActivity stores the activity without touching the flags, and no observable field is watched.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.shortcut_group, 2);
        sViewsWithIds.put(R.id.shortcut_title, 3);
        sViewsWithIds.put(R.id.edit_card, 4);
        sViewsWithIds.put(R.id.line3, 5);
        sViewsWithIds.put(R.id.setting, 6);
        sViewsWithIds.put(R.id.frame_layout, 7);
        sViewsWithIds.put(R.id.radio_group, 8);
        sViewsWithIds.put(R.id.button_message, 9);
        sViewsWithIds.put(R.id.button_card, 10);
        sViewsWithIds.put(R.id.button_work, 11);
        sViewsWithIds.put(R.id.button_my, 12);
        sViewsWithIds.put(R.id.unread_num, 13);
        sViewsWithIds.put(R.id.my_untreated, 14);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root plus the 14 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot, in the Binding's field order.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.solrano.gxs.widget.MainTitle) bindings[1]
            , (android.widget.TextView) bindings[13]
            );
        // Slot 0 holds the layout root, here a ConstraintLayout; a root of any other type makes
        // this cast throw ClassCastException.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's view tag once mapBindings has located the views.
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so that later bind or
        // DataBindingUtil.getBinding calls on that view can find it.
        setRootTag(root);
        // Until this line the field initializer has left mDirtyFlags at all ones; this call
        // replaces it with the single dirty bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending in hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of running it immediately.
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
        // BR.activity is the id of the @Bindable activity property; passing an object of another
        // type for that id fails the cast with ClassCastException.
        boolean variableSet = true;
        // Only id 2 (activity) is handled. Any other id returns false.
        if (BR.activity == variableId) {
            setActivity((com.solrano.gxs.mode.main.MainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.solrano.gxs.mode.main.MainActivity Activity) {
        // Stores the reference only: no dirty bit is set and no rebind is requested, so
        // hasPendingBindings is unaffected.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field change returns false; this matches the 0 field
        // count passed to the base constructor.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen together under the lock. A concurrent invalidateAll therefore
            // either lands before and is cleared, or lands after and stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
