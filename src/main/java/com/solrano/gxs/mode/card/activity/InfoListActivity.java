/*
 * Shows a paged, searchable list of customer entries for the stored card and hands the tapped
 * entry back to the screen that opened it. A search from the keyboard, the cancel button,
 * pull-to-refresh and every resume each reset pageNum and the list and then call initData.
 * Scrolling to the bottom calls initData again to append the next page. initData asks the server
 * for 20 entries of the page after pageNum, filtered by the typed text and by a source chosen from
 * the "type" extra. The adapter holds the same list instance, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.solrano.gxs.mode.card.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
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
import com.solrano.gxs.databinding.ActivityInfoListBinding;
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

public class InfoListActivity extends BaseActivity<ActivityInfoListBinding> implements ChildTitle.OnTitleOnClick, TextView.OnEditorActionListener,
        TextWatcher, View.OnClickListener,Listener {
    private LinearLayoutManager linearLayoutManager;
    private List<CustomerListDto.ListBean> list;
    /**
     * Incremented when a page arrives, and each request asks for the page after it, so a reset to
     * 0 makes the next request ask for page 1.
     */
    private int pageNum = 0;
    private InfoSearchAdapter adapter; // recycle定制适配器。重要
    /**
     * Latest text of the search box, kept up to date by afterTextChanged. It is read only when a
     * request is built, so typing alone never reloads the list.
     */
    private String mMessage;
    /**
     * Read from the "type" extra (default 0). A value of 1 selects the WeChat title, hint and the
     * WECHAT source; any other value selects the card wording and MANUAL.
     */
    private int mType;
    /**
     * Stays false until the first answer arrives. It is updated only when the answer parses to a
     * non-null dto, so a failed request keeps the previous value.
     */
    private boolean hasNextPage = false;
    /**
     * The latest page request. Answers to earlier ones, sent before the list was reset, are
     * dropped.
     */
    private BaseSubscriber<ResponseBody> request;

    /**
     * onResume also runs right after onCreate, so this is the first load as well. Coming back from
     * another screen drops all loaded pages and starts again from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 0;
        list.clear();
        adapter.notifyDataSetChanged();
        initData();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_info_list);
        mBinding.setActivity(this);
        mBinding.title.setViewLineGone();
        mBinding.title.setOnTitleOnClick(this);
        mBinding.editText.setOnEditorActionListener(this);
        mBinding.editText.addTextChangedListener(this);
        mBinding.editText.setOnFocusChangeListener((v, hasFocus) -> {
            mBinding.tvCancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            mBinding.title.setVisibility(hasFocus ? View.GONE : View.VISIBLE);

        });
        mBinding.searchClose.setOnClickListener(this);
        mBinding.tvCancel.setOnClickListener(this);
        mType = getIntent().getIntExtra("type", 0);
        mBinding.title.setMiddleText(1 == mType ? "微信信息列表" : "名片信息列表");
        mBinding.editText.setHint(1 == mType ? "微信昵称" : "搜索姓名、手机号码、公司…");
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
                mBinding.recyclerView.getVisibility();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The pull-to-refresh gesture is allowed only while the top of the first attached
                // child is not above the list's top edge. For example, a child scrolled 30 px up
                // gives top -30 and disables refresh; an empty list gives 0 and enables it.
                int top = 0;
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    top = 0;
                } else {
                    // 第一个可视的view
                    View firstVisibleChild = recyclerView.getChildAt(0);
                    top = firstVisibleChild.getTop();
                }
                mBinding.swipeRefresh.setEnabled(top >= 0);

            }
        });



        mBinding.recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // Paging stops once a response reports no further page, and waits while a request
                // is still on its way.
                if (hasNextPage && request.isUnsubscribed()) {  //如果有下一页则加载
                    initData();
                }
            }
        });
        mBinding.swipeRefresh.setColorSchemeResources(R.color.mainColor);
        // Clearing the spinner at once hides it while the request runs; onDone and onError also
        // clear it when the request ends.
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            pageNum = 0;
            list.clear();
            adapter.notifyDataSetChanged();
            initData();
            mBinding.swipeRefresh.setRefreshing(false);
        });

    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent v) {
        if (v == ChildTitle.TitleEvent.left) {
            finish();
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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

    private void initData() {

        // The card stored under "card" in DataUtils supplies the cardId that scopes the list.
        Card card = (Card) DataUtils.getInstance().getObject("card");
        // Page number is pageNum + 1 with a page size of 20. For example, after two pages have
        // loaded pageNum is 2, so this call asks for page 3.
        HttpFactory.getHttpApi().list(card.cardId, pageNum + 1, 20, this.mMessage, 2, 1 == this.mType ? "WECHAT" : "MANUAL")
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(request = new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        if (request != this) {
                            return;
                        }
                        String data = MyUtils.getData(result);
                        CustomerListDto dto = new Gson().fromJson(data, CustomerListDto.class);
                        // pageNum advances only when a list came back, so a page that failed or
                        // came back empty is asked for again on the next load.
                        if (dto != null && dto.list != null) {
                            pageNum++;
                            list.addAll(dto.list);
                            if (mBinding.recyclerView.getVisibility() == View.GONE) {
                                mBinding.recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The RecyclerView is hidden only when nothing at all is loaded; a
                            // page that arrives later makes it visible again.
                            if (list.size() == 0){
                                mBinding.recyclerView.setVisibility(View.GONE);
                            }
                        }
                        if (dto!=null){
                            hasNextPage = dto.hasNextPage;
                        }
                        adapter.notifyDataSetChanged();
                        //加载完毕后 停止刷新动画
                        mBinding.swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //加载完毕后 停止刷新动画
                        mBinding.swipeRefresh.setRefreshing(false);
                        if (list.size() == 0){
                            mBinding.recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        System.gc();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only stores the text. The close icon is shown only while the box holds at least one
        // character.
        mMessage = s.toString();
        mBinding.searchClose.setVisibility(s.toString().length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // search_close only empties the box, and the watcher then clears mMessage. tv_cancel also
        // drops focus, which hides the cancel button and brings back the title through the focus
        // listener, and then reloads from page 1 with the cleared text.
        switch (v.getId()) {
            case R.id.search_close:
                mBinding.editText.setText("");
                break;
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

    /**
     * 关闭软键盘
     */
    private void closeKeyboard() {
        try {
            //隐藏软键盘
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                View view = mContext.getCurrentFocus();
                if (view != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        } catch (Exception e) {
            L.d(e);
        }
    }


    @Override
    public void callback(Object o) {
        // The adapter reports the tapped position as an Integer, which indexes the same list it
        // displays.
        Integer position = (Integer) o;
        CustomerListDto.ListBean listBean = list.get(position);
        // The answer reuses the Intent that started this screen, adds the entry under "details"
        // and returns with RESULT_OK.
        Intent data = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("details", listBean);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
