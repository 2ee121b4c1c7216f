/*
 * Shows one page of the login guide. The layout is inflated in onCreateView, and once the activity
 * exists onActivityCreated reads the "index" argument and sets that page's background image, title
 * and description. Index 1, 2 and 3 each pick their own image and texts, while a missing Bundle or
 * any other index leaves the layout as inflated.
 */
package com.solrano.gxs.mode.login.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.databinding.FragmentGuideBinding;

public class GuideFragment extends BaseFragment<FragmentGuideBinding>
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false, so the container only supplies layout parameters and
        // the fragment manager attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_guide, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // getInt returns 0 when the key is absent, and 0 matches no case below, so nothing is
            // changed.
            int index = bundle.getInt("index");

            switch (index)
            {
                case 1:
                    mBinding.group.setBackgroundResource(R.mipmap.login_guide_1);

                    mBinding.title.setText("AI名片");

                    mBinding.describe.setText("手机名片随身携带随时发");

                    break;
                case 2:
                    mBinding.group.setBackgroundResource(R.mipmap.login_guide_2);

                    mBinding.title.setText("雷达分析");

                    mBinding.describe.setText("数据整理分析总览全局");

                    break;
                case 3:
                    mBinding.group.setBackgroundResource(R.mipmap.login_guide_3);

                    mBinding.title.setText("商城推广");

                    mBinding.describe.setText("小程序免费商城拓宽渠道");

                    break;
            }
        }
    }
}
