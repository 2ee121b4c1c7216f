/*
 * Lists the companies the user is in (the personal list) and the companies they have joined or can
 * join, both loaded from joinedAndCanJoinCompany. Tapping an entry in either list passes its
 * Integer to switchCompany, which asks the backend to switch, reloads both lists and restarts the
 * JMessage session inside the getCard2 callback. After login it sets every flag in the static map
 * to true and broadcasts the action string, then posts to the handler so the progress dialog
 * closes on the main thread. backendAccountId holds the current company from the last load, so
 * tapping that company does nothing. The static map and action string are also used by
 * JoinEnterpriseActivity.
 */
package com.solrano.gxs.mode.set.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivitySwitchEnterpriseBinding;
import com.solrano.gxs.entity.set.JoinedAndCanJoinCompanyDto;
import com.solrano.gxs.mode.login.activity.LoginActivity;
import com.solrano.gxs.mode.set.adapter.EnterpriseAdapter;
import com.solrano.gxs.mode.set.entity.SwitchEnterpriseEntity;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.widget.ChildTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class SwitchEnterpriseActivity extends BaseActivity<ActivitySwitchEnterpriseBinding> implements View.OnClickListener, ChildTitle.OnTitleOnClick, Handler.Callback {
    private EnterpriseAdapter personalAdapter;//个人名片
    private EnterpriseAdapter enterpriseAdapter;//可加入企业

    /**
     * Stays -1 until a load finds an entry flagged currentCompany. If both lists flag one, the
     * company list's id wins because it is processed second. If neither does, the earlier value is
     * kept.
     */
    public int backendAccountId = -1;
    /**
     * Static, so it is shared by every instance and by JoinEnterpriseActivity; the code shown only
     * sets existing keys to true and never adds keys.
     */
    public static Map<String, Boolean> map = new HashMap<>();
    /**
     * Intent action sent after a company switch, after re-login in JoinEnterpriseActivity, and
     * when init finds a company not yet joined.
     */
    public static String action = "Switch enterprise";
    /**
     * Built in onCreate with this activity as callback, so a message sent from the JMessage login
     * callback is handled on the main thread.
     */
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_switch_enterprise);
        mBinding.setActivity(this);

        ArrayList<SwitchEnterpriseEntity> personalList = new ArrayList<>();
        personalAdapter = new EnterpriseAdapter(personalList, mContext);
        // The flag is set only on the personal list's adapter; the company adapter keeps its
        // default.
        personalAdapter.geRenMingPian = true;
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(personalAdapter);
        // Each listener refreshes its own list before switching, and both feed the same
        // switchCompany path.
        personalAdapter.setListener(o -> {
            personalAdapter.notifyDataSetChanged();
            switchCompany((Integer) o);
        });

        ArrayList<SwitchEnterpriseEntity> enterpriseList = new ArrayList<>();
        enterpriseAdapter = new EnterpriseAdapter(enterpriseList, mContext);
        mBinding.enterpriseListView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.enterpriseListView.setAdapter(enterpriseAdapter);
        enterpriseAdapter.setListener(o -> {
            enterpriseAdapter.notifyDataSetChanged();
            switchCompany((Integer) o);
        });


        mBinding.title.setOnTitleOnClick(this);

        // The company section starts hidden and is shown only when init finds at least one
        // company.
        mBinding.view2.setVisibility(View.GONE);
        mBinding.view3.setVisibility(View.GONE);
        mBinding.enterpriseListView.setVisibility(View.GONE);

        handler = new Handler(this);
        init();
    }


    private void switchCompany(int item) {
        // Tapping the current company sends no request; while backendAccountId is still -1 before
        // the first load, every id passes this check.
        if (item == backendAccountId) {
            L.d("不能切换");
            return;
        }
        L.d("环境切换：" + item);
        HttpFactory.getHttpApi()
                .switchCompany(item)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String response) {
                        // Lists are reloaded right away, while the JMessage re-login below is
                        // still running.
                        init();
                        LoginActivity.getCard2(o -> {
                            // The dialog shown here is closed only by handleMessage, which runs
                            // after gotResult posts message 0, whether login succeeded or not.
                            showProgressDialog();
                            new Thread() {
                                @Override
                                public void run() {

                                    JMessageClient.logout();
                                    String username = DataUtils.getInstance().getString("jMsgUsername");
                                    JMessageClient.login(username, DataUtils.getInstance().getString("jMsgPassword"), new BasicCallback() {
                                        @Override
                                        public void gotResult(int i, String s) {
                                            // A non-zero code means login failed; it only shows a
                                            // toast and logs the message, and the broadcast and
                                            // dialog close still happen.
                                            if (i != 0) {
                                                ToastUtils.show(getString(R.string.im_login_failed));
                                                L.d("极光：" + s);
                                            }
                                            L.d(username);
                                            // Sets every key already in the map to true before the
                                            // broadcast; no keys are added.
                                            for (String key : SwitchEnterpriseActivity.map.keySet()) {
                                                SwitchEnterpriseActivity.map.put(key, true);
                                            }
                                            Intent intent = new Intent();
                                            intent.setAction(SwitchEnterpriseActivity.action);
                                            sendBroadcast(intent);
                                            handler.sendEmptyMessage(0);
                                        }
                                    });

                                }
                            }.start();
                        });
                    }
                });
    }

    /**
     * 加载视图
     */
    final void init() {
        HttpFactory.getNewApi()
                .joinedAndCanJoinCompany()
                .compose(SchedulersCompat.getNew())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String response) {
                        // The response goes through MyUtils.getData and then Gson; Gson gives null
                        // for empty input, and then nothing on screen changes.
                        JoinedAndCanJoinCompanyDto dto = new Gson().fromJson(MyUtils.getData(response), JoinedAndCanJoinCompanyDto.class);
                        if (dto == null) return;

                        // The list is cleared and rebuilt on each call, so repeated init calls do
                        // not add duplicates.
                        personalAdapter.getList().clear();
                        for (JoinedAndCanJoinCompanyDto.PersonalListBean bean : dto.personalList) {
                            SwitchEnterpriseEntity entity = new SwitchEnterpriseEntity();
                            entity.name = bean.companyName;
                            entity.backendAccountId = bean.backendAccountId;
                            // Every personal entry is marked joined; only company entries take
                            // joined from the server.
                            entity.joined = true;
                            entity.currentCompany = bean.currentCompany;
                            if (entity.currentCompany) {
                                backendAccountId = entity.backendAccountId;
                            }
                            personalAdapter.getList().add(entity);
                        }
                        // An empty personal list hides view1 and view4, and they show again as
                        // soon as a later load returns entries.
                        if (personalAdapter.getList().size() == 0) {
                            mBinding.view1.setVisibility(View.GONE);
                            mBinding.view4.setVisibility(View.GONE);
                        } else {
                            mBinding.view1.setVisibility(View.VISIBLE);
                            mBinding.view4.setVisibility(View.VISIBLE);
                        }

                        // With a null or empty companyList the section is hidden and the adapter
                        // is not cleared, so its earlier entries stay in the list out of sight.
                        if (dto.companyList != null && dto.companyList.size() > 0) {
                            mBinding.view2.setVisibility(View.VISIBLE);
                            mBinding.view3.setVisibility(View.VISIBLE);
                            mBinding.enterpriseListView.setVisibility(View.VISIBLE);
                            // -1 when the screen was opened without an "unread" extra.
                            int unread = getIntent().getIntExtra("unread", -1);
                            enterpriseAdapter.getList().clear();
                            boolean isClose = false;
                            for (JoinedAndCanJoinCompanyDto.CompanyListBean bean : dto.companyList) {
                                SwitchEnterpriseEntity entity = new SwitchEnterpriseEntity();
                                entity.name = bean.companyName;
                                entity.backendAccountId = bean.backendAccountId;
                                entity.currentCompany = bean.currentCompany;
                                entity.joined = bean.joined;
                                enterpriseAdapter.getList().add(entity);
                                // Becomes true once any company is not joined, e.g. joined flags
                                // true, false, true make it true at the second entry.
                                isClose = isClose || !bean.joined;
                                if (entity.currentCompany) {
                                    backendAccountId = entity.backendAccountId;
                                }
                            }
                            // Broadcasts only when at least one company is unjoined and no
                            // "unread" extra was given.
                            if (isClose && unread == -1) {
                                Intent intent = new Intent();
                                intent.setAction(action);
                                sendBroadcast(intent);
                            }
                        } else {
                            mBinding.view2.setVisibility(View.GONE);
                            mBinding.view3.setVisibility(View.GONE);
                            mBinding.enterpriseListView.setVisibility(View.GONE);
                        }

                        // Both adapters are refreshed even when the company section is hidden.
                        personalAdapter.notifyDataSetChanged();
                        enterpriseAdapter.notifyDataSetChanged();
                    }
                });
    }


    @Override
    public void onTitleClick(ChildTitle.TitleEvent titleEvent) {
        // Only the back arrow is handled; other title events do nothing.
        switch (titleEvent) {
            case left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result for request code 521 reloads the lists only when it is RESULT_OK; other
            // codes and results are ignored.
            case 521:
                if (resultCode == RESULT_OK) {
                    init();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean handleMessage(Message message) {
        // Any message closes the dialog; returning false lets the Handler's own handling run as
        // well.
        closeProgressDialog();
        return false;
    }
}
