/*
 * Gives the goods-search screen final, typed references to five views of one layout and a nullable
 * activity property. The inflate overloads build the layout and its binding together, while bind
 * attaches a binding to a view inflated earlier. The overloads that take no component pass
 * DataBindingUtil's default one and delegate to the variant that does, so all four inflate paths
 * and both bind paths end in the base class with the same layout resource. A subclass must
 * implement setActivity and supply the views through the constructor.
 */
package com.solrano.gxs.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.goods.activity.SearchGoodsActivity;
import com.solrano.gxs.widget.ChildTitle;

/**
 * Typed access to the views with ids in the activity_search_goods layout (商品搜索). Each public
 * field is one view, assigned once in the constructor.
 */
public abstract class ActivitySearchGoodsBinding extends ViewDataBinding {

    public final EditText editText;
    public final TextView emptyData;
    /**
     * A FrameLayout here, unlike the RecyclerView that the other search bindings hold in this
     * position.
     */
    public final FrameLayout frameLayout;
    public final ImageView searchClose;
    public final ChildTitle title;
    @Bindable
    protected SearchGoodsActivity mActivity;

    /**
     * The view arguments follow the field order, not the layout order.
     */
    protected ActivitySearchGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText editText, TextView emptyData, FrameLayout frameLayout, ImageView searchClose,
            ChildTitle title) {
        // super must run first, so the base class learns the observed-field count before any view
        // field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.emptyData = emptyData;
        this.frameLayout = frameLayout;
        this.searchClose = searchClose;
        this.title = title;
    }

    /**
     * Each subclass defines the effect on its dirty state; the base only keeps the value for
     * getActivity.
     */
    public abstract void setActivity(@Nullable SearchGoodsActivity activity);

    @Nullable
    public SearchGoodsActivity getActivity() {
        // Null until setActivity is called, and again after setActivity(null).
        return mActivity;
    }

    @NonNull
    public static ActivitySearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The component argument is DataBindingUtil's current default, so changing that default
        // affects later calls.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchGoodsBinding>inflateInternal(inflater, R.layout.activity_search_goods, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySearchGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The root view is inflated without a parent, so its layout parameters from the layout are
        // not applied until it is added to a container.
        return ViewDataBinding.<ActivitySearchGoodsBinding>inflateInternal(inflater, R.layout.activity_search_goods, null, false, component);
    }

    /**
     * view must be the root of an activity_search_goods layout, and the result is cast to this type.
     */
    public static ActivitySearchGoodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySearchGoodsBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of the base class's bind, which looks the binding up by this layout id.
        return (ActivitySearchGoodsBinding)bind(component, view, R.layout.activity_search_goods);
    }
}
