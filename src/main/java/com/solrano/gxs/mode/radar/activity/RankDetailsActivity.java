/*
 * Shows the customers behind one sales-ranking entry and a one-line summary above the list.
 * onCreate reads the "backendAccountId" extra, closes the screen if it is missing, and otherwise
 * builds the list before requesting it. getData sends "backendAccountId", "accountId" and
 * "saleSortType" to saleSortDetail, parses the JSON array into SaleSortDetailDto rows, refreshes
 * the adapter, and writes a colored header chosen by the "action" extra. Tapping a row with a
 * non-empty openId opens WebActivity on that customer in view-only mode.
 */
package com.solrano.gxs.mode.radar.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityRankDetailsBinding;
import com.solrano.gxs.mode.radar.adapter.RankDetailsAdapter;
import com.solrano.gxs.mode.radar.entity.SaleSortDetailDto;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.widget.ChildTitle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankDetailsActivity extends BaseActivity<ActivityRankDetailsBinding> implements ChildTitle.OnTitleOnClick
        , Listener {

    /**
     * Shared by reference with RankDetailsAdapter and filled in place, so
     * adapter.notifyDataSetChanged() is enough to show new rows.
     */
    private List<SaleSortDetailDto> list;
    private RankDetailsAdapter adapter;
    private int backendAccountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rank_details);
        mBinding.setActivity(this);
        // A missing extra yields -1, so the screen closes before any view is set up or request is
        // sent.
        backendAccountId = getIntent().getIntExtra("backendAccountId", -1);
        if (backendAccountId < 0) {
            finish();
        } else {
            initView();
            getData();
        }
    }

    /**
     * Depends on initView having already created list and adapter, which onDone writes into.
     */
    private void getData() {
        int accountId = getIntent().getIntExtra("accountId", -1);
        // Unlike backendAccountId, only the exact default -1 closes the screen here.
        if (accountId == -1) {
            finish();
            return;
        }
        String saleSortType = getIntent().getStringExtra("saleSortType");

        HttpFactory.getHttpApi().saleSortDetail(backendAccountId, accountId, saleSortType)
                .compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            protected void onDone(String json) {
                String data = MyUtils.getData(json);
                try {
                    // Clearing first means a repeated response replaces the rows instead of
                    // appending duplicates.
                    list.clear();
                    JSONArray array = new JSONArray(data);
                    Gson gson = new Gson();
                    // Each element is turned back into a JSON string and mapped by Gson, so field
                    // names in the payload must match SaleSortDetailDto.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        SaleSortDetailDto dto = gson.fromJson(obj.toString(), SaleSortDetailDto.class);
                        list.add(dto);
                        L.d(dto);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    L.d(e);
                }
                // The header stays hidden from initView until a response arrives, and then appears
                // even when no rows were parsed.
                mBinding.message.setVisibility(View.VISIBLE);
                String action = getIntent().getStringExtra("action");
                // Every case writes a leading label, then the row count in one color, then a
                // trailing label in a second color. Cases "2" and "3" put a card name first, and
                // "4" adds a probability before the count.
                switch (action) {
                    case "0":
                        mBinding.message.setText("共有");
                        Spannable sp = new SpannableString(String.valueOf(list.size()));
                        // The span runs over the whole count string, for example 0 to 2 for "12"
                        // rows.
                        sp.setSpan(new ForegroundColorSpan(0xFF2980F8), 0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mBinding.message.append(sp);
                        sp = new SpannableString("位客户");
                        // The end index 3 is the full length of the three-character suffix, so the
                        // whole suffix takes the second color.
                        sp.setSpan(new ForegroundColorSpan(0xFF8C8C8C), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mBinding.message.append(sp);
                        break;
                    case "1":
                        mBinding.message.setText("新增");
                        sp = new SpannableString(String.valueOf(list.size()));
                        sp.setSpan(new ForegroundColorSpan(0xFF2980F8), 0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mBinding.message.append(sp);
                        sp = new SpannableString("位客户");
                        sp.setSpan(new ForegroundColorSpan(0xFF8C8C8C), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mBinding.message.append(sp);
                        break;
                    case "2":
                        // The card name comes from the extra keyed "23" and is placed before the
                        // fixed label.
                        String marketingCardName = getIntent().getStringExtra("23");
                        mBinding.message.setText(marketingCardName + " 跟进");
                        sp = new SpannableString(String.valueOf(list.size()));
                        sp.setSpan(new ForegroundColorSpan(0xFF2980F8), 0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mBinding.message.append(sp);
                        sp = new SpannableString("位客户");
                        sp.setSpan(new ForegroundColorSpan(0xFF8C8C8C), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mBinding.message.append(sp);
                        break;
                    case "3":
                        marketingCardName = getIntent().getStringExtra("23");
                        mBinding.message.setText(new StringBuffer(marketingCardName).append(" 有"));
                        sp = new SpannableString(String.valueOf(list.size()));
                        sp.setSpan(new ForegroundColorSpan(0xFF2980F8), 0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mBinding.message.append(sp);
                        sp = new SpannableString("位客户咨询");
                        // This suffix has five characters, so the span end is 5 rather than the 3
                        // used in the other cases.
                        sp.setSpan(new ForegroundColorSpan(0xFF8C8C8C), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mBinding.message.append(sp);
                        break;
                    case "4":
                        mBinding.message.setText("预计成交概率在");
                        // The probability text comes from the extra keyed "4" and is colored along
                        // its full length, like the count.
                        String probability = getIntent().getStringExtra("4");
                        sp = new SpannableString(probability);
                        sp.setSpan(new ForegroundColorSpan(0xFF2980F8), 0, probability.length(), Spannable
                                .SPAN_INCLUSIVE_INCLUSIVE);
                        mBinding.message.append(sp);
                        sp = new SpannableString("共有");
                        sp.setSpan(new ForegroundColorSpan(0xFF8C8C8C), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mBinding.message.append(sp);
                        sp = new SpannableString(String.valueOf(list.size()));
                        sp.setSpan(new ForegroundColorSpan(0xFF2980F8), 0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mBinding.message.append(sp);
                        sp = new SpannableString("位客户");
                        sp.setSpan(new ForegroundColorSpan(0xFF8C8C8C), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mBinding.message.append(sp);
                        break;
                }
            }
        });

    }

    /**
     * Hides the header and connects the shared list to the adapter and RecyclerView. Rows are laid
     * out vertically with a divider between them.
     */
    private void initView() {
        mBinding.title.setOnTitleOnClick(this);
        mBinding.message.setVisibility(View.GONE);

        list = new ArrayList<>();
        adapter = new RankDetailsAdapter(list, mContext);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration
                .VERTICAL));
        // Row taps come back through callback(Object) with the tapped position.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        switch (event) {
            // Only the left title button reacts, by closing the screen. Other title events are
            // ignored.
            case left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(Object object) {
        // The adapter passes the row position as the callback object, and it is used directly to
        // index the shared list.
        int position = (int) object;
        SaleSortDetailDto dto = list.get(position);
        // Rows without an openId cannot be opened, so tapping them does nothing.
        if (StringUtils.isNotEmpty(dto.openId)) {
            try {
                JSONObject obj = new JSONObject();
                // cardId comes from this screen's own intent and is -1 when absent.
                int cardId = getIntent().getIntExtra("cardId", -1);
                obj.put("openId", dto.openId);
                obj.put("cardId", cardId);
                // The JSON payload is passed to WebActivity as one string under "data", together
                // with flag 1, a title and this screen's name as "action".
                obj.put("onlyView", Boolean.TRUE);
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("data", obj.toString());
                intent.putExtra("flag", 1);
                intent.putExtra("title", "Boss雷达");
                intent.putExtra("action", "RankDetailsActivity");
                startActivity(intent);
            } catch (JSONException e) {
                L.d(e);
            }
        }
    }
}
