/*
 * Hosts several web pages in one bridge-enabled WebView, choosing the page, title bar and startup
 * data from the integer "flag" extra of the launching intent. onCreate sets up the view and the
 * shared bridge handlers in init, then dispose calls one flagN method. That method loads a URL,
 * builds a JSON object from the "data" extra plus session tokens and usually the current card id,
 * and pushes it to the page through the "h5GetData" handler. Pages move on by calling registered
 * handlers that start this activity again with another flag, passing the page's payload as the new
 * "data" extra: 3 leads to 2, 2 to 1, 1 to 5 and 6 for a result, 7 to 8 and 9, and 8 to 9. The
 * url, flag and dataString fields keep the chosen page, so reload, title clicks, result handling
 * and finish can act on it later.
 */
package com.solrano.gxs.mode.web.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.solrano.gxs.R;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityWebBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.mode.card.activity.AddAndDetailCardActivity;
import com.solrano.gxs.mode.goods.activity.SellGoodsSearchActivity;
import com.solrano.gxs.mode.im.activity.ChitChatActivity;
import com.solrano.gxs.mode.web.utils.MyWebChromeClient;
import com.solrano.gxs.mode.web.utils.MyWebViewClient;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.widget.ChildTitle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the title bar callback and as the reload button's click listener, so title presses and
 * reload presses are both routed by the current flag.
 */
public class WebActivity extends BaseActivity<ActivityWebBinding> implements ChildTitle.OnTitleOnClick,View.OnClickListener {
    /**
     * Set by the chosen flag method; onClick loads it again when the user taps reload.
     */
    private String url;
    /**
     * Read from the intent, with -1 meaning the extra is absent. It also decides what the save
     * text, returning results and finish do.
     */
    private int flag;
    /**
     * JSON text last pushed through "h5GetData", kept so reload can send the same data again; flag
     * 10 never sets it, so it stays null there.
     */
    private String dataString;
    /**
     * Current card taken from the shared DataUtils store; most flags send its cardId to the page.
     */
    private Card card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init and the flag methods run, because they reach every
        // view through mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        mBinding.setActivity(this);
        // Fetched before dispose because flags 1 through 6 read card.cardId while building the
        // page data.
        card = (Card) DataUtils.getInstance().getObject("card");
        init();
        // Runs after init so the WebView clients and shared bridge handlers are in place before
        // any page is loaded.
        dispose();
    }

    private void init() {
        WebSettings settings = mBinding.webView.getSettings();
        // 适用于所有sdk
        settings.setUseWideViewPort(true);//设定支持viewport
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // With no HTTP cache and no app cache, each load and each reload fetches the page afresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS弹窗
        settings.setAppCacheEnabled(false);//关闭应用缓存
        // TEXT_AUTOSIZING is only tried from API 19; any exception it throws is swallowed and the
        // default layout algorithm stays.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            try {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);// 设置页容适应屏幕大小属性
            }catch (Exception e){

            }
        }
        // From API 21, compatibility mode lets a secure page load some insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {//适配5.0(SDK>=21)，允许混合内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // DefaultHandler receives page messages sent without a registered handler name.
        mBinding.webView.setDefaultHandler(new DefaultHandler());
        MyWebViewClient client = new MyWebViewClient(mBinding.webView);
        client.setWebView(mBinding.webView);
        client.setFailureView(mBinding.failure);
        mBinding.webView.setWebViewClient(client);
        // The chrome client drives the progress bar while pages load.
        mBinding.webView.setWebChromeClient(new MyWebChromeClient().setProgressBar(mBinding.progressBar));
        // These three handlers are shared by every flag and tie the page's own loading state to
        // the activity's progress dialog; a reported load failure only closes the dialog.
        mBinding.webView.registerHandler("h5ShowLoading", (data, function) -> mContext.showProgressDialog());
        mBinding.webView.registerHandler("h5HideLoading", (data, function) -> mContext.closeProgressDialog());
        mBinding.webView.registerHandler("h5LoadFail", (data, function) -> mContext.closeProgressDialog());
        // The reload button sits with the failure view; onClick restores the page by loading url
        // and sending dataString again.
        mBinding.reload.setOnClickListener(this);
    }

    private void dispose() {
        // A missing extra gives -1, which shows a toast and closes the screen. Values other than
        // -1 and 1 to 10 match no case, so the view keeps its settings but nothing is loaded.
        flag = getIntent().getIntExtra("flag", -1);
        switch (flag) {
            case -1:
                ToastUtils.show("未识别flag");
                finish();
                break;
            case 1:
                flag1();
                break;
            case 2:
                flag2();
                break;
            case 3:
                flag3();
                break;
            case 4:
                flag4();
                break;
            case 5:
                flag5();
                break;
            case 6:
                flag6();
                break;
            case 7:
                flag7();
                break;
            case 8:
                flag8();
                break;
            case 9:
                flag9();
                break;
            case 10:
                flag10();
                break;
        }
    }

    /**
     * Customer detail page; it is the only flag that opens child pages for a result and refreshes
     * itself when they return.
     */
    private void flag1() {
        url = Constants.customerDetails;
        mBinding.webView.loadUrl(url);
        mBinding.title.setMiddleText("雷达详情");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);
        JSONObject json = new JSONObject();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A non-empty "title" extra replaces the default middle title and adds a left text label.
        if (StringUtils.isNotEmpty(title)) {
            mBinding.title.setLeftText("返回");
            mBinding.title.setMiddleText(title);
        }
        // When "action" equals "RankDetailsActivity", ignoring case, no cardId is added, so the
        // page gets only the caller's data and the tokens.
        String action = StringUtils.removeNull(intent.getStringExtra("action"));
        try {
            String extra = getIntent().getStringExtra("data");
            if (StringUtils.isNotEmpty(extra)) {
                // If the extra is not valid JSON the constructor throws, the catch only logs, and
                // json keeps the empty object made above, so the page receives "{}" with no tokens
                // or card id.
                json = new JSONObject(extra);
            } else {
                json = new JSONObject();
            }
            // Tokens are added after parsing, so they replace any same-named keys in the caller's
            // data.
            json.put("accessToken", IeouApplication.instance.getSessionVal("accessToken"));
            json.put("refreshToken", IeouApplication.instance.getSessionVal("refreshToken"));
            if (!action.equalsIgnoreCase("RankDetailsActivity")) {
                json.put("cardId", String.valueOf(card.cardId));
            }
        } catch (JSONException e) {
            L.d(e);
        }
        L.d(url);
        dataString = json.toString();
        mBinding.webView.callHandler("h5GetData", dataString, s -> L.d("h5GetData:" + s));
        // Opens a chat with the "userName" from the page; invalid JSON is only logged and no
        // screen opens.
        mBinding.webView.registerHandler("h5SendMessage", (data, function) -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String userName = jsonObject.optString("userName");
                Intent chatIntent = new Intent();
                chatIntent.setClass(mContext, ChitChatActivity.class);
                chatIntent.putExtra("userName", userName);
                startActivity(chatIntent);
            } catch (JSONException e) {
                L.d(e);
            }
        });
        mBinding.webView.registerHandler("h5GoEditData", (data, function) -> {
            try {
                Intent editIntent = new Intent(mContext, AddAndDetailCardActivity.class);
                JSONObject object = new JSONObject(data);
                editIntent.putExtra("openId", object.optString("openId"));
                startActivity(editIntent);
                // This page closes after opening the editor, so going back from the editor skips
                // the detail page.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mBinding.webView.registerHandler("h5GoTagSelection", (data, function) -> {
            L.d("h5GoTagSelection：" + data);
            Intent tagIntent = new Intent();
            // Tag selection (flag 5) and follow-up (flag 6) share request code 521; both report
            // RESULT_OK from finish, which makes onActivityResult refresh this page.
            tagIntent.putExtra("flag", 5);
            tagIntent.putExtra("data", data);
            tagIntent.setClass(mContext, WebActivity.class);
            startActivityForResult(tagIntent, 521);
        });
        mBinding.webView.registerHandler("h5GoToFollowUp", (data, function) -> {
            L.d("h5GoToFollowUp:" + data);
            Intent followUpIntent = new Intent();
            followUpIntent.putExtra("flag", 6);
            followUpIntent.putExtra("data", data);
            followUpIntent.setClass(mContext, WebActivity.class);
            startActivityForResult(followUpIntent, 521);
        });
    }

    private void flag2() {
        url = Constants.checkDetails;
        mBinding.webView.loadUrl(url);
        // The middle title comes from the "name" extra; the left text labels the back action.
        mBinding.title.setMiddleText(getIntent().getStringExtra("name"));
        mBinding.title.setLeftText("名片雷达");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);
        JSONObject json = new JSONObject();
        try {
            String extra = getIntent().getStringExtra("data");
            if (StringUtils.isNotEmpty(extra)) {
                json = new JSONObject(extra);
            } else {
                json = new JSONObject();
            }
            json.put("accessToken", IeouApplication.instance.getSessionVal("accessToken"));
            json.put("refreshToken", IeouApplication.instance.getSessionVal("refreshToken"));
            // put overwrites caller values: for example, data {"cardId":"7"} with a current card
            // id of 12 is sent as cardId "12" plus both tokens.
            json.put("cardId", String.valueOf(card.cardId));
        } catch (JSONException e) {
            L.d(e);
        }
        L.d(url);
        dataString = json.toString();
        mBinding.webView.callHandler("h5GetData", dataString, null);
        // The page payload is forwarded unchanged as the "data" of a new flag 1 screen, started
        // without a result request, so returning does not refresh this page.
        mBinding.webView.registerHandler("h5GoToCustomerDetails", (data, function) -> {
            Intent intent = new Intent();
            intent.setClass(mContext, WebActivity.class);
            intent.putExtra("flag", 1);
            intent.putExtra("data", data);
            startActivity(intent);
        });
    }

    private void flag3() {
        url = Constants.interactiveStatistical;
        mBinding.webView.loadUrl(url);
        mBinding.title.setMiddleText("互动统计");
        mBinding.title.setLeftText("名片雷达");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);
        JSONObject json = new JSONObject();
        try {
            String extra = getIntent().getStringExtra("data");
            if (StringUtils.isNotEmpty(extra)) {
                json = new JSONObject(extra);
            } else {
                json = new JSONObject();
            }
            json.put("accessToken", IeouApplication.instance.getSessionVal("accessToken"));
            json.put("refreshToken", IeouApplication.instance.getSessionVal("refreshToken"));
            json.put("cardId", String.valueOf(card.cardId));
        } catch (JSONException e) {
            L.d(e);
        }
        L.d(url);
        dataString = json.toString();
        mBinding.webView.callHandler("h5GetData", dataString, null);
        // Works like the lambda handlers elsewhere and forwards the page payload to a flag 2
        // screen.
        mBinding.webView.registerHandler("h5GoCheckDetails", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent();
                intent.setClass(mContext, WebActivity.class);
                intent.putExtra("flag", 2);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });
    }

    private void flag4() {
        url = Constants.editData;
        mBinding.webView.loadUrl(url);
        mBinding.title.setMiddleText("资料详情");
        mBinding.title.setLeftText("客户详情");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);
        // 从排名页进入时只读，不显示“保存”
        String action = getIntent().getStringExtra("action");
        if (StringUtils.removeNull(action).equalsIgnoreCase("RankDetailsActivity")) {
            // Read-only entry from the ranking page shows no save label.
            mBinding.title.setRightText("");
        } else {
            mBinding.title.setRightText("保存");
        }
        JSONObject json = new JSONObject();
        try {
            String extra = getIntent().getStringExtra("data");
            if (StringUtils.isNotEmpty(extra)) {
                json = new JSONObject(extra);
            } else {
                json = new JSONObject();
            }
            json.put("accessToken", IeouApplication.instance.getSessionVal("accessToken"));
            json.put("refreshToken", IeouApplication.instance.getSessionVal("refreshToken"));
            if (StringUtils.removeNull(action).equalsIgnoreCase("RankDetailsActivity")) {
                // Read-only mode sends onlyView true and no cardId; otherwise the card id is sent,
                // and the save text in onTitleClick asks the page to save through "h5SaveInfo".
                json.put("onlyView", Boolean.TRUE);
            } else {
                json.put("cardId", String.valueOf(card.cardId));
            }
        } catch (JSONException e) {
            L.d(e);
        }
        dataString = json.toString();
        mBinding.webView.callHandler("h5GetData", dataString, null);
    }

    private void flag5() {
        // Started by flag 1 for a result; any finish, even the back press, returns RESULT_OK.
        url = Constants.tagSelection;// 《标签选择》
        mBinding.webView.loadUrl(url);
        mBinding.title.setMiddleText("标签选择");
        mBinding.title.setLeftText("客户详情");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);
        JSONObject json = new JSONObject();
        try {
            String extra = getIntent().getStringExtra("data");
            if (StringUtils.isNotEmpty(extra)) {
                json = new JSONObject(extra);
            } else {
                json = new JSONObject();
            }
            json.put("accessToken", IeouApplication.instance.getSessionVal("accessToken"));
            json.put("refreshToken", IeouApplication.instance.getSessionVal("refreshToken"));
            json.put("cardId", String.valueOf(card.cardId));
        } catch (JSONException e) {
            L.d(e);
        }
        dataString = json.toString();
        mBinding.webView.callHandler("h5GetData", dataString, null);
    }

    private void flag6() {
        url = Constants.toFollowUp;// 《跟进》
        mBinding.webView.loadUrl(url);
        mBinding.title.setMiddleText("跟进");
        mBinding.title.setLeftText("取消");
        // With the back icon hidden, the left text serves as cancel; it still goes through
        // onTitleClick and finish, so it still reports RESULT_OK.
        mBinding.title.setLeftImg0Width();// 设置不可见
        mBinding.title.setOnTitleOnClick(this);
        JSONObject json = new JSONObject();
        try {
            String extra = getIntent().getStringExtra("data");
            if (StringUtils.isNotEmpty(extra)) {
                json = new JSONObject(extra);
            } else {
                json = new JSONObject();
            }
            json.put("accessToken", IeouApplication.instance.getSessionVal("accessToken"));
            json.put("refreshToken", IeouApplication.instance.getSessionVal("refreshToken"));
            json.put("cardId", String.valueOf(card.cardId));
        } catch (JSONException e) {
            L.d(e);
        }
        dataString = json.toString();
        mBinding.webView.callHandler("h5GetData", dataString, null);
    }

    private void flag7() {
        url = Constants.mall;// 《商城首页》
        L.d(url);
        mBinding.webView.loadUrl(url);

        mBinding.title.setMiddleText("工效社商城");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        // “搜索”：跳转到《产品搜索》页
        mBinding.title.setRightImgResource(R.mipmap.boss_radar_search);
        // Mall pages install their own title listener in place of this activity, so onTitleClick
        // is not used here; left closes the screen and the right search icon opens product search.
        mBinding.title.setOnTitleOnClick(event -> {
            switch (event) {
                case left:
                    finish();
                    break;
                case rightImg:
                    startActivity(new Intent(mContext, SellGoodsSearchActivity.class));
                    break;
            }
        });
        JSONObject json = new JSONObject();
        try {
            String extra = getIntent().getStringExtra("data");
            if (StringUtils.isNotEmpty(extra)) {
                json = new JSONObject(extra);
            } else {
                json = new JSONObject();
            }
            json.put("accessToken", IeouApplication.instance.getSessionVal("accessToken"));
            // Mall pages (flags 7, 8 and 9) get only the caller's data and the tokens, never a
            // cardId.
            json.put("refreshToken", IeouApplication.instance.getSessionVal("refreshToken"));
        } catch (JSONException e) {
            L.d(e);
        }
        dataString = json.toString();
        mBinding.webView.callHandler("h5GetData", dataString, null);
        // Both mall handlers open a new instance with the page payload: the list as flag 8 and a
        // product as flag 9.
        mBinding.webView.registerHandler("h5GoGoodsList", (data, function) -> {
            Intent intent = new Intent();
            intent.setClass(mContext, WebActivity.class);
            intent.putExtra("flag", 8);
            intent.putExtra("data", data);
            startActivity(intent);
        });
        mBinding.webView.registerHandler("h5GoGoodsDetails", (data, function) -> {
            Intent intent = new Intent();
            intent.setClass(mContext, WebActivity.class);
            intent.putExtra("flag", 9);
            intent.putExtra("data", data);
            startActivity(intent);
        });
    }

    private void flag8() {
        url = Constants.goodsList;// 《产品列表》
        L.d(url);
        mBinding.webView.loadUrl(url);
        mBinding.title.setLeftText("工效社商城");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setRightImgResource(R.mipmap.boss_radar_search);
        // “搜索”：跳转到《产品搜索》页
        mBinding.title.setOnTitleOnClick(event -> {
            switch (event) {
                case left:
                    finish();
                    break;
                case rightImg:
                    startActivity(new Intent(mContext, SellGoodsSearchActivity.class));
                    break;
            }
        });

        // The private preference file "f" records whether the mall guide should be hidden; it
        // reads false until the first callback below has run.
        SharedPreferences sharedPreferences = getSharedPreferences("f", Context.MODE_PRIVATE);
        Boolean shouldHideMallGuide = sharedPreferences.getBoolean("shouldHideMallGuide", false);
        JSONObject json = new JSONObject();
        try {
            String extra = getIntent().getStringExtra("data");
            if (StringUtils.isNotEmpty(extra)) {
                json = new JSONObject(extra);
            } else {
                json = new JSONObject();
            }

            // The page receives the stored value read above, so the guide state in this push
            // reflects earlier visits only.
            json.put("shouldHideMallGuide", shouldHideMallGuide);
            json.put("accessToken", IeouApplication.instance.getSessionVal("accessToken"));
            json.put("refreshToken", IeouApplication.instance.getSessionVal("refreshToken"));
        } catch (JSONException e) {
            L.d(e);
        }
        dataString = json.toString();
        // The callback runs when the page answers "h5GetData" and stores true, so every later
        // visit sends shouldHideMallGuide true.
        mBinding.webView.callHandler("h5GetData", dataString, data -> {
            // 回调后不再显示商城引导
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("shouldHideMallGuide", true);
            editor.apply();
        });
        // Same route as in flag 7: a product tap opens a flag 9 screen with the page payload.
        mBinding.webView.registerHandler("h5GoGoodsDetails", (data, function) -> {
            Intent intent = new Intent();
            intent.setClass(mContext, WebActivity.class);
            intent.putExtra("flag", 9);
            intent.putExtra("data", data);
            startActivity(intent);
        });
    }


    private void flag9() {
        url = Constants.goodsDetails;// 《产品详情》
        L.d(url);
        mBinding.webView.loadUrl(url);
        mBinding.title.setMiddleText("商品详情");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);

        JSONObject json = new JSONObject();
        try {
            String extra = getIntent().getStringExtra("data");
            if (StringUtils.isNotEmpty(extra)) {
                json = new JSONObject(extra);
            } else {
                json = new JSONObject();
            }

            json.put("accessToken", IeouApplication.instance.getSessionVal("accessToken"));
            json.put("refreshToken", IeouApplication.instance.getSessionVal("refreshToken"));
        } catch (JSONException e) {
            L.d(e);
        }
        dataString = json.toString();
        mBinding.webView.callHandler("h5GetData", dataString, null);
    }

    /**
     * Only loads a fixed page with a title; no data is pushed and no page handlers are registered.
     */
    private void flag10() {
        url = "http://privacy.example/";
        L.d(url);
        mBinding.webView.loadUrl(url);
        mBinding.title.setMiddleText("隐私政策");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        switch (event) {
            case left:
                finish();
                break;
            case rightText:
                // The right text only acts on flag 4, where it asks the page to save with an empty
                // payload; other flags ignore it.
                if (flag == 4) {
                    mBinding.webView.callHandler("h5SaveInfo", "", null);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only flag 1 reacts to returns, and only for its 521 requests that end with RESULT_OK, by
        // asking the page to reload its data through "h5RefreshPage".
        if (flag == 1 && requestCode == 521 && resultCode == Activity.RESULT_OK) {
            mBinding.webView.callHandler("h5RefreshPage", "", null);
        }
    }

    @Override
    public void finish() {
        // Placing this in finish covers every call to it, including the title's left press and the
        // cancel text, so these pages always report RESULT_OK.
        if (flag == 4 || flag == 5 || flag == 6) { // 通知上一页刷新
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload:
                // Reloads the saved url and sends the saved dataString again, so the page gets the
                // same tokens and ids as at start; for flag 10 the payload is null.
                mBinding.webView.loadUrl(url);
                mBinding.webView.callHandler("h5GetData", dataString, null);
                break;
        }

    }
}
