/*
 * Hosts the main screen, where a RadioGroup of bottom tabs switches fragments inside frame_layout.
 * One tab is a shortcut page whose fragment, the card page or a radar web page, is chosen by the
 * session value "selectPageIndex". In onCreate the steps run in this order: a background IM online
 * check, crash upload, avatar save, tab setup, badge positioning, a request for the
 * joinable-company count, a version check, and registering a receiver for enterprise switches that
 * refreshes the fragments already created. smartFragmentReplace adds each fragment once and
 * afterwards only hides and shows it, recording the visible one in currentFragment. Results for
 * request codes 521 and 999 reload card data or rebuild the shortcut page.
 */
package com.solrano.gxs.mode.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.View;
import android.widget.RadioGroup;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.solrano.gxs.R;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityMainBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.http.HttpFactory;
import com.solrano.gxs.http.util.ResponseBody;
import com.solrano.gxs.mode.card.activity.CardActivity;
import com.solrano.gxs.mode.card.activity.EditorCardActivity;
import com.solrano.gxs.mode.card.fragment.CardFragment;
import com.solrano.gxs.mode.im.fragment.MessageFragment;
import com.solrano.gxs.mode.main.fragment.MyFragment;
import com.solrano.gxs.mode.main.fragment.WorkBenchFragment;
import com.solrano.gxs.mode.radar.activity.RadarActivity;
import com.solrano.gxs.mode.set.activity.PageManageActivity;
import com.solrano.gxs.mode.set.activity.SwitchEnterpriseActivity;
import com.solrano.gxs.mode.web.fragment.WebFragment;
import com.solrano.gxs.utils.CrashHandler;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.IoUtil;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.utils.Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity<ActivityMainBinding> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    private MessageFragment messageFragment;
    private WorkBenchFragment workBenchFragment;
    private MyFragment myFragment;
    private CardFragment cardFragment;
    private WebFragment radarFragment;

    /**
     * The fragment last shown by smartFragmentReplace. It is null until the first switch and is
     * compared by reference, so selecting the fragment already shown does nothing.
     */
    private Fragment currentFragment;
    /**
     * Time in milliseconds of the last back press that only showed the exit toast. Starting at 0
     * means the first press can never exit.
     */
    private long lastBackTime = 0L;

    //切换企业的广播接收者
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Shortcut choice read from the session: "0" selects the card fragment and "1" the radar web
     * fragment. Other values create neither fragment in checkShortcut.
     */
    public String selectPageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The bundle is emptied before super.onCreate, so there is no saved fragment state to
        // restore. The tab fragments created in init are then the only ones added.
        if (savedInstanceState != null)
            savedInstanceState.clear();
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mBinding.setActivity(this);
        // The check runs on a background executor, so it does not hold up the rest of onCreate.
        checkImOnLine();

        //程序上传错误信息
        CrashHandler.uploadError(mContext);

        //保存用户头像到本地
        MyUtils.saveHeadPortrait(mContext);

        init();

        setUnreadNumPosition();

        // The result of this request fills the myUntreated badge, which setUnreadNumPosition has
        // just placed.
        canJoinCompanyList();

        initUpdate();

        //切换企业初始化广播接收者
        myBroadcastReceiver = new MyBroadcastReceiver();
        // The receiver is registered here and unregistered in onDestroy, matching the activity's
        // lifetime.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SwitchEnterpriseActivity.action);
        registerReceiver(myBroadcastReceiver,intentFilter);
    }

    /**
     * Prepares the tabs. It stores a default shortcut choice if none exists, prepares the shortcut
     * header without showing it, creates the message, workbench and my fragments, and then checks
     * the message tab.
     */
    private void init()
    {
        mBinding.shortcutGroup.setVisibility(View.GONE);

        //获取用户选择的 快捷方式 页面
        selectPageIndex = IeouApplication.instance.getSessionVal("selectPageIndex");
        if (StringUtils.isEmpty(selectPageIndex))
        {
            // The default is stored as well as used, so the session read at the start of
            // checkShortcut finds "0" instead of an empty value.
            selectPageIndex = "0";
            IeouApplication.instance.setSessionVal("selectPageIndex","0");
        }
        checkShortcut();

        messageFragment = new MessageFragment();
        workBenchFragment = new WorkBenchFragment();
        myFragment = new MyFragment();

        mBinding.radioGroup.setOnCheckedChangeListener(this);
        // The listener is set first, so checking the message button fires onCheckedChanged, which
        // adds and shows the message fragment as the first visible page.
        mBinding.buttonMessage.setChecked(true);

        mBinding.title.setTitleText("消息");
        mBinding.title.setTitleTextColor(Color.BLACK);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.edit_card:
                editCard();
                break;

            case R.id.setting:
                Intent intent = new Intent(mContext,PageManageActivity.class);
                // With request code 999, onActivityResult rebuilds and shows the shortcut page
                // when the page manager returns RESULT_OK.
                startActivityForResult(intent,999);
                break;
        }
    }

    /**
     * Passes the card held by cardFragment to the editor. cardFragment exists once the shortcut
     * has been the card page, which is also the only branch where edit_card receives this
     * listener.
     */
    public void editCard()
    {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, EditorCardActivity.class);
        intent.putExtra("card", cardFragment.getCard());
        // Request code 521 is shared with the card and radar pages, and a RESULT_OK return reloads
        // the card data.
        startActivityForResult(intent,521);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Each switch first restores the normal title bar and hides the shortcut header. Only the
        // card button reverses this, through checkShortcut(true).
        mBinding.title.setVisibility(View.VISIBLE);
        mBinding.shortcutGroup.setVisibility(View.GONE);

        switch (checkedId)
        {
            case R.id.button_card:
                // The shortcut tab re-reads the session choice on every selection, so a page
                // changed in settings is picked up here.
                checkShortcut(true);
                break;
            case R.id.button_message:
                if (messageFragment == null)
                    messageFragment = new MessageFragment();
                smartFragmentReplace(R.id.frame_layout, messageFragment);
                mBinding.title.setTitleText("消息");
                mBinding.title.setSubtitleVisibility(false);
                break;
            case R.id.button_my:
                if (myFragment == null)
                    myFragment = new MyFragment();
                smartFragmentReplace(R.id.frame_layout, myFragment);
                mBinding.title.setTitleText("我的设定");
                mBinding.title.setSubtitleVisibility(false);
                break;
            case R.id.button_work:
                if (workBenchFragment == null)
                    workBenchFragment = new WorkBenchFragment();
                smartFragmentReplace(R.id.frame_layout, workBenchFragment);
                mBinding.title.setTitleText("工作台");
                mBinding.title.setSubtitleVisibility(false);
                // The workbench is asked to check its data each time its tab is selected, not only
                // when it is first added.
                workBenchFragment.checkData();
                break;
        }
    }

    /**
     * Shows a fragment by hiding the current one instead of replacing it, so each fragment keeps
     * its view. Example: message, then work, then message adds MessageFragment, then hides it and
     * adds WorkBenchFragment, then hides that and shows MessageFragment again.
     */
    @Override
    public void smartFragmentReplace(int containerViewId, Fragment fragment)
    {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentFragment == fragment)
            return;
        if (currentFragment != null)
            transaction.hide(currentFragment);
        // The simple class name serves as the tag. The hosted classes are all distinct, so a tag
        // found in the manager means this fragment was added before and only needs showing.
        String name = fragment.getClass().getSimpleName();
        if (manager.findFragmentByTag(name) != null)
        {
            transaction.show(fragment);
        } else
        {
            transaction.add(containerViewId, fragment, name);
        }
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 521 && resultCode == RESULT_OK)
        {
            // If the card fragment exists it reloads its card. Otherwise only the my tab's data is
            // refreshed, through updateData.
            if (cardFragment != null)
            {
                cardFragment.initData();
            } else
            {
                updateData();
            }
        }

        // After the page manager returns, the shortcut page is rebuilt and shown, so frame_layout
        // switches to the newly chosen fragment.
        if (requestCode == 999 && resultCode == RESULT_OK)
        {
            ((MainActivity)mContext).checkShortcut(true);
        }
    }

    /**
     * Refreshes the my tab only if that fragment has been created.
     */
    public void updateData()
    {
        if (myFragment != null)
            myFragment.setData();
    }


    /**
     * 启动名片详情页
     */
    public void startCardPage()
    {
        //快捷方式为名片页时切换到快捷方式标签，否则打开名片页
        if (selectPageIndex.equalsIgnoreCase("0"))
            mBinding.buttonCard.setChecked(true);
        else
        {
            // This branch runs only when the shortcut is not the card page, so the card page opens
            // as its own activity. Request code 521 reloads card data when it returns RESULT_OK.
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, CardActivity.class);
            startActivityForResult(intent, 521);
        }
    }

    /**
     * 启动雷达首页
     */
    public void startRadarPage()
    {
        //快捷方式为雷达页时切换到快捷方式标签，否则打开雷达页
        if (selectPageIndex.equalsIgnoreCase("1"))
            mBinding.buttonCard.setChecked(true);
        else
        {
            // Here the shortcut is not the radar page, so the radar page opens as a separate
            // activity under the shared request code 521.
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, RadarActivity.class);
            startActivityForResult(intent, 521);
        }
    }

    /**
     * Rebuilds the shortcut tab from the session choice. It creates the card or radar fragment on
     * first use and sets the header title and the edit button's visibility. When needToShow is
     * true, it also shows that fragment and swaps the title bar for the shortcut header. With
     * false, as called from init, only the header is prepared.
     */
    public void checkShortcut(boolean needToShow)
    {
        selectPageIndex = IeouApplication.instance.getSessionVal("selectPageIndex");

        if(selectPageIndex.equalsIgnoreCase("0"))
        {
            if (cardFragment == null)
                cardFragment = new CardFragment();
            mBinding.shortcutTitle.setText("个人名片");
            mBinding.editCard.setOnClickListener(this);

            //判断是否需要显示当前碎片
            if (needToShow)
                smartFragmentReplace(R.id.frame_layout, cardFragment);
            mBinding.line3.setVisibility(View.VISIBLE);
            mBinding.editCard.setVisibility(View.VISIBLE);
        }
        else if (selectPageIndex.equalsIgnoreCase("1"))
        {
            if (radarFragment == null)
            {
                radarFragment = new WebFragment();
                Bundle bundle = new Bundle();
                // The arguments are set only at creation, before the fragment is ever added.
                bundle.putInt("flag",0);
                radarFragment.setArguments(bundle);
            }
            mBinding.shortcutTitle.setText("名片雷达");
            selectPageIndex = IeouApplication.instance.getSessionVal("selectPageIndex");

            mBinding.line3.setVisibility(View.GONE);
            mBinding.editCard.setVisibility(View.GONE);
            //判断是否需要显示当前碎片
            if (needToShow)
                smartFragmentReplace(R.id.frame_layout, radarFragment);
        }
        if (needToShow)
        {
            mBinding.title.setVisibility(View.GONE);
            mBinding.shortcutGroup.setVisibility(View.VISIBLE);
        }
        // The settings button gets its listener on every call, including the first call from init.
        mBinding.setting.setOnClickListener(this);
    }

    public void checkShortcut()
    {
        checkShortcut(false);
    }

    /**
     * Places the two badges over the tab buttons by treating the screen width as four equal tabs.
     * Example: on a 1080-pixel-wide screen each tab is 270 wide, so unreadNum sits 135 from the
     * left and myUntreated sits 945 (3 × 270 + 135), both 4 dp from the top.
     */
    private void setUnreadNumPosition()
    {
        int[] widthAndHeight = Utils.getPhoneWidthAndHeight(this);
        int width = widthAndHeight[0] / 4;
        int marginLeft = width / 2;

        ConstraintLayout.LayoutParams unreadNumlayoutParams = (ConstraintLayout.LayoutParams)mBinding.unreadNum.getLayoutParams();
        // Without layout parameters the margins cannot be set, and the badge keeps its position
        // from the layout.
        if (unreadNumlayoutParams != null)
        {
            unreadNumlayoutParams.setMargins(marginLeft, Utils.getDp(this, 4), 0, 0);
            mBinding.unreadNum.setLayoutParams(unreadNumlayoutParams);
        }

        ConstraintLayout.LayoutParams myUntreatedlayoutParams = (ConstraintLayout.LayoutParams)mBinding.myUntreated.getLayoutParams();
        if (myUntreatedlayoutParams != null)
        {
            myUntreatedlayoutParams.setMargins(width * 3 + marginLeft, Utils.getDp(this, 4), 0, 0);
            mBinding.myUntreated.setLayoutParams(myUntreatedlayoutParams);
        }
    }

    /**
     * Caps the shown count and hides the badge when it is not positive. For example, 150 shows
     * "99+", 12 shows "12", and 0 or a negative count hides the badge.
     */
    public void setUnreadNum(int num)
    {
        if (num > 99)
            mBinding.unreadNum.setText("99+");
        else
            mBinding.unreadNum.setText(String.valueOf(num));
        if (num <= 0)
        {
            mBinding.unreadNum.setVisibility(View.GONE);
        } else
        {
            mBinding.unreadNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exits only on a second press within 1500 ms of the first. Presses at 0 ms and 1200 ms exit,
     * while a press at 2000 ms after 0 ms only shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed()
    {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackTime < 1500L)
            super.onBackPressed();
        else
        {
            lastBackTime = currentTime;
            ToastUtils.show("再按一次退出程序");
        }
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the registration in onCreate.
        unregisterReceiver(myBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Fetches the companies the user can join and uses the list length as the pending count for
     * the myUntreated badge and the my tab. The response is unwrapped by MyUtils.getData and
     * parsed as a JSON array. A parse error is only logged, and a failed request leaves both
     * counts unchanged.
     */
    private void canJoinCompanyList()
    {
        String address = Constants.BaseUrl + "canJoinCompanyList";
        HttpUtil.get(address, new HttpUtil.HttpListener()
        {
            @Override
            public void success(String json)
            {
                try
                {
                    String data = MyUtils.getData(json);
                    JSONArray array = new JSONArray(data);
                    setMyUntreated(array.length());

                    if (myFragment != null)
                        myFragment.setUnreadValue(array.length());
                } catch (Exception e)
                {
                    L.d(e);
                }
            }

            @Override
            public void failure()
            {

            }
        },mContext);

    }

    /**
     * Uses the same display rule as setUnreadNum: above 99 shows "99+", and zero or less hides the
     * badge.
     */
    private void setMyUntreated(int num)
    {
        if (num > 99)
            mBinding.myUntreated.setText("99+");
        else
            mBinding.myUntreated.setText(String.valueOf(num));
        if (num <= 0)
        {
            mBinding.myUntreated.setVisibility(View.GONE);
        } else
        {
            mBinding.myUntreated.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换企业的广播接收者
     */
    public class MyBroadcastReceiver extends BroadcastReceiver
    {
        /**
         * Acts only on the enterprise-switch action. Every fragment already created reloads its
         * data, though the card fragment does so only when the shortcut is the card page. The
         * joinable-company count is then fetched again.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null && intent.getAction().equalsIgnoreCase(SwitchEnterpriseActivity.action))
            {
                //刷新工作台界面
                if (workBenchFragment != null)
                    workBenchFragment.refreshData();

                //刷新我的界面数据，包括头像
                if (myFragment != null)
                {
                    myFragment.setData();
                }

                //获取用户选择的 快捷方式 页面
                selectPageIndex = IeouApplication.instance.getSessionVal("selectPageIndex");
                if (selectPageIndex.equalsIgnoreCase("0"))
                {
                    if (cardFragment != null)
                        cardFragment.initData();
                }

                //聊天界面的刷新
                if (messageFragment != null)
                    messageFragment.refresh();

                canJoinCompanyList();
            }
        }
    }

    /**
     * Sends the installed version name to the version check. UpdateAppListener handles the reply.
     */
    private void initUpdate() {
        HttpFactory.getHttpApi().checkAppVersion(Utils.getVersionName(mContext)).run(new UpdateAppListener(this, mContext));
    }

    /**
     * Runs on the shared executor, away from the main thread. It asks the IM status endpoint
     * whether the card's IM account is logged in, and if the reply's login field is false it logs
     * in through JMessageClient with the stored username and password. A non-200 status, an empty
     * body or an exception before the login call ends the check without a login attempt.
     */
    private void checkImOnLine() {

        ResponseBody.executorService.execute(() -> {
            String account = ((Card) DataUtils.getInstance().getObject("card")).jMsgUsername;
            String uri = Constants.ImStatusUrl + account + "/userstat";
            String key = "YOUR_JPUSH_APP_KEY";
            String secret = "YOUR_JPUSH_MASTER_SECRET";
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                conn.setRequestProperty("Content-type", "application/json;charset=utf-8");
                // For HTTP Basic authentication, key and secret are joined by a colon and
                // Base64-encoded with NO_WRAP, keeping the header value on one line.
                conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString((key + ":" + secret).getBytes(), Base64.NO_WRAP));
                conn.setRequestMethod("GET");
                // The connect timeout is 10 seconds and the read timeout is 5 seconds. A timeout
                // throws and lands in the catch below.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(5000);
                conn.connect();
                int responseCode = conn.getResponseCode();
                String result = null;
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inStream = conn.getInputStream();
                    result = IoUtil.getString(inStream);
                    inStream.close();
                }
                conn.disconnect();
                if (StringUtils.isNotEmpty(result)) {
                    // optBoolean gives false when the field is missing, so a reply without "login"
                    // also leads to a login attempt.
                    boolean login = new JSONObject(result).optBoolean("login");
                    if (!Boolean.valueOf(login)) {
                        String username = DataUtils.getInstance().getString("jMsgUsername");
                        JMessageClient.login(username, DataUtils.getInstance().getString("jMsgPassword"), new BasicCallback() {
                            @Override
                            public void gotResult(int statusCode, String statusMessage) {
                                // A status code of 0 means the login succeeded. Any other code
                                // shows the failure toast and logs the message.
                                if (statusCode != 0) {
                                    ToastUtils.show(getString(R.string.im_login_failed));
                                    L.d("极光：" + statusMessage);
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
