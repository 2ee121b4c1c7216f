/*
 * Binds the views of an inflated activity_add layout into the fields of ActivityAddBinding and
 * keeps the AddActivity variable. Construction has two steps: mapBindings collects views into an
 * array by the slots in sViewsWithIds, then the private constructor casts each slot and passes it
 * up. After that, a dirty-flag long shared by invalidateAll, hasPendingBindings and
 * executeBindings tracks whether a rebind is outstanding. invalidateAll sets it under the object's
 * lock, and executeBindings clears it.
 */
package com.solrano.gxs.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;

public class ActivityAddBindingImpl extends ActivityAddBinding {

    /**
     * Null because this layout maps no included sub-layouts; every slot is a view of its own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers start at 1 because slot 0 is the root. For example, R.id.save maps to 30,
        // so bindings[30] becomes the save Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.goods_name_group, 2);
        sViewsWithIds.put(R.id.goods_name, 3);
        sViewsWithIds.put(R.id.goods_name_num, 4);
        sViewsWithIds.put(R.id.goods_code_group, 5);
        sViewsWithIds.put(R.id.goods_code, 6);
        sViewsWithIds.put(R.id.goods_code_line, 7);
        sViewsWithIds.put(R.id.product_picture_text, 8);
        sViewsWithIds.put(R.id.product_picture, 9);
        sViewsWithIds.put(R.id.product_picture_line, 10);
        sViewsWithIds.put(R.id.goods_info_text, 11);
        sViewsWithIds.put(R.id.goods_info, 12);
        sViewsWithIds.put(R.id.sku_text, 13);
        sViewsWithIds.put(R.id.sku, 14);
        sViewsWithIds.put(R.id.sku_line, 15);
        sViewsWithIds.put(R.id.more_specification_group, 16);
        sViewsWithIds.put(R.id.more_specification_switch, 17);
        sViewsWithIds.put(R.id.specification_one_group, 18);
        sViewsWithIds.put(R.id.price, 19);
        sViewsWithIds.put(R.id.stock, 20);
        sViewsWithIds.put(R.id.specification_group, 21);
        sViewsWithIds.put(R.id.specification, 22);
        sViewsWithIds.put(R.id.add_specification, 23);
        sViewsWithIds.put(R.id.shelves_group, 24);
        sViewsWithIds.put(R.id.state_text, 25);
        sViewsWithIds.put(R.id.no_shelves_text, 26);
        sViewsWithIds.put(R.id.no_shelves, 27);
        sViewsWithIds.put(R.id.shelves_text, 28);
        sViewsWithIds.put(R.id.shelves, 29);
        sViewsWithIds.put(R.id.save, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array size, one past the highest slot, 30. Adding a view id with a new slot
        // means raising this number too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityAddBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 registers no observable fields. The casts run in the base constructor's
        // alphabetical order, not slot order. For example, the first argument is bindings[23]
        // because add_specification maps to 23 and addSpecification is the first parameter.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[23]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.CheckBox) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.EditText) bindings[19]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[30]
            , (android.widget.CheckBox) bindings[29]
            , (android.support.constraint.ConstraintLayout) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.widget.CheckBox) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.support.v7.widget.RecyclerView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.EditText) bindings[20]
            , (com.solrano.gxs.widget.ChildTitle) bindings[1]
            );
        // The root LinearLayout comes from slot 0, which has no id entry above.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag used during view lookup. setRootTag then ties the root view back to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts life dirty with a rebind scheduled, so hasPendingBindings is true until
        // executeBindings has run once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same monitor guards every access to mDirtyFlags, which keeps updates made from
        // different threads consistent.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Only schedules the rebind; executeBindings runs later, not inside this call.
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
        // Returns true just for BR.activity. Other ids give false and change nothing, and a
        // variable of another type fails at the cast.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.solrano.gxs.mode.goods.activity.AddActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.solrano.gxs.mode.goods.activity.AddActivity Activity) {
        // Stores the activity without touching mDirtyFlags, so this call by itself queues no
        // rebind.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing happen inside one lock, so an invalidateAll from another thread
        // lands either before or after, never in between.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
