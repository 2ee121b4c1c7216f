package com.solrano.gxs.mode.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.FragmentWorkBenchBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.mode.card.activity.BusinessCardHolderActivity;
import com.solrano.gxs.mode.dynamic.activity.DynamicActivity;
import com.solrano.gxs.mode.goods.activity.GoodsManageActivity;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.mode.radar.activity.BossRadarActivity;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作台
 */

public class WorkBenchFragment extends BaseFragment<FragmentWorkBenchBinding> implements View.OnClickListener {
    private Integer backendAccountId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_work_bench, container,
                false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding.cardPreview.setOnClickListener(this);
        mBinding.cardRadar.setOnClickListener(this);
        mBinding.dynamic.setOnClickListener(this);
        mBinding.bossRadar.setOnClickListener(this);
        mBinding.goodsManage.setOnClickListener(this);
        mBinding.store.setOnClickListener(this);
        mBinding.businessCardHolder.setOnClickListener(this);
        checkData();

    }

    public void checkData() {
        if (mBinding != null && mBinding.bossRadar != null) {
            Card card = (Card) DataUtils.getInstance().getObject("card");
            HttpFactory.getHttpApi().workBenchList().compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                        @Override
                        protected void onDone(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result).getJSONObject("data");

                                if (jsonObject.optBoolean("hadBossRadar")) {
                                    mBinding.bossRadar.setVisibility(View.VISIBLE);
                                } else {
                                    mBinding.bossRadar.setVisibility(View.GONE);
                                }
                                if (jsonObject.optBoolean("hadGoodsManage")) {
                                    mBinding.goodsManage.setVisibility(View.VISIBLE);
                                } else {
                                    mBinding.goodsManage.setVisibility(View.GONE);
                                }
                                if (jsonObject.optBoolean("hadMall")) {
                                    mBinding.store.setVisibility(View.VISIBLE);
                                } else {
                                    mBinding.store.setVisibility(View.GONE);
                                }
                                backendAccountId = jsonObject.optInt("backendAccountId");
                            } catch (JSONException e) {
                                L.d(e);
                            }
                            if (card != null) {
                                StringUtils.removeNull(card.mobilePhone).equalsIgnoreCase("13800000000");
                            }
                        }
                    });
            if (Constants.isDebug) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_preview:
                ((MainActivity) getActivity()).startCardPage();
                break;
            case R.id.card_radar:
                ((MainActivity) getActivity()).startRadarPage();
                break;
            case R.id.dynamic:
                startActivity(new Intent(mContext, DynamicActivity.class));
                break;
            case R.id.business_card_holder:
                startActivity(new Intent(mContext, BusinessCardHolderActivity.class));
                break;
            case R.id.boss_radar:
                Intent intent = new Intent(mContext, BossRadarActivity.class);
                startActivityForResult(intent, 521);
                break;
            case R.id.goods_manage:
                Intent goodsIntent = new Intent(mContext, GoodsManageActivity.class);
                goodsIntent.putExtra("backendAccountId", backendAccountId);
                startActivity(goodsIntent);
                break;
            case R.id.store:
                //跳转到商城
                intent = new Intent();
                intent.setClass(mContext, WebActivity.class);
                intent.putExtra("flag", 7);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 521 && resultCode == Activity.RESULT_OK) {
            checkData();
        }

    }

    public void refreshData() {
        if (mBinding != null && mBinding.bossRadar != null) {
            checkData();
        }
    }
}
