/*
 * Lets the user choose which of two entries, "个人名片" at index 0 or "名片雷达" at index 1, is the
 * shortcut page, with the choice kept in the session value "selectPageIndex". Tapping a list row
 * only changes selectPageIndex in memory. The right title text posts it as JSON to quickEntrance,
 * and only a successful response writes it to the session. finish compares the session value with
 * the one read at open and sets RESULT_OK when they differ, so the caller can tell the choice
 * changed.
 */
package com.solrano.gxs.mode.set.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityPageManageBinding;
import com.solrano.gxs.mode.set.adapter.SelectShortcutAdapter;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ChildTitle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷设置
 */
public class PageManageActivity extends BaseActivity<ActivityPageManageBinding> implements ChildTitle.OnTitleOnClick {
    /**
     * Row currently picked in the list; it is not saved until the right title text is tapped.
     */
    private int selectPageIndex = 0;
    /**
     * Index read when the screen opened; finish compares the stored session value against it.
     */
    private int initial = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_manage);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_page_manage);
        mBinding.setActivity(this);
        mBinding.title.setIconBackImagePadding(Utils.getPx(mContext, 2.0F));

        selectPageIndex = StringUtils.getInt(IeouApplication.instance.getSessionVal("selectPageIndex"));
        initial = selectPageIndex;

        mBinding.title.setOnTitleOnClick(this);
        List<String> list = new ArrayList<>();
        list.add("个人名片");
        list.add("名片雷达");
        SelectShortcutAdapter selectShortcutAdapter = new SelectShortcutAdapter(list, mContext);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(selectShortcutAdapter);
        // Preselects the stored index so the list opens on the saved choice.
        selectShortcutAdapter.setSelect(initial);
        // The adapter hands back the tapped position as an Object, which is cast to int and kept
        // only in memory.
        selectShortcutAdapter.setListener(o -> selectPageIndex = (int) o);

    }


    /**
     * 保存
     */
    public void save(int index) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only logged; the request is still sent with whatever the
            // object holds.
            jsonObject.put("selectPageIndex", index);
        } catch (JSONException e) {
            L.d(e);
        }
        // For index 1 the body is {"selectPageIndex":1}, sent as application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        HttpFactory.getHttpApi()
                .quickEntrance(body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String response) {
                        ToastUtils.show("保存成功");
                        // Only after the server accepts is the session updated, as a string;
                        // finish then sees the new value.
                        PageManageActivity.this.selectPageIndex = index;
                        IeouApplication.instance.setSessionVal("selectPageIndex", StringUtils.removeNull(index));
                        finish();
                    }
                });
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent titleEvent) {
        // Any title event other than the back arrow or the right text is ignored.
        switch (titleEvent) {
            case left:
                finish();
                break;
            case rightText:
                save(selectPageIndex);
                break;
        }
    }

    @Override
    public void finish() {
        // Example: opened with session "0", user saves 1, session becomes "1", 1 ≠ 0, so
        // RESULT_OK; picking 1 and leaving with the back arrow keeps the session at 0 and sets no
        // result.
        if (StringUtils.getInt(IeouApplication.instance.getSessionVal("selectPageIndex")) != initial) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
