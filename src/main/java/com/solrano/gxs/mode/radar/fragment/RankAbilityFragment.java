/*
 * Shows one salesperson's ranking lines and a six-axis radar chart built from an ability record
 * passed in from outside. The record may arrive before or after the view is inflated: setData
 * stores it and tries to draw, and onActivityCreated draws again once the binding exists, so
 * whichever call comes last fills the screen.
 */
package com.solrano.gxs.mode.radar.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.databinding.FragmentRankAbilityBinding;
import com.solrano.gxs.mode.radar.entity.AbilityMapDto;
import com.solrano.gxs.utils.StringUtils;

/**
 * 雷达能力
 */
public class RankAbilityFragment extends BaseFragment<FragmentRankAbilityBinding> {

    /**
     * Stays null until the host calls setData; while null, setView draws nothing and the layout
     * keeps its defaults.
     */
    private AbilityMapDto.AbilityDtoBean abilityDtoBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_rank_ability, container, false);
        return mBinding.getRoot();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView();
    }


    private void setView() {
        // Lets setData be called before onCreateView has inflated the binding; the stored record
        // is drawn later, when onActivityCreated calls setView.
        if (abilityDtoBean == null || mBinding == null || mBinding.radarView == null) {
            return;
        }
        mBinding.currentSort.setText("当前综合排名:" + StringUtils.removeNull(abilityDtoBean.currentSort));
        mBinding.companySort.setText("公司综合排名:" + StringUtils.removeNull(abilityDtoBean.companySort));
        mBinding.totalCustomerNum.setText(StringUtils.removeNull(abilityDtoBean.totalCustomerNum));
        mBinding.followNum.setText(StringUtils.removeNull(abilityDtoBean.followNum));
        mBinding.consultProductNum.setText(StringUtils.removeNull(abilityDtoBean.consultProductNum));
        // The six values go to the radar view in this fixed order. A missing score is drawn as 0.
        double[] ability = {
                abilityDtoBean.customerInteraction == null ? 0 : abilityDtoBean.customerInteraction,
                abilityDtoBean.productPromotion == null ? 0 : abilityDtoBean.productPromotion,
                abilityDtoBean.websitePromotion == null ? 0 : abilityDtoBean.websitePromotion,
                abilityDtoBean.salesInitiative == null ? 0 : abilityDtoBean.salesInitiative,
                abilityDtoBean.customerAbility == null ? 0 : abilityDtoBean.customerAbility,
                abilityDtoBean.personalAppeal == null ? 0 : abilityDtoBean.personalAppeal
        };
        mBinding.radarView.setData(ability);
        mBinding.radarView.setIsDrawText(true);
    }


    /**
     * Calling this again replaces the stored record and redraws at once if the view is ready.
     * Passing null leaves the current display as it is, because setView returns early.
     */
    public void setData(AbilityMapDto.AbilityDtoBean abilityDtoBean) {
        this.abilityDtoBean = abilityDtoBean;
        setView();
    }


}
