/*
 * Shows a goods search screen: a search box above one GoodsFragment placed in frame_layout with
 * index 4 and an empty goodsName. Typing only toggles the clear button. The keyboard's search
 * action URL-encodes the trimmed text as UTF-8, passes it to fragment.setGoodsName, and registers
 * a listener that receives a list count and swaps between the list and the empty view. The
 * fragment is created once in onCreate and reused for every search.
 */
package com.solrano.gxs.mode.goods.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivitySearchGoodsBinding;
import com.solrano.gxs.mode.goods.fragment.GoodsFragment;
import com.solrano.gxs.utils.L;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索
 */
public class SearchGoodsActivity extends BaseActivity<ActivitySearchGoodsBinding> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Created in onCreate, so onEditorAction depends on onCreate having run first.
     */
    private GoodsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(mContext, R.layout.activity_search_goods);
        mBinding.title.setOnTitleOnClick(event -> {
            switch (event) {
                case left:
                    finish();
                    break;
            }
        });
        mBinding.editText.setOnEditorActionListener(this);
        mBinding.title.setViewLineGone();
        // Starts INVISIBLE, but onTextChanged uses GONE for empty text, so the button gives up its
        // layout space only after the first edit.
        mBinding.searchClose.setVisibility(View.INVISIBLE);
        mBinding.searchClose.setOnClickListener(this);
        mBinding.editText.addTextChangedListener(this);
        fragment = new GoodsFragment();
        Bundle bundle = new Bundle();
        // The name starts empty; later searches change it through setGoodsName, not through these
        // arguments.
        bundle.putInt("index", 4);
        bundle.putString("goodsName", "");
        fragment.setArguments(bundle);
        smartFragmentReplace(R.id.frame_layout, fragment);
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Clearing through onClick sets "" and lands here, so the button hides itself after being
        // used.
        if (charSequence.toString().length() == 0)
            mBinding.searchClose.setVisibility(View.GONE);
        else
            mBinding.searchClose.setVisibility(View.VISIBLE);
    }

    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_close:
                // Only empties the box; it does not run a new search or reset the fragment.
                mBinding.editText.setText("");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Only the search action is acted on, but true is returned for every action, so every
            // editor action is consumed.
            case EditorInfo.IME_ACTION_SEARCH:
                try {
                    // Trimmed before encoding, so "  red tea " becomes "red+tea"; non-ASCII
                    // characters become %XX byte sequences. If encoding throws, the stack trace is
                    // printed and the listener below is still set.
                    String goodsName = URLEncoder.encode(mBinding.editText.getText().toString().trim(), "utf-8");
                    fragment.setGoodsName(goodsName);
                    L.d(goodsName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Set again on each search; the callback value is cast to int, so it must arrive
                // as an Integer list count.
                fragment.setListener(o -> checkEmptyData((int) o));
                break;
        }
        return true;
    }

    /**
     * A count of 0 shows emptyData in place of the list; any other count shows the list.
     */
    private void checkEmptyData(int listCount) {
        if (listCount == 0) {
            mBinding.frameLayout.setVisibility(View.GONE);
            mBinding.emptyData.setVisibility(View.VISIBLE);
        } else {
            mBinding.frameLayout.setVisibility(View.VISIBLE);
            mBinding.emptyData.setVisibility(View.GONE);
        }
    }

    /**
     * Empty because TextWatcher requires it; only onTextChanged is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
