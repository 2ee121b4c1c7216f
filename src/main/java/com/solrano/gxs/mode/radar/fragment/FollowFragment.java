/*
 * Loads an account's interaction follow-up records into a list and inserts a year header row
 * wherever two consecutive records fall in different calendar years. onActivityCreated runs
 * initView, which creates the list and the adapter that shares it, and then getData, which fetches
 * the records, parses each JSON array element with Gson, rebuilds the list, reveals lineGroup when
 * there are rows and notifies the adapter.
 */
package com.solrano.gxs.mode.radar.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.databinding.FragmentFollowBinding;
import com.solrano.gxs.mode.radar.adapter.FollowAdapter;
import com.solrano.gxs.mode.radar.entity.InteractiveFollowDto;
import com.solrano.gxs.utils.MyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

public class FollowFragment extends BaseFragment<FragmentFollowBinding> {

    /**
     * Holds both real records and the synthetic year rows; the adapter reads this same instance.
     */
    private List<InteractiveFollowDto> list;

    private FollowAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_follow, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        getData();
    }

    private void getData() {
        Intent intent = getActivity().getIntent();
        int backendAccountId = intent.getIntExtra("backendAccountId", -1);
        int accountId = intent.getIntExtra("accountId", -1);
        HttpFactory.getHttpApi().interactiveFollow(backendAccountId, accountId)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String s) {
                        // Cleared first so a repeat load does not duplicate rows.
                        list.clear();
                        String data = MyUtils.getData(s);
                        Gson gson = new Gson();
                        try {
                            JSONArray array = new JSONArray(data);
                            int length = array.length();
                            // Only the year part of each timestamp is compared, formatted in the
                            // device's default time zone.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy");
                            // Null for the first record, so no header is added before it; headers
                            // appear only at a change of year. Timestamps in 2019, 2019, 2018 give
                            // rows: record, record, "2018年", record.
                            InteractiveFollowDto previousDto = null;
                            for (int i = 0; i < length; i++) {
                                InteractiveFollowDto dto = gson.fromJson(array.getJSONObject(i).toString(), InteractiveFollowDto.class);
                                if (previousDto != null) {
                                    String year1 = format.format(new Date(dto.timestamp));
                                    String year2 = format.format(new Date(previousDto.timestamp));
                                    if (!year1.equalsIgnoreCase(year2)) {
                                        InteractiveFollowDto yearDto = new InteractiveFollowDto();
                                        // A marker row: type "year" and the label in nickName,
                                        // with every other field left at its default.
                                        yearDto.type = "year";
                                        yearDto.nickName = year1 + "年";
                                        list.add(yearDto);
                                    }
                                }
                                previousDto = dto;
                                list.add(dto);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The view is only ever made visible here, never hidden again on an empty
                        // reload.
                        if (list.size() > 0) {
                            mBinding.lineGroup.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void initView() {
        list = new ArrayList<>();
        adapter = new FollowAdapter(list, mContext);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setNestedScrollingEnabled(false);
    }
}
