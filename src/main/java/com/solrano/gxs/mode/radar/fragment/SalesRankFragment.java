/*
 * Shows a ranking of salespeople for one chosen sort criterion, with the current user's own row
 * above the list, and opens a detail screen for a tapped entry. A top-level condition group picks
 * one of three categories, and each category shows its own sub-group of radio buttons. Every
 * checked change in any group goes to onCheckedChanged, which rebuilds the saleSortType code from
 * the category and its sub-selections and fetches again. The response is parsed into SaleSortDto,
 * and setData refills the list shared with the adapter and fills the own row. Both tap paths build
 * the same intent, and getAction reads the current selections again to add an action code.
 */
package com.solrano.gxs.mode.radar.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.HttpUrl;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.FragmentSalesRankBinding;
import com.solrano.gxs.mode.radar.activity.RankDetailsActivity;
import com.solrano.gxs.mode.radar.adapter.SalesRankAdapter;
import com.solrano.gxs.mode.radar.entity.SaleSortDto;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SalesRankFragment extends BaseFragment<FragmentSalesRankBinding>
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * The adapter keeps a reference to this same list object, so updates clear and refill it in
     * place rather than assigning a new list.
     */
    private SalesRankAdapter adapter;
    private List<SaleSortDto.SaleSortDtosBean> list;
    /**
     * Starts at the code matching the defaults checked in setView (category 0 with
     * button_customer_0), so the first request agrees with what the screen shows.
     */
    private String saleSortType = "TOTAL_CUSTOMER_NUM";
    /**
     * -1 means no own row has been loaded yet; onClick ignores taps while backendAccountId is
     * below 0. setData sets accountId and cardId at the same time as backendAccountId.
     */
    private int backendAccountId = -1;
    private int accountId = -1;
    private Integer cardId = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sales_rank, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setView must run first, because getData's callbacks use list, adapter and the bindings
        // that setView prepares.
        setView();
        getData();
    }


    private void getData() {
        // Each selection change sends a new request, and whichever response arrives last is the
        // one shown. A failure empties the list and hides the own row, as they belong to the
        // previous criterion.
        HttpUtil.get(Constants.BaseUrl + HttpUrl.saleSort + "?saleSortType=" + saleSortType, new HttpUtil.HttpListener() {
            @Override
            public void success(String resultString) {
                L.d(resultString);
                // A null result from Gson, for example when the extracted data is empty or null,
                // is dropped by setData and leaves the previous list shown.
                String data = MyUtils.getData(resultString);
                SaleSortDto saleSortDto = new Gson().fromJson(data, SaleSortDto.class);
                SalesRankFragment.this.setData(saleSortDto);
            }

            @Override
            public void failure() {
                mBinding.myGroup.setVisibility(View.GONE);
                list.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void setView() {
        // The three categories are added by text, and their positions 0, 1 and 2 are what
        // onCheckedChanged and getAction switch on, so this order must match those cases.
        mBinding.conditionRadioGroup.addString("按客户人数");
        mBinding.conditionRadioGroup.addString("按互动频率");
        mBinding.conditionRadioGroup.addString("按成交率区间");
        mBinding.conditionRadioGroup.refresh();
        // Index 0 is selected before the listener is attached, so this selection sends no request;
        // onActivityCreated sends the first one.
        mBinding.conditionRadioGroup.check(0);
        mBinding.conditionRadioGroup.setOnCheckedChangeListener(this);

        list = new ArrayList<>();
        adapter = new SalesRankAdapter(list, mContext);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The click callback gets the row position boxed as an Integer. Rows without a
        // backendAccountId are ignored, because the detail screen is keyed by that id.
        adapter.setOnItemClickListener(item -> {
            Integer position = (Integer) item;
            if (list.get(position).backendAccountId == null) {
                return;
            }
            int backendAccountId = list.get(position).backendAccountId;
            Intent intent = new Intent(mContext, RankDetailsActivity.class);
            intent.putExtra("backendAccountId", backendAccountId);
            intent.putExtra("accountId", list.get(position).accountId);
            intent.putExtra("saleSortType", saleSortType);
            // getAction takes the intent because it may add its own extra, the label of the chosen
            // period or rate button, to the same intent.
            intent.putExtra("action", getAction(intent));
            intent.putExtra("cardId", list.get(position).cardId);
            startActivity(intent);
        });
        mBinding.myGroup.setOnClickListener(this);


        // Sub-group defaults are checked before their listeners are attached, so they send no
        // requests. They match the code that each category's branch would rebuild on first
        // selection.
        mBinding.radioGroupCustomer.check(mBinding.buttonCustomer0.getId());
        mBinding.radioGroup2.check(R.id.radio_2_0);
        mBinding.radioGroupInteractionFrequency0.check(R.id.radio_button_follow_total);
        mBinding.radioGroupInteractionFrequency1.check(R.id.radio_button_yesterday);

        mBinding.radioGroupCustomer.setOnCheckedChangeListener(this);
        mBinding.radioGroup2.setOnCheckedChangeListener(this);
        mBinding.radioGroupInteractionFrequency0.setOnCheckedChangeListener(this);
        mBinding.radioGroupInteractionFrequency1.setOnCheckedChangeListener(this);

        // At start only the customer sub-group is visible, which matches category 0.
        mBinding.radioGroup2.setVisibility(View.GONE);
        mBinding.interactionGroup.setVisibility(View.GONE);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The condition group reports the position of the chosen item as checkedId, while the
        // other groups report real view ids; the branches dispatch on the id of the group that
        // changed.
        if (group.getId() == R.id.condition_radio_group) {
            // Changing category shows that category's sub-group, hides the others, and rebuilds
            // saleSortType from whatever the sub-group still has checked. For example, choosing
            // consult plus 7 days, switching to customers and then back again gives
            // WEEK_CONSULT_NUM again.
            switch (checkedId) {
                case 0://按客户人数
                    mBinding.radioGroupCustomer.setVisibility(View.VISIBLE);
                    mBinding.radioGroup2.setVisibility(View.GONE);
                    mBinding.interactionGroup.setVisibility(View.GONE);
                    switch (mBinding.radioGroupCustomer.getCheckedRadioButtonId()) {
                        case R.id.button_customer_0:
                            saleSortType = "TOTAL_CUSTOMER_NUM";
                            break;
                        case R.id.button_customer_1:
                            saleSortType = "NEW_ADD_CUSTOMER_NUM";
                            break;
                    }
                    break;
                case 1://按互动频率
                    mBinding.radioGroupCustomer.setVisibility(View.GONE);
                    mBinding.radioGroup2.setVisibility(View.GONE);
                    mBinding.interactionGroup.setVisibility(View.VISIBLE);
                    // The interaction code combines two independent groups, a type (follow or
                    // consult) and a period (yesterday, 7, 15 or 30). For example, follow_total
                    // with radio_button_15 gives FIFTY_FOLLOW_NUM.
                    int time = mBinding.radioGroupInteractionFrequency1.getCheckedRadioButtonId();
                    switch (mBinding.radioGroupInteractionFrequency0.getCheckedRadioButtonId()) {
                        case R.id.radio_button_follow_total:
                            switch (time) {
                                case R.id.radio_button_yesterday:
                                    saleSortType = "YESTERDAY_FOLLOW_NUM";
                                    break;
                                case R.id.radio_button_7:
                                    saleSortType = "WEEK_FOLLOW_NUM";
                                    break;
                                case R.id.radio_button_15:
                                    saleSortType = "FIFTY_FOLLOW_NUM";
                                    break;
                                case R.id.radio_button_30:
                                    saleSortType = "MONTH_FOLLOW_NUM";
                                    break;
                            }
                            break;
                        case R.id.radio_button_consult_total:
                            switch (time) {
                                case R.id.radio_button_yesterday:
                                    saleSortType = "YESTERDAY_CONSULT_NUM";
                                    break;
                                case R.id.radio_button_7:
                                    saleSortType = "WEEK_CONSULT_NUM";
                                    break;
                                case R.id.radio_button_15:
                                    saleSortType = "FIFTY_CONSULT_NUM";
                                    break;
                                case R.id.radio_button_30:
                                    saleSortType = "MONTH_CONSULT_NUM";
                                    break;
                            }
                            break;
                    }
                    break;
                case 2://按成交率区间
                    mBinding.radioGroupCustomer.setVisibility(View.GONE);
                    mBinding.radioGroup2.setVisibility(View.VISIBLE);
                    mBinding.interactionGroup.setVisibility(View.GONE);
                    switch (mBinding.radioGroup2.getCheckedRadioButtonId()) {
                        case R.id.radio_2_0:
                            saleSortType = "FIFTY_TRANSACTION_RATE_NUM";
                            break;
                        case R.id.radio_2_1:
                            saleSortType = "EIGHTY_TRANSACTION_RATE_NUM";
                            break;
                        case R.id.radio_2_2:
                            saleSortType = "NINETY_NINE_TRANSACTION_RATE_NUM";
                            break;
                        case R.id.radio_2_3:
                            saleSortType = "ONE_HUNDRED_TRANSACTION_RATE_NUM";
                            break;
                    }
                    break;
            }

        } else if (group.getId() == R.id.radio_group_customer) {
            switch (checkedId) {
                case R.id.button_customer_0:
                    saleSortType = "TOTAL_CUSTOMER_NUM";
                    break;
                case R.id.button_customer_1:
                    saleSortType = "NEW_ADD_CUSTOMER_NUM";
                    break;
            }

        } else if (group.getId() == R.id.radio_group_2) {
            switch (checkedId) {
                case R.id.radio_2_0:
                    saleSortType = "FIFTY_TRANSACTION_RATE_NUM";
                    break;
                case R.id.radio_2_1:
                    saleSortType = "EIGHTY_TRANSACTION_RATE_NUM";
                    break;
                case R.id.radio_2_2:
                    saleSortType = "NINETY_NINE_TRANSACTION_RATE_NUM";
                    break;
                case R.id.radio_2_3:
                    saleSortType = "ONE_HUNDRED_TRANSACTION_RATE_NUM";
                    break;
            }
        } else if (group.getId() == R.id.radio_group_interaction_frequency_0) {
            // The type changed, so the period still checked in the other interaction group
            // completes the code.
            int time = mBinding.radioGroupInteractionFrequency1.getCheckedRadioButtonId();
            switch (checkedId) {
                case R.id.radio_button_follow_total:
                    switch (time) {
                        case R.id.radio_button_yesterday:
                            saleSortType = "YESTERDAY_FOLLOW_NUM";
                            break;
                        case R.id.radio_button_7:
                            saleSortType = "WEEK_FOLLOW_NUM";
                            break;
                        case R.id.radio_button_15:
                            saleSortType = "FIFTY_FOLLOW_NUM";
                            break;
                        case R.id.radio_button_30:
                            saleSortType = "MONTH_FOLLOW_NUM";
                            break;
                    }
                    break;
                case R.id.radio_button_consult_total:
                    switch (time) {
                        case R.id.radio_button_yesterday:
                            saleSortType = "YESTERDAY_CONSULT_NUM";
                            break;
                        case R.id.radio_button_7:
                            saleSortType = "WEEK_CONSULT_NUM";
                            break;
                        case R.id.radio_button_15:
                            saleSortType = "FIFTY_CONSULT_NUM";
                            break;
                        case R.id.radio_button_30:
                            saleSortType = "MONTH_CONSULT_NUM";
                            break;
                    }
                    break;
            }
        } else if (group.getId() == R.id.radio_group_interaction_frequency_1) {
            // The period changed, so the type still checked in the other interaction group
            // completes the code.
            int type = mBinding.radioGroupInteractionFrequency0.getCheckedRadioButtonId();
            switch (checkedId) {
                case R.id.radio_button_yesterday:
                    switch (type) {
                        case R.id.radio_button_follow_total:
                            saleSortType = "YESTERDAY_FOLLOW_NUM";
                            break;
                        case R.id.radio_button_consult_total:
                            saleSortType = "YESTERDAY_CONSULT_NUM";
                            break;
                    }
                    break;
                case R.id.radio_button_7:
                    switch (type) {
                        case R.id.radio_button_follow_total:
                            saleSortType = "WEEK_FOLLOW_NUM";
                            break;
                        case R.id.radio_button_consult_total:
                            saleSortType = "WEEK_CONSULT_NUM";
                            break;
                    }
                    break;
                case R.id.radio_button_15:
                    switch (type) {
                        case R.id.radio_button_follow_total:
                            saleSortType = "FIFTY_FOLLOW_NUM";
                            break;
                        case R.id.radio_button_consult_total:
                            saleSortType = "FIFTY_CONSULT_NUM";
                            break;
                    }
                    break;
                case R.id.radio_button_30:
                    switch (type) {
                        case R.id.radio_button_follow_total:
                            saleSortType = "MONTH_FOLLOW_NUM";
                            break;
                        case R.id.radio_button_consult_total:
                            saleSortType = "MONTH_CONSULT_NUM";
                            break;
                    }
                    break;
            }
        }
        // Every change in any group ends in a refetch. An id that matches no case leaves
        // saleSortType as it was, and that same code is requested again.
        L.d(saleSortType);
        getData();
    }


    /**
     * A null DTO leaves the list and the own row exactly as the previous response left them.
     */
    private void setData(SaleSortDto saleSortDto) {
        if (saleSortDto == null) {
            return;
        }
        // The own row is shown only when the response includes currentSaleDto with a
        // backendAccountId. When it is hidden, the stored ids used by onClick are not reset.
        if (saleSortDto.currentSaleDto == null || saleSortDto.currentSaleDto.backendAccountId == null) {
            mBinding.myGroup.setVisibility(View.GONE);
        } else {
            mBinding.myGroup.setVisibility(View.VISIBLE);
            mBinding.serialNumber.setText(StringUtils.removeNull(saleSortDto.currentSaleDto.rank));
            backendAccountId = saleSortDto.currentSaleDto.backendAccountId;
            accountId = saleSortDto.currentSaleDto.accountId;
            cardId = saleSortDto.currentSaleDto.cardId;
            // The avatar URL is passed through MyUtils.getHeadUrl and drawn cropped to a circle by
            // CropCircleTransformation.
            Glide.with(mContext).load(MyUtils.getHeadUrl(StringUtils.removeNull(saleSortDto.currentSaleDto.headImgUrl)))
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(mBinding.headPortrait);

            mBinding.name.setText(StringUtils.removeNull(saleSortDto.currentSaleDto.nickName));
            mBinding.number.setText(StringUtils.removeNull(saleSortDto.currentSaleDto.customerNum));
        }

        // The list is refilled in place so the adapter sees the new rows; a null saleSortDtos
        // leaves an empty list.
        list.clear();
        if (saleSortDto.saleSortDtos != null) {
            list.addAll(saleSortDto.saleSortDtos);
        }
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View view) {
        // Only the own-row group registers this listener. Taps do nothing until setData has stored
        // a backendAccountId of 0 or more.
        if (view.getId() == R.id.my_group) {
            if (backendAccountId < 0) {
                return;
            }
            Intent intent = new Intent(mContext, RankDetailsActivity.class);
            intent.putExtra("backendAccountId", backendAccountId);
            intent.putExtra("accountId", accountId);
            intent.putExtra("saleSortType", saleSortType);
            intent.putExtra("action", getAction(intent));
            intent.putExtra("cardId", cardId);
            startActivity(intent);
        }
    }


    /**
     * Maps the current selection to an action code from "0" to "4" and returns "" when no case
     * matches. Customers give "0" (total) or "1" (new). Interaction gives "2" (follow) or "3"
     * (consult) and adds the checked period button's label under key "23". Rates always give "4"
     * and add the checked rate button's label under key "4".
     */
    public String getAction(Intent intent) {
        String action = "";
        switch (mBinding.conditionRadioGroup.getCheckedRadioButtonId()) {
            case 0:
                switch (mBinding.radioGroupCustomer.getCheckedRadioButtonId()) {
                    case R.id.button_customer_0:
                        action = "0";
                        break;
                    case R.id.button_customer_1:
                        action = "1";
                        break;
                }
                break;
            case 1:
                switch (mBinding.radioGroupInteractionFrequency0.getCheckedRadioButtonId()) {
                    case R.id.radio_button_follow_total:
                        action = "2";
                        break;
                    case R.id.radio_button_consult_total:
                        action = "3";
                        break;
                }
                // The checked id is looked up from the root view so that the button's visible
                // label is passed on, not the sort code.
                RadioButton periodButton = mBinding.getRoot().findViewById(mBinding.radioGroupInteractionFrequency1.getCheckedRadioButtonId());
                intent.putExtra("23", periodButton.getText().toString());

                break;
            case 2:
                action = "4";
                RadioButton rateButton = mBinding.getRoot().findViewById(mBinding.radioGroup2.getCheckedRadioButtonId());
                // The key here is the action string itself, which is always "4" in this branch.
                intent.putExtra(action, rateButton.getText().toString());
                break;
        }

        return action;
    }


}
