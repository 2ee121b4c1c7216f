/*
 * Connects the views of one inflated layout to the typed fields of ActivityAddAndDetailCardBinding
 * and holds one variable, an AddAndDetailCardActivity. The public constructor runs mapBindings
 * over the root, which fills an Object array at the slots listed in sViewsWithIds. The private
 * constructor then casts those slots and hands them up in the base constructor's parameter order.
 * A dirty-flag long, guarded by this object's monitor, is shared by invalidateAll,
 * hasPendingBindings and executeBindings: invalidation sets it and asks for a rebind, and
 * execution clears it.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class ActivityAddAndDetailCardBindingImpl extends ActivityAddAndDetailCardBinding {

    /**
     * With no included sub-layouts passed to mapBindings, every slot is filled from this layout's
     * own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // these run from 1 to 32; for example, R.id.title goes to slot 1 and R.id.tv_second to
        // slot 32.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.iv_wechat_bind, 2);
        sViewsWithIds.put(R.id.rl_wechat, 3);
        sViewsWithIds.put(R.id.head_portrait, 4);
        sViewsWithIds.put(R.id.rl_date_1, 5);
        sViewsWithIds.put(R.id.iv_date, 6);
        sViewsWithIds.put(R.id.tv_year, 7);
        sViewsWithIds.put(R.id.tv_month_day, 8);
        sViewsWithIds.put(R.id.rl_date_2, 9);
        sViewsWithIds.put(R.id.iv_count, 10);
        sViewsWithIds.put(R.id.tv_count, 11);
        sViewsWithIds.put(R.id.wechat_name, 12);
        sViewsWithIds.put(R.id.iv_scan, 13);
        sViewsWithIds.put(R.id.ll_detail_bind, 14);
        sViewsWithIds.put(R.id.iv_detail_bind, 15);
        sViewsWithIds.put(R.id.name, 16);
        sViewsWithIds.put(R.id.name_text, 17);
        sViewsWithIds.put(R.id.mobile, 18);
        sViewsWithIds.put(R.id.phone_text, 19);
        sViewsWithIds.put(R.id.iv_phone, 20);
        sViewsWithIds.put(R.id.position, 21);
        sViewsWithIds.put(R.id.email, 22);
        sViewsWithIds.put(R.id.company, 23);
        sViewsWithIds.put(R.id.company_text, 24);
        sViewsWithIds.put(R.id.address, 25);
        sViewsWithIds.put(R.id.fax, 26);
        sViewsWithIds.put(R.id.ll_card_img, 27);
        sViewsWithIds.put(R.id.card_imgUrl, 28);
        sViewsWithIds.put(R.id.tv_save, 29);
        sViewsWithIds.put(R.id.ll_detail, 30);
        sViewsWithIds.put(R.id.tv_first, 31);
        sViewsWithIds.put(R.id.tv_second, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddAndDetailCardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 33 must stay one more than the highest slot in sViewsWithIds, because
        // the array is indexed by those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityAddAndDetailCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange returns false.
        // The casts must follow the base constructor's parameter order rather than slot order.
        // That is why bindings[25] comes first and the ChildTitle from slot 1 sits near the end. A
        // cast to the wrong type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[25]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[26]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.EditText) bindings[21]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.solrano.gxs.widget.ChildTitle) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 0 holds the layout's root LinearLayout, which has no id entry in sViewsWithIds.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that the view lookup relied on. setRootTag then stores this binding on
        // the root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind before any caller can use it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All three flag methods read and write mDirtyFlags under this monitor, so a set from one
        // thread and a clear from another cannot interleave.
        synchronized(this) {
                // hasPendingBindings treats any nonzero value as pending, so this assignment alone
                // makes it return true.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of running it on this call.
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
        // Only BR.activity is accepted. Any other id returns false and leaves the binding
        // unchanged. A value that is not an AddAndDetailCardActivity throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.solrano.gxs.mode.card.activity.AddAndDetailCardActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.solrano.gxs.mode.card.activity.AddAndDetailCardActivity Activity) {
        // Only stores the reference; it neither sets the dirty flags nor requests a rebind.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero tracked fields, no change notification can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags in one locked step, so hasPendingBindings reports false until
        // the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
