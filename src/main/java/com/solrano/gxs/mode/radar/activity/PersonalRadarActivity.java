/*
 * Shows one person's radar profile. It reads backendAccountId and accountId from the intent,
 * requests the ability map on IO schedulers, fills the header from personalInfoDto and hands
 * abilityDto to the ability fragment. A radio group switches between ability, data analysis and
 * follow-up fragments. Tapping the card group opens BossOthersCardActivity with the profile that
 * was last accepted by setData.
 */
package com.solrano.gxs.mode.radar.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityPersonalRadarBinding;
import com.solrano.gxs.mode.radar.entity.AbilityMapDto;
import com.solrano.gxs.mode.radar.fragment.DataAnalysisFragment;
import com.solrano.gxs.mode.radar.fragment.FollowFragment;
import com.solrano.gxs.mode.radar.fragment.RankAbilityFragment;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ChildTitle;

import okhttp3.ResponseBody;

public class PersonalRadarActivity extends BaseActivity<ActivityPersonalRadarBinding> implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, ChildTitle.OnTitleOnClick {

    private FollowFragment followFragment;
    private RankAbilityFragment rankAbilityFragment;
    private DataAnalysisFragment dataAnalysisFragment;

    /**
     * Stays null until setData accepts a profile with a company name; it is later passed as the
     * card screen's extra.
     */
    private AbilityMapDto.PersonalInfoDtoBean dtoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_radar);

        // This inflates the layout again and replaces the view set just above, so the binding
        // refers to this second hierarchy.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_personal_radar);
        mBinding.setActivity(this);
        // initView runs first so that rankAbilityFragment exists when onDone calls its setData.
        initView();
        getData();

    }

    private void getData() {
        Intent intent = getIntent();
        // A missing extra becomes -1, which is sent to the server unchanged.
        int backendAccountId = intent.getIntExtra("backendAccountId", -1);
        int accountId = intent.getIntExtra("accountId", -1);
        HttpFactory.getHttpApi().abilityMap(backendAccountId, accountId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        String data = MyUtils.getData(result);
                        // Gson returns null for empty input. When the result or abilityDto is
                        // null, neither the header nor the fragment is updated.
                        AbilityMapDto resultData = new Gson().fromJson(data, AbilityMapDto.class);
                        if (resultData == null) return;
                        if (resultData.abilityDto == null) return;
                        PersonalRadarActivity.this.setData(resultData.personalInfoDto);
                        rankAbilityFragment.setData(resultData.abilityDto);
                    }
                });
    }


    private void setData(AbilityMapDto.PersonalInfoDtoBean entity) {
        if (entity == null) return;
        // A profile without a company name is not shown or stored, so the card screen then
        // receives a null extra and keeps its defaults.
        if (entity.companyName == null) return;
        dtoBean = entity;
        Glide.with(mContext).load(MyUtils.getHeadUrl(entity.headImgUrl)).into(mBinding.headPortrait);
        mBinding.name.setText(StringUtils.removeNull(entity.nickName));
        mBinding.company.setText(StringUtils.removeNull(entity.companyName));
        mBinding.position.setText(StringUtils.removeNull(entity.position));
        mBinding.phone.setText("电话：" + StringUtils.removeNull(entity.mobilePhone));
        mBinding.cardName.setText(StringUtils.removeNull(entity.nickName) + "的名片");
    }

    private void initView() {
        rankAbilityFragment = new RankAbilityFragment();
        dataAnalysisFragment = new DataAnalysisFragment();
        followFragment = new FollowFragment();

        float characterWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        float width = Utils.getCharacterWidth("雷达能力图", characterWidth);
        mBinding.radarLine.setLineWidth(width);
        width = Utils.getCharacterWidth("数据分析", characterWidth);
        mBinding.dataAnalysisLine.setLineWidth(width);
        width = Utils.getCharacterWidth("互动跟进", characterWidth);
        mBinding.followLine.setLineWidth(width);


        mBinding.tableTitleRadioGroup.setOnCheckedChangeListener(this);
        // The listener is registered before check, so checking the radar button loads the ability
        // fragment as the first tab.
        mBinding.tableTitleRadioGroup.check(R.id.radar_button);


        mBinding.goCardGroup.setOnClickListener(this);
        mBinding.title.setOnTitleOnClick(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.table_title_radio_group:
                // Each case swaps the fragment and leaves exactly one underline visible; the
                // others are INVISIBLE, so the tab row does not shift.
                switch (checkedId) {
                    case R.id.radar_button:
                        smartFragmentReplace(R.id.frame_layout, rankAbilityFragment);
                        mBinding.radarLine.setVisibility(View.VISIBLE);
                        mBinding.dataAnalysisLine.setVisibility(View.INVISIBLE);
                        mBinding.followLine.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.data_analysis_button:
                        smartFragmentReplace(R.id.frame_layout, dataAnalysisFragment);
                        mBinding.radarLine.setVisibility(View.INVISIBLE);
                        mBinding.dataAnalysisLine.setVisibility(View.VISIBLE);
                        mBinding.followLine.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.follow_button:
                        smartFragmentReplace(R.id.frame_layout, followFragment);
                        mBinding.radarLine.setVisibility(View.INVISIBLE);
                        mBinding.dataAnalysisLine.setVisibility(View.INVISIBLE);
                        mBinding.followLine.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_card_group:
                Intent intent=new Intent(mContext, BossOthersCardActivity.class);
                // If the profile has not loaded yet, this puts null, and the card screen shows its
                // layout defaults.
                intent.putExtra("dtoBean",dtoBean);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        // Only the left title event is handled, and it closes the screen.
        switch (event) {
            case left:
                finish();
                break;
            default:
                break;
        }
    }
}
