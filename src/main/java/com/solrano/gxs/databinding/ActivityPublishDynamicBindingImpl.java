/*
 * Concrete binding for the publish-dynamic layout. Its constructor locates the root and three
 * id-bearing views, passes the three children to the base class and schedules a first rebind.
 * Apart from storing the activity it binds no values, so each rebind only clears mDirtyFlags.
 * invalidateAll, hasPendingBindings and executeBindings share that field under the instance lock.
 */
package com.solrano.gxs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import com.solrano.gxs.BR;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.dynamic.activity.PublishDynamicActivity;
import com.solrano.gxs.widget.ChildTitle;

public class ActivityPublishDynamicBindingImpl extends ActivityPublishDynamicBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.edit_text, 2);
        // Slot numbers start at 1 because mapBindings puts the root in slot 0, so recyclerView
        // arrives as bindings[3].
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ActivityPublishDynamicBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots cover the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPublishDynamicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[2]
            , (RecyclerView) bindings[3]
            , (ChildTitle) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the library can find the binding again from the view.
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
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((PublishDynamicActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(PublishDynamicActivity Activity) {
        // Stores the reference without marking any flag dirty or requesting a rebind, so setting
        // it starts no binding pass.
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
