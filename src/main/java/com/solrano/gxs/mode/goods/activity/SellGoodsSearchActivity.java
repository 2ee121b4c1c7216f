/*
 * Searches consignment goods by name, pages through the results, and opens a web page for a tapped
 * result. The search action resets pageNum to 1 and calls getData, which requests 20 items for the
 * current trimmed text and advances pageNum. Scrolling to the bottom fetches the next page while
 * hasNextPage is set and no request is running. Two parallel lists share indexes: dataList holds
 * the full beans used on tap, and list holds the names SearchAdapter shows. Both are cleared when
 * a first page arrives.
 */
package com.solrano.gxs.mode.goods.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivitySellGoodsSearchBinding;
import com.solrano.gxs.entity.goods.SellGoodsList;
import com.solrano.gxs.mode.main.adapter.SearchAdapter;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.widget.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscription;

/**
 * 代售商品 搜索
 */
public class SellGoodsSearchActivity extends BaseActivity<ActivitySellGoodsSearchBinding> implements Listener, TextView.OnEditorActionListener, TextWatcher, View.OnClickListener {

    private SearchAdapter adapter;
    /**
     * The same list object is given to SearchAdapter, so it is changed in place and then
     * notifyDataSetChanged is called; entry i matches dataList entry i.
     */
    private List<String> list;
    /**
     * The next page to request; getData posts the current value and then increments it, so during
     * and after a request it is one ahead of the page asked for.
     */
    private int pageNum = 1;
    private List<SellGoodsList.ListBean> dataList = new ArrayList<>();
    /**
     * Taken from the last parsed response; it stays false until a response sets it.
     */
    private boolean hasNextPage = false;
    /**
     * Null until the first search. The scroll check reads it only after hasNextPage is true, and
     * only a response to a request assigned here can set that.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_goods_search);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sell_goods_search);
        // Hands this activity to the layout's binding variable.
        mBinding.setActivity(this);
        mBinding.title.setOnTitleOnClick(event -> {
            switch (event) {
                case left:
                    finish();
                    break;
            }
        });
        mBinding.title.setViewLineGone();

        list = new ArrayList<>();
        adapter = new SearchAdapter(list, mContext);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mBinding.editText.setOnEditorActionListener(this);
        mBinding.editText.addTextChangedListener(this);
        // INVISIBLE at first; onTextChanged switches between VISIBLE and GONE.
        mBinding.searchClose.setVisibility(View.INVISIBLE);
        mBinding.searchClose.setOnClickListener(this);

        mBinding.recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // Only loads more when the last parsed response reported another page and no page
                // is still loading.
                if (hasNextPage && subscription.isUnsubscribed()) {
                    getData();
                }
            }
        });
    }

    @Override
    public void callback(Object obj) {
        // obj is cast to int and used as an index into dataList, which lines up with the names the
        // adapter shows.
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("flag", 9);
        SellGoodsList.ListBean listBean = dataList.get((int) obj);
        Gson gson = new Gson();
        // The whole tapped bean is passed as JSON under "data", with flag 9.
        intent.putExtra("data", gson.toJson(listBean));
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // Resetting to 1 makes getData post page 1 and leave pageNum at 2, which is how
                // onDone knows to drop earlier results.
                pageNum = 1;
                getData();
                break;
        }
        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear button only while the box has text.
        if (s.length() > 0)
            mBinding.searchClose.setVisibility(View.VISIBLE);
        else
            mBinding.searchClose.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_close:
                // Only empties the box; the shown results and paging state stay as they are.
                mBinding.editText.setText("");
                break;
        }
    }

    private void getData() {
        // Read again on every call, so a load-more uses whatever is in the box now, not
        // necessarily the text the search started with.
        String goodsName = mBinding.editText.getText().toString().trim();
        // Post-increment: a fresh search sends page 1 and leaves pageNum at 2; the next load-more
        // sends 2 and leaves 3.
        subscription = HttpFactory.getHttpApi().ieouMallGoodsList(goodsName, pageNum++, 20)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String json) {
                        String data = MyUtils.getData(json);
                        // pageNum is 2 only when the response answers page 1, so old names and
                        // beans are dropped before the new ones are appended.
                        if (pageNum == 2) {
                            list.clear();
                            dataList.clear();
                        }
                        Gson gson = new Gson();
                        SellGoodsList sellGoodsList = gson.fromJson(data, SellGoodsList.class);
                        // A null body or an empty list appends nothing, but the adapter is still
                        // notified and the empty check still runs.
                        if (sellGoodsList != null && sellGoodsList.list != null && sellGoodsList.list.size() > 0) {
                            dataList.addAll(sellGoodsList.list);
                            for (SellGoodsList.ListBean listBean : sellGoodsList.list) {
                                list.add(StringUtils.removeNull(listBean.goodsName));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // A null parse leaves hasNextPage as it was.
                        if (sellGoodsList != null)
                            hasNextPage = sellGoodsList.hasNextPage;
                        checkData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failed page is asked for again next time.
                        pageNum--;
                    }
                });
    }

    /**
     * Decides from the name list; with no names, the list is hidden and emptyData is shown.
     */
    private void checkData() {
        if (list.size() == 0) {
            mBinding.recyclerView.setVisibility(View.GONE);
            mBinding.emptyData.setVisibility(View.VISIBLE);
        } else {
            mBinding.recyclerView.setVisibility(View.VISIBLE);
            mBinding.emptyData.setVisibility(View.GONE);
        }
    }

    /**
     * Empty because TextWatcher requires it.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
