/*
 * Shows an AI ranking screen from a JSON array of per-person scores. Up to three podium slots get
 * a head image, name, position and six-axis radar chart, and any further entries go into a
 * three-column grid. onActivityCreated resets both lists, wires the grid and calls getData.
 * getData parses the response into list and calls setData, which fills slots by each entry's rank
 * and then moves the rest into rankedList. Tapping a slot opens PersonalRadarActivity with that
 * person's two account IDs.
 */
package com.solrano.gxs.mode.radar.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.databinding.FragmentAianalyzeBinding;
import com.solrano.gxs.mode.radar.activity.PersonalRadarActivity;
import com.solrano.gxs.mode.radar.adapter.AIRadarAdapter;
import com.solrano.gxs.mode.radar.entity.AIAnalysisDto;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

//AI智能
public class AIAnalyzeFragment extends BaseFragment<FragmentAianalyzeBinding> implements View.OnClickListener {
    /**
     * Parsed entries in response order; setData removes the first three once more than three have
     * arrived.
     */
    private List<AIAnalysisDto> list = new ArrayList<>();
    /**
     * The list the grid adapter was given; only setData appends to it, and only when list has more
     * than three entries.
     */
    private List<AIAnalysisDto> rankedList = new ArrayList<>();
    private AIRadarAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_aianalyze, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first radar view is set to draw text; the second and third keep the view's
        // default.
        mBinding.radarView1.setIsDrawText(true);

        // Until an entry with rank 1 arrives, this listener opens PersonalRadarActivity with no ID
        // extras. setData later replaces it with a listener that passes IDs.
        mBinding.championView.setOnClickListener(this);
        // A view made again (the fragment kept) loads afresh, so the entries of the last load go.
        list.clear();
        rankedList.clear();
        adapter = new AIRadarAdapter(rankedList, mContext);
        // Three columns, so four leftover entries take two rows: three, then one.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        getData();
    }

    private void getData() {
        HttpFactory.getHttpApi().AIAnalysis()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        // The payload must be JSON array text, or the JSONArray constructor throws
                        // and nothing is added.
                        String data = MyUtils.getData(result);
                        try {
                            Gson gson = new Gson();
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is turned back into a string and parsed by Gson
                                // into one AIAnalysisDto. An element that is not an object throws
                                // JSONException, which ends the loop and keeps the earlier
                                // elements.
                                AIAnalysisDto personalDto = gson.fromJson(jsonArray.getJSONObject(i).toString(),
                                        AIAnalysisDto.class);
                                list.add(personalDto);
                            }
                        } catch (JSONException e) {
                            L.d(e);
                        }
                        // Runs even after a JSONException, so the slots and grid show whatever was
                        // parsed, possibly nothing.
                        setData();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.champion_view://冠军
                startActivity(new Intent(mContext, PersonalRadarActivity.class));
                break;
        }
    }

    private void setData() {
        // Only exactly two entries hide group22; with one, three or more it stays as laid out.
        if (list.size() == 2) {
            //隐藏第三名 组
            mBinding.group22.setVisibility(View.INVISIBLE);
        }
        // Caps the count at three: five entries give 3, two give 2, and none gives 0, which skips
        // the loop.
        int len = list.size() > 3 ? 3 : list.size();
        for (int i = 0; i < len; i++) {
            AIAnalysisDto aiAnalysisDto = list.get(i);
            // An entry without a head image URL still fills its slot; only its image stays empty.
            if (aiAnalysisDto != null) {
                // The slot is chosen by the entry's rank, not its index. An entry with rank 2 at
                // index 0 still fills slot 2, and a rank outside 1 to 3 fills no slot.
                switch (aiAnalysisDto.rank) {
                    case 1:
                        // Rank 1 shows the champion view and group12, rank 2 shows group2 in its
                        // own case, and rank 3 changes no visibility.
                        mBinding.championView.setVisibility(View.VISIBLE);
                        mBinding.group12.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(MyUtils.getHeadUrl(aiAnalysisDto.headImgUrl))
                                .bitmapTransform(new CropCircleTransformation(getContext()))
                                .into(mBinding.iconHead1);
                        mBinding.name1.setText(StringUtils.removeNull(aiAnalysisDto.nickName));
                        mBinding.position1.setText(StringUtils.removeNull(aiAnalysisDto.position));
                        // Values go in the order customerInteraction, productPromotion,
                        // websitePromotion, salesInitiative, customerAbility, personalAppeal, with
                        // null read as 0. All three slots use this order. The sample entry gives
                        // {66, 75, 86, 93, 76, 64}.
                        double[] data1 = {
                                aiAnalysisDto.customerInteraction == null ? 0 : aiAnalysisDto.customerInteraction,
                                aiAnalysisDto.productPromotion == null ? 0 : aiAnalysisDto.productPromotion,
                                aiAnalysisDto.websitePromotion == null ? 0 : aiAnalysisDto.websitePromotion,
                                aiAnalysisDto.salesInitiative == null ? 0 : aiAnalysisDto.salesInitiative,
                                aiAnalysisDto.customerAbility == null ? 0 : aiAnalysisDto.customerAbility,
                                aiAnalysisDto.personalAppeal == null ? 0 : aiAnalysisDto.personalAppeal
                        };
                        mBinding.radarView1.setData(data1);
                        // Replaces the listener set in onActivityCreated. The lambda captures this
                        // entry, and its two Integer IDs are unboxed into start when tapped.
                        mBinding.championView.setOnClickListener(v -> start(aiAnalysisDto.backendAccountId,aiAnalysisDto.accountId));
                        break;
                    case 2:
                        mBinding.group2.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(MyUtils.getHeadUrl(aiAnalysisDto.headImgUrl))
                                .bitmapTransform(new CropCircleTransformation(getContext()))
                                .into(mBinding.iconHead2);
                        mBinding.name2.setText(StringUtils.removeNull(aiAnalysisDto.nickName));
                        mBinding.position2.setText(StringUtils.removeNull(aiAnalysisDto.position));
                        double[] data2 = {
                                aiAnalysisDto.customerInteraction == null ? 0 : aiAnalysisDto.customerInteraction,
                                aiAnalysisDto.productPromotion == null ? 0 : aiAnalysisDto.productPromotion,
                                aiAnalysisDto.websitePromotion == null ? 0 : aiAnalysisDto.websitePromotion,
                                aiAnalysisDto.salesInitiative == null ? 0 : aiAnalysisDto.salesInitiative,
                                aiAnalysisDto.customerAbility == null ? 0 : aiAnalysisDto.customerAbility,
                                aiAnalysisDto.personalAppeal == null ? 0 : aiAnalysisDto.personalAppeal
                        };
                        mBinding.radarView2.setData(data2);
                        // Ranks 2 and 3 respond to taps on the head image and the name, whereas
                        // rank 1 responds on the whole champion view.
                        mBinding.iconHead2.setOnClickListener(v -> start(aiAnalysisDto.backendAccountId,aiAnalysisDto.accountId));
                        mBinding.name2.setOnClickListener(v -> start(aiAnalysisDto.backendAccountId,aiAnalysisDto.accountId));
                        break;
                    case 3:
                        Glide.with(mContext).load(MyUtils.getHeadUrl(aiAnalysisDto.headImgUrl))
                                .bitmapTransform(new CropCircleTransformation(getContext()))
                                .into(mBinding.iconHead3);
                        mBinding.name3.setText(StringUtils.removeNull(aiAnalysisDto.nickName));
                        mBinding.position3.setText(StringUtils.removeNull(aiAnalysisDto.position));

                        double[] data3 = {
                                aiAnalysisDto.customerInteraction == null ? 0 : aiAnalysisDto.customerInteraction,
                                aiAnalysisDto.productPromotion == null ? 0 : aiAnalysisDto.productPromotion,
                                aiAnalysisDto.websitePromotion == null ? 0 : aiAnalysisDto.websitePromotion,
                                aiAnalysisDto.salesInitiative == null ? 0 : aiAnalysisDto.salesInitiative,
                                aiAnalysisDto.customerAbility == null ? 0 : aiAnalysisDto.customerAbility,
                                aiAnalysisDto.personalAppeal == null ? 0 : aiAnalysisDto.personalAppeal
                        };
                        mBinding.radarView3.setData(data3);
                        mBinding.iconHead3.setOnClickListener(v -> start(aiAnalysisDto.backendAccountId,aiAnalysisDto.accountId));
                        mBinding.name3.setOnClickListener(v -> start(aiAnalysisDto.backendAccountId,aiAnalysisDto.accountId));
                        break;
                }
            }
        }
        // Skipped for three or fewer entries, which leaves the grid empty. With seven entries,
        // each remove(0) shifts the rest down, and the remaining four are appended to rankedList.
        if (list.size() > 3) {
            // drop the top three, which are shown above the grid
            list.remove(0);
            list.remove(0);
            list.remove(0);
            rankedList.addAll(list);
            // A full refresh is used because rankedList was changed outside the adapter.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes both IDs as int extras under the keys backendAccountId and accountId.
     */
    public void start(int backendAccountId,int accountId) {
        Intent intent = new Intent(mContext, PersonalRadarActivity.class);
        intent.putExtra("backendAccountId",backendAccountId);
        intent.putExtra("accountId",accountId);
        startActivity(intent);
    }
}
