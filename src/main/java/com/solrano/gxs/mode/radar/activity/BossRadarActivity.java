/*
 * Boss radar screen with three tabs, Overview, Sales Rank and AI Analysis, which swap fragments in
 * frame_layout through a radio group. On creation it asks the server whether the user has a boss
 * radar and closes with RESULT_OK when the answer is false. It also shows the company name of the
 * card cached in DataUtils under "card". In the title, the left button closes the screen and the
 * right image opens SearchActivity.
 */
package com.solrano.gxs.mode.radar.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;

import com.solrano.gxs.R;
import com.solrano.gxs.api.HttpUrl;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityBossRadarBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.mode.main.activity.SearchActivity;
import com.solrano.gxs.mode.radar.fragment.AIAnalyzeFragment;
import com.solrano.gxs.mode.radar.fragment.OverviewFragment;
import com.solrano.gxs.mode.radar.fragment.SalesRankFragment;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ChildTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class BossRadarActivity extends BaseActivity<ActivityBossRadarBinding> implements RadioGroup.OnCheckedChangeListener, ChildTitle.OnTitleOnClick {

    /**
     * The three fragments are created once in initView and reused on every tab switch.
     */
    private OverviewFragment overviewFragment;
    private SalesRankFragment salesRankFragment;
    private AIAnalyzeFragment aiAnalyzeFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_boss_radar);
        mBinding.setActivity(this);
        // The check is asynchronous, so initView and setData run without waiting for its reply;
        // closing happens later in the success callback.
        checkData();
        initView();
        setData();
    }


    private void checkData() {
        HttpUtil.get(Constants.BaseUrl + HttpUrl.hadBossRadar, new HttpUtil.HttpListener() {
            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optBoolean yields false when "data" is missing or not a boolean, so a reply
                    // without the flag also closes the screen.
                    boolean hadBossFlag = object.optBoolean("data");
                    if (!hadBossFlag) {
                        // RESULT_OK tells the starting activity that the screen closed because no
                        // boss radar exists.
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the screen stays open; a network failure
                    // below also leaves it open.
                    L.d(e);
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    private void setData() {
        Card data = (Card) DataUtils.getInstance().getObject("card");
        // With no cached card, the enterprise label keeps its layout text.
        if (data == null) return;

        mBinding.enterprise.setText("当前查看:" + StringUtils.removeNull(data.companyName));

    }

    private void initView() {
        overviewFragment = new OverviewFragment();
        salesRankFragment = new SalesRankFragment();
        aiAnalyzeFragment = new AIAnalyzeFragment();


        // The listener is set before check so that checking the Overview button fires
        // onCheckedChanged and loads the first fragment.
        mBinding.tableTitleRadioGroup.setOnCheckedChangeListener(this);
        mBinding.tableTitleRadioGroup.check(R.id.overview_button);


        // 14sp is converted to pixels so that each underline can be sized to the measured width of
        // its tab label.
        float characterWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        float width = Utils.getCharacterWidth("总览", characterWidth);
        mBinding.overviewLine.setLineWidth(width);
        width = Utils.getCharacterWidth("销售排行", characterWidth);
        mBinding.salesRankLine.setLineWidth(width);
        width = Utils.getCharacterWidth("AI分析", characterWidth);
        mBinding.aiAnalyzeLine.setLineWidth(width);


        mBinding.title.setOnTitleOnClick(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the tab radio group is handled. Each case shows one underline and hides the others
        // with INVISIBLE, which keeps their layout space.
        switch (group.getId()) {
            case R.id.table_title_radio_group:
                switch (checkedId) {
                    case R.id.overview_button:
                        smartFragmentReplace(R.id.frame_layout, overviewFragment);
                        mBinding.overviewLine.setVisibility(View.VISIBLE);
                        mBinding.salesRankLine.setVisibility(View.INVISIBLE);
                        mBinding.aiAnalyzeLine.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.sales_rank_button:
                        smartFragmentReplace(R.id.frame_layout, salesRankFragment);
                        mBinding.overviewLine.setVisibility(View.INVISIBLE);
                        mBinding.salesRankLine.setVisibility(View.VISIBLE);
                        mBinding.aiAnalyzeLine.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.ai_analyze_button:
                        smartFragmentReplace(R.id.frame_layout, aiAnalyzeFragment);
                        mBinding.overviewLine.setVisibility(View.INVISIBLE);
                        mBinding.salesRankLine.setVisibility(View.INVISIBLE);
                        mBinding.aiAnalyzeLine.setVisibility(View.VISIBLE);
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
    public void onTitleClick(ChildTitle.TitleEvent event) {
        switch (event) {
            case left:
                finish();
                break;
            case rightImg:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            default:
                break;
        }
    }
}
