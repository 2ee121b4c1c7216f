/*
 * Base for fragments holding a data-binding object and their host, which onAttach casts to
 * BaseActivity, so any other host throws ClassCastException, and onDetach clears.
 */
package com.solrano.gxs.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;

/**
 * 碎片基类：子类在 onCreateView 中 mBinding = DataBindingUtil.inflate(...)；
 * mContext 为所在的 BaseActivity（onAttach 到 onDetach 之间不为 null）。
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    protected B mBinding;

    protected BaseActivity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (BaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
