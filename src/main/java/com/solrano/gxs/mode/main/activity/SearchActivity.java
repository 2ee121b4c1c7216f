package com.solrano.gxs.mode.main.activity;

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
import com.solrano.gxs.databinding.ActivitySearchBinding;
import com.solrano.gxs.mode.main.adapter.SearchAdapter;
import com.solrano.gxs.mode.radar.activity.PersonalRadarActivity;
import com.solrano.gxs.mode.radar.entity.PersonalListDto;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> implements TextView.OnEditorActionListener, TextWatcher, View.OnClickListener, Listener {
    private List<String> list;
    private SearchAdapter adapter;
    private int flag;
    private List<PersonalListDto> personalListDtos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        mBinding.title.setOnTitleOnClick(type -> {
            switch (type) {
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
        mBinding.searchClose.setVisibility(View.INVISIBLE);
        mBinding.searchClose.setOnClickListener(this);
        flag = getIntent().getIntExtra("flag", 0);
    }


    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getData();
        }
        return true;
    }

    public void getData() {
        if (flag == 0) {
            HttpFactory.getHttpApi().personalList(mBinding.editText.getText().toString().trim())
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                        @Override
                        protected void onDone(String result) {
                            if (personalListDtos == null) {
                                personalListDtos = new ArrayList<>();
                            }
                            list.clear();
                            personalListDtos.clear();
                            result = MyUtils.getData(result);
                            Gson gson = new Gson();
                            try {
                                JSONArray jsonArray = new JSONArray(result);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PersonalListDto personalListDto = gson.fromJson(jsonArray.getJSONObject(i).toString(), PersonalListDto.class);
                                    personalListDtos.add(personalListDto);
                                    list.add(personalListDto.nickName);
                                }
                            } catch (JSONException e) {
                                L.d(e);
                            }
                            adapter.notifyDataSetChanged();
                            checkEmptyData();
                        }
                    });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (StringUtils.isNotEmpty(charSequence.toString())) {
            mBinding.searchClose.setVisibility(View.VISIBLE);
        } else {
            mBinding.searchClose.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_close) {
            list.clear();
            mBinding.editText.setText("");
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void callback(Object position) {
        if (flag == 0) {
            PersonalListDto personal = personalListDtos.get((Integer) position);
            Intent intent = new Intent(mContext, PersonalRadarActivity.class);
            intent.putExtra("backendAccountId", personal.backendAccountId);
            intent.putExtra("accountId", personal.accountId);
            startActivity(intent);
        }
    }

    private void checkEmptyData() {
        if (list.size() == 0) {
            mBinding.recyclerView.setVisibility(View.GONE);
            mBinding.emptyData.setVisibility(View.VISIBLE);
        } else {
            mBinding.recyclerView.setVisibility(View.VISIBLE);
            mBinding.emptyData.setVisibility(View.GONE);
        }
    }
}
