/*
 * Shows the customers of the card stored under "card" as a paged, searchable list. Every fresh
 * load (resume, pull-to-refresh, search key, cancel) sets pageNum to 0, clears the list and calls
 * initData, which asks for page pageNum + 1 filtered by the current search text. Scrolling to the
 * bottom appends the next page while hasNextPage holds, and the request field lets a response from
 * a stale request be ignored. Tapping a row opens the customer's detail screen, and a layout
 * listener can reposition a row when the list shrinks.
 */
package com.solrano.gxs.mode.card.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityBuinessCardHolderBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.entity.card.CustomerListDto;
import com.solrano.gxs.mode.card.adapter.InfoSearchAdapter;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.widget.ChildTitle;
import com.solrano.gxs.widget.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class BusinessCardHolderActivity extends BaseActivity<ActivityBuinessCardHolderBinding>
        implements TextWatcher, ChildTitle.OnTitleOnClick, Listener, View.OnClickListener,
        TextView.OnEditorActionListener, View.OnLayoutChangeListener {
    private InfoSearchAdapter adapter;
    /**
     * Backs the adapter, which was given this same list, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<CustomerListDto.ListBean> list;
    /**
     * Holds the last page loaded. initData asks for the page after it, so resetting it to 0
     * fetches page 1.
     */
    private int pageNum = 0;
    /**
     * Copied from the last parsed response; false blocks further pages from being loaded.
     */
    private boolean hasNextPage = false;
    /**
     * The latest page request. Answers to earlier ones, sent before the list was reset, are
     * dropped.
     */
    private BaseSubscriber<ResponseBody> request;
    private LinearLayoutManager linearLayoutManager;
    /**
     * keyHeight, lastH, minH, commentsPosition and itemHeight are read only by onLayoutChange;
     * minH starts high so that the first height below keyHeight becomes the minimum.
     */
    private int keyHeight = 0;
    private int lastH = 0;
    private Handler handler;
    private int minH = 100000;
    private int commentsPosition = -1;
    private int itemHeight = -1;
    /**
     * The text in the search box, sent as the filter on each load; typing alone does not start a
     * search.
     */
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_buiness_card_holder);
        mBinding.setActivity(this);
        mBinding.title.setViewLineGone();
        mBinding.title.setOnTitleOnClick(this);
        mBinding.editText.setOnEditorActionListener(this);
        mBinding.editText.addTextChangedListener(this);
        // While the search box has focus the cancel button replaces the title bar.
        mBinding.editText.setOnFocusChangeListener((v, hasFocus) -> {
            mBinding.tvCancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            mBinding.title.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        });
        mBinding.searchClose.setOnClickListener(this);
        mBinding.tvCancel.setOnClickListener(this);
        handler = new Handler();
        list = new ArrayList<>();
        adapter = new InfoSearchAdapter(list, mContext);
        linearLayoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int visibility = mBinding.recyclerView.getVisibility();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only when the first visible row's top is at or below
                // the list's top, meaning the list is scrolled to the start; an empty list counts
                // as the top.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mBinding.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        mBinding.recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // Loads the next page only when the last response said one exists and no request
                // is still on its way; hasNextPage stays false until a page arrives.
                if (hasNextPage && request.isUnsubscribed()) {
                    initData();
                }
            }
        });
        mBinding.swipeRefresh.setColorSchemeResources(R.color.mainColor);
        // The spinner is stopped at once here; onDone and onError stop it again when the answer
        // comes back.
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            pageNum = 0;
            list.clear();
            adapter.notifyDataSetChanged();
            initData();
            mBinding.swipeRefresh.setRefreshing(false);
        });
        mBinding.recyclerView.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 0;
        list.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent titleEvent) {
        switch (titleEvent) {
            case left:
                finish();
                break;
            case rightText:
                startActivity(new Intent(mContext, AddAndDetailCardActivity.class));
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        System.gc();
    }

    @Override
    public void callback(Object object) {
        CustomerListDto.ListBean listBean = list.get((int) object);
        Intent intent = new Intent(mContext, AddAndDetailCardActivity.class);
        intent.putExtra("customerId", listBean.customerId);
        startActivity(intent);
    }

    private void initData() {
        // The card must already be stored under "card"; its cardId selects the customers.
        Card card = (Card) DataUtils.getInstance().getObject("card");
        // The page after pageNum is asked for, the page size is 20, and message is the current
        // search text, which is null before any typing.
        HttpFactory.getHttpApi().list(card.cardId, pageNum + 1, 20, message, 2, "ALL")
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(request = new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        // The subscriber is stored in request before subscribe runs, so this
                        // passes only for the newest request; an older one finishing after a reset
                        // would otherwise append its page to the freshly cleared list.
                        if (request != this) {
                            return;
                        }
                        // The raw text goes through MyUtils.getData before Gson parses it into
                        // CustomerListDto.
                        result = MyUtils.getData(result);
                        CustomerListDto customerListDto = new Gson().fromJson(result, CustomerListDto.class);
                        if (customerListDto != null && customerListDto.list != null) {
                            // pageNum moves on only when a page actually arrived, so a failed or
                            // empty answer is retried at the same page next time.
                            pageNum++;
                            list.addAll(customerListDto.list);
                            if (mBinding.recyclerView.getVisibility() == View.GONE) {
                                mBinding.recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else if (list.size() == 0) {
                            mBinding.recyclerView.setVisibility(View.GONE);
                        }
                        // Taken from any parsed response, even one with no list, so such an answer
                        // stops further paging.
                        if (customerListDto != null) {
                            hasNextPage = customerListDto.hasNextPage;
                        }
                        adapter.notifyDataSetChanged();
                        mBinding.swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBinding.swipeRefresh.setRefreshing(false);
                        if (list.size() == 0) {
                            mBinding.recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box leaves message as "" rather than null, so later loads send an empty
        // filter.
        message = s.toString();
        mBinding.searchClose.setVisibility(s.toString().length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the text only hides the close icon; the list keeps its last results until a
            // search or cancel.
            case R.id.search_close:
                mBinding.editText.setText("");
                break;
            // Cancel clears the text first, so the reload that follows asks for the unfiltered
            // list.
            case R.id.tv_cancel:
                mBinding.editText.setText("");
                closeKeyboard();
                mBinding.editText.clearFocus();
                pageNum = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true for every action, so the editor consumes the search key and any other
        // action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            pageNum = 0;
            list.clear();
            adapter.notifyDataSetChanged();
            initData();
            mBinding.swipeRefresh.setRefreshing(false);
            closeKeyboard();
        }
        return true;
    }

    /**
     * 关闭键盘方法
     */
    private void closeKeyboard() {
        // The window token comes from the focused view; with nothing focused, no hide is
        // attempted. Any exception is only logged.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View localView = mContext.getCurrentFocus();
                if (localView != null) {
                    imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            L.d(e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int visibility = mBinding.title.getVisibility();
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (v.getId()) {
            case R.id.recyclerView:
                // Runs only once keyHeight is non-zero; lastH makes repeated calls with an
                // unchanged height return early.
                if (keyHeight != 0) {
                    int h = mBinding.recyclerView.getHeight();
                    if (h == lastH) {
                        return;
                    } else {
                        lastH = h;
                    }
                    // minH tracks the smallest height seen under keyHeight, so the scroll fires
                    // only when the list shrinks to a new minimum while the title is showing.
                    if (h < keyHeight) {
                        if (h < minH) {
                            minH = h;
                        }
                        if (minH == h && mBinding.title.getVisibility() == View.VISIBLE) {
                            handler.postDelayed(() -> {
                                if (commentsPosition != -1) {
                                    int child0Height = (mBinding.recyclerView.getChildAt(commentsPosition) != null) ? mBinding.recyclerView.getChildAt(commentsPosition).getHeight() : itemHeight;
                                    // Example: title top 0, bottom 120 and a row height of 200
                                    // give offset 320, so the row is scrolled with offset -320. If
                                    // the row is not laid out, itemHeight is used instead.
                                    int offset=mBinding.title.getBottom()+child0Height;
                                    linearLayoutManager.scrollToPositionWithOffset(commentsPosition, mBinding.title.getTop()-offset);
                                }
                            }, 10);
                        }
                    }
                }
                break;
        }
    }
}
