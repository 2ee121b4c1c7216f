/*
 * Binds the phone login layout. The constructor resolves the root and eight id-bearing child views
 * through the data binding library, hands the eight children to the base class, then marks the
 * binding dirty. The activity is the only variable that can be set, and it is stored without
 * updating any view, so executeBindings only clears the dirty flags. mDirtyFlags is the shared
 * state: invalidateAll sets it, hasPendingBindings tests it and executeBindings resets it, each
 * under the instance lock.
 */
package com.solrano.gxs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.login.activity.PhoneLoginActivity;

public class ActivityPhoneLoginBindingImpl extends ActivityPhoneLoginBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is kept for the root, so
     * R.id.login at slot 8 arrives as bindings[8], the Button.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_1, 1);
        sViewsWithIds.put(R.id.tv_2, 2);
        sViewsWithIds.put(R.id.mobile, 3);
        sViewsWithIds.put(R.id.line_1, 4);
        sViewsWithIds.put(R.id.tv_3, 5);
        sViewsWithIds.put(R.id.password, 6);
        sViewsWithIds.put(R.id.line_2, 7);
        sViewsWithIds.put(R.id.login, 8);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ActivityPhoneLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The length 9 is one root slot plus the eight mapped ids. It must exceed the highest slot
        // in sViewsWithIds, or slot 8 would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPhoneLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (View) bindings[7]
            , (Button) bindings[8]
            , (EditText) bindings[3]
            , (EditText) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag so the root can hold this binding
        // instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than BR.activity, so callers can tell that the variable
        // does not belong to this layout. A value that is not a PhoneLoginActivity fails at the
        // cast.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((PhoneLoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(PhoneLoginActivity Activity) {
        this.mActivity = Activity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
