/*
 * Concrete binding for the card editor layout: it locates the layout's views, passes them to the
 * abstract parent's constructor, and keeps the activity variable. The public constructor asks
 * mapBindings to walk the view tree into a 28-slot array, and the private constructor casts each
 * slot to its field. One dirty-flag word, read and written only while synchronized on this, links
 * three methods: invalidateAll sets it, hasPendingBindings reports whether it is nonzero, and
 * executeBindings reads and clears it. executeBindings writes no view property, so clearing the
 * flag is its only effect.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class ActivityEditorCardBindingImpl extends ActivityEditorCardBinding  {

    /**
     * Null because the layout declares no included layouts; mapBindings receives it as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root layout,
        // which has no entry here, so the id slots run from 1 to 27.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.head_portrait, 2);
        sViewsWithIds.put(R.id.head_go, 3);
        sViewsWithIds.put(R.id.update_head, 4);
        sViewsWithIds.put(R.id.name_text, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.phone_text, 7);
        sViewsWithIds.put(R.id.mobile, 8);
        sViewsWithIds.put(R.id.wx_id, 9);
        sViewsWithIds.put(R.id.company_text, 10);
        sViewsWithIds.put(R.id.company, 11);
        sViewsWithIds.put(R.id.position, 12);
        sViewsWithIds.put(R.id.telephone, 13);
        sViewsWithIds.put(R.id.email, 14);
        sViewsWithIds.put(R.id.address, 15);
        sViewsWithIds.put(R.id.signature, 16);
        sViewsWithIds.put(R.id.signature_go, 17);
        sViewsWithIds.put(R.id.signature_hint, 18);
        sViewsWithIds.put(R.id.intro, 19);
        sViewsWithIds.put(R.id.intro_go, 20);
        sViewsWithIds.put(R.id.intro_hint, 21);
        sViewsWithIds.put(R.id.voice, 22);
        sViewsWithIds.put(R.id.voice_go, 23);
        sViewsWithIds.put(R.id.voice_hind, 24);
        sViewsWithIds.put(R.id.upload, 25);
        sViewsWithIds.put(R.id.photo_go, 26);
        sViewsWithIds.put(R.id.photo_hind, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEditorCardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots are one for the root plus the 27 id entries above. An id that is absent from
        // the inflated tree leaves its slot at the array default, null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityEditorCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, address
        // comes first and reads bindings[15] because R.id.address was put at 15, while title, at
        // slot 1, is passed twenty-first. The 0 means no observable fields are tracked, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.EditText) bindings[12]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[13]
            , (com.solrano.gxs.widget.ChildTitle) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.EditText) bindings[9]
            );
        // Slot 0 is the root LinearLayout. Its plain tag is cleared, and setRootTag then attaches
        // this binding to the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first binding pass sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2L rather than OR-ing it in, which also replaces the all-ones initial
                // value. After this, hasPendingBindings returns true until executeBindings runs.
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
        // Returns true only when variableId equals BR.activity. In that case a value of another
        // type throws ClassCastException at the cast, while null passes and clears the activity.
        // Any other id changes nothing and returns false.
        boolean variableSet = true;
        // 2 is the id of the "activity" variable
        if (BR.activity == variableId) {
            setActivity((com.solrano.gxs.mode.card.activity.EditorCardActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.solrano.gxs.mode.card.activity.EditorCardActivity Activity) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, since
        // executeBindings reads nothing from the activity.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the same lock that invalidateAll uses, so a concurrent
        // invalidate lands either before this read or after the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
