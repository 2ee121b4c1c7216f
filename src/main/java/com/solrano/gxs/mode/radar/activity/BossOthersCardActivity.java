/*
 * Shows a read-only business card for a person passed in as the Serializable extra "dtoBean". It
 * fills the address, company, phone, email, name and position fields, then loads the head image
 * and the card image with Glide. The title's left button closes the screen.
 */
package com.solrano.gxs.mode.radar.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityBossOthersCardBinding;
import com.solrano.gxs.mode.radar.entity.AbilityMapDto;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.widget.ChildTitle;

public class BossOthersCardActivity extends BaseActivity<ActivityBossOthersCardBinding> implements ChildTitle.OnTitleOnClick {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_boss_others_card);
        mBinding.setActivity(this);
        initView();
    }

    private void initView(){
        mBinding.title.setOnTitleOnClick(this);
        Intent intent=getIntent();
        AbilityMapDto.PersonalInfoDtoBean entity= (AbilityMapDto.PersonalInfoDtoBean) intent.getSerializableExtra("dtoBean");
        // When the extra is absent or null, every view keeps its layout default.
        if (entity==null)return;

        mBinding.address.setText("公司地址：" + StringUtils.removeNull(entity.address));
        mBinding.companyName.setText(StringUtils.removeNull(entity.companyName));
        mBinding.cardMobilePhone.setText("电话：" + StringUtils.removeNull(entity.mobilePhone));
        mBinding.email.setText("邮箱：" + StringUtils.removeNull(entity.email));
        mBinding.name.setText(StringUtils.removeNull(entity.nickName));
        mBinding.position.setText(StringUtils.removeNull(entity.position));

        Glide.with(mContext).load(MyUtils.getHeadUrl(entity.headImgUrl)).into(mBinding.icon);
        // The card image URL is the image host prefix followed by cardKey.
        Glide.with(mContext).load(Constants.QiNiuImageKeyUrl+entity.cardKey).into(mBinding.smallProgramCode);

    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        // Only the left title event is handled; other title events are ignored.
        switch (event) {
            case left:
                finish();
                break;
            default:
                break;
        }
    }
}
