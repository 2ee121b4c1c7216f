package com.solrano.gxs.mode.main.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.databinding.FragmentMyBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.mode.set.activity.AccountActivity;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;

import okhttp3.ResponseBody;

/**
 * 我的
 */

public class MyFragment extends BaseFragment<FragmentMyBinding> implements View.OnClickListener {
    private int unread = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my, container,
                false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setData();
        setUnread();
    }

    private void initView() {
        mBinding.set.setOnClickListener(this);
        mBinding.account.setOnClickListener(this);
    }

    public void setData() {
        if (mBinding != null) {
            if (mBinding.headPortrait != null) {
                Card card = (Card) DataUtils.getInstance().getObject("card");
                if (card == null) {
                    getCard();
                } else {
                    Glide.with(mContext)
                            .load(MyUtils.getHeadUrl(card.headImgUrl))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mBinding.headPortrait);
                    mBinding.wxId.setText("微信ID：" + StringUtils.removeNull(card.wechat));
                    mBinding.name.setText(IeouApplication.instance.getSessionVal("nickName"));
                }
            }
        }
    }


    private void getCard() {
        HttpFactory.getHttpApi().cards().compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>(mContext) {

            @Override
            protected void onDone(String result) {
                result = MyUtils.getData(result);
                Gson gson = new Gson();
                Card card = gson.fromJson(result, Card.class);
                if (card != null && card.cardId != null) {
                    DataUtils.getInstance().setObject("card", card);
                    IeouApplication.instance.setSessionVal("cardId", String.valueOf(card.cardId));
                    setData();
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.set) {
            Intent intent = new Intent(mContext, AccountActivity.class);
            intent.putExtra("unread", unread);
            startActivity(intent);
        }
    }

    public void setUnreadValue(int count){
        unread = count;
        setUnread();
    }

    private void setUnread() {
        if (mBinding != null) {
            if (mBinding.headPortrait != null) {
                if (unread > 99) {
                    mBinding.setUnread.setText("+99");
                } else {
                    mBinding.setUnread.setText(StringUtils.removeNull(unread));
                }
                if (unread <= 0) {
                    mBinding.setUnread.setVisibility(View.GONE);
                } else {
                    mBinding.setUnread.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
