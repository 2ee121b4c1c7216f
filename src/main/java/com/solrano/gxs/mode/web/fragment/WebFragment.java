/*
 * Shows a bridge web view page and links it to native screens. onActivityCreated runs init first,
 * which sets up the web view settings, the load and progress clients, the loading-dialog handlers
 * and the reload button. It then runs flag0 when the arguments' flag is 0. flag0 loads a fixed
 * page, sends the page the session tokens and card id through "h5GetData", and registers handlers
 * that open WebActivity with flag 1, 2 or 3. The url and dataString that flag0 stores are reused
 * by the reload button.
 */
package com.solrano.gxs.mode.web.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.solrano.gxs.R;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.FragmentWebBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.mode.web.utils.MyWebChromeClient;
import com.solrano.gxs.mode.web.utils.MyWebViewClient;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;

import org.json.JSONObject;

/**
 * 网页界面
 */
public class WebFragment extends BaseFragment<FragmentWebBinding> implements View.OnClickListener {
    private boolean loadingSuccess = false;
    /**
     * Set only in flag0; the reload button loads it again.
     */
    private String url;
    /**
     * JSON payload of tokens and card id sent under "h5GetData"; it is kept so that a reload
     * resends the same payload.
     */
    private String dataString;

    //0: 进入url = Constants.businessCardRadar; 请求数据
    private int flag;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_web, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before flag0 so that the clients and handlers are in place before the first load
        // starts.
        init();

        Bundle bundle = getArguments();
        // With no arguments nothing is loaded, and the page stays blank.
        if (bundle == null) {
            return;
        }
        // getInt returns 0 when "flag" is absent, so a bundle without that key still takes the
        // flag0 path.
        flag = bundle.getInt("flag");
        if (flag == 0) {
            flag0();
        }
    }

    private void init() {
        WebSettings webSettings = mBinding.webView.getSettings();
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //设置是否出现缩放工具
        webSettings.setBuiltInZoomControls(false);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Every load goes to the network, so a reload fetches the page again instead of showing a
        // cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This setting exists only from API 21; compatibility mode lets a secure page load
            // some insecure content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TEXT_AUTOSIZING exists only from API 19.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }

        // Receives page messages that name no registered handler.
        mBinding.webView.setDefaultHandler(new DefaultHandler());
        // The constructor argument is for the bridge base class; the views set below are the ones
        // it swaps between a loaded page and the failure view.
        MyWebViewClient myWebViewClient = new MyWebViewClient(mBinding.webView);

        myWebViewClient.setWebView(mBinding.webView);
        myWebViewClient.setFailureView(mBinding.failure);
        mBinding.webView.setWebViewClient(myWebViewClient);
        mBinding.webView.setWebChromeClient(new MyWebChromeClient()
                .setProgressBar(mBinding.progressBar));

        //显示加载框
        mBinding.webView.registerHandler("h5ShowLoading", (data, function) -> {
            // The page controls the dialog: this handler opens it, and h5HideLoading or h5LoadFail
            // closes it. No reply is sent back to the page.
            mContext.showProgressDialog();
            L.d("展示");

        });
        //隐藏加载框
        mBinding.webView.registerHandler("h5HideLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mContext.closeProgressDialog();
                L.d("关闭");
            }
        });
        //数据加载失败
        mBinding.webView.registerHandler("h5LoadFail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mContext.closeProgressDialog();
                L.d("失败");
            }
        });

        mBinding.reload.setOnClickListener(this);
    }


    private void flag0() {
        url = Constants.businessCardRadar;
        mBinding.webView.loadUrl(url);



        JSONObject jsonObject = new JSONObject();

        try {
            // org.json drops a key whose value is null, so a missing session value leaves that key
            // out.
            jsonObject.put("accessToken", IeouApplication.instance.getSessionVal("accessToken"));
            jsonObject.put("refreshToken", IeouApplication.instance.getSessionVal("refreshToken"));
            Card card = (Card) DataUtils.getInstance().getObject("card");
            // The card id is added only when a card is stored and it has an id, so the payload may
            // hold only the tokens.
            if (card != null && card.cardId != null) {
                jsonObject.put("cardId", String.valueOf(card.cardId));
            }

        } catch (Exception e) {
            // On an exception the payload keeps whatever keys were put before the failure and is
            // still sent.
            L.d(e);
        }
        L.d(url);
        dataString = jsonObject.toString();
        // The page's reply is only logged.
        mBinding.webView.callHandler("h5GetData", dataString, data -> L.d(data));

        //客户详情
        mBinding.webView.registerHandler("h5GoToCustomerDetails", (data, function) -> {
            L.d("h5GoToCustomerDetails:" + data);
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebActivity.class);
            intent.putExtra("flag", 1);
            intent.putExtra("data", data);
            startActivity(intent);

        });
        //查看名片
        mBinding.webView.registerHandler("h5GoCheckDetails", (data, function) -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebActivity.class);
            intent.putExtra("flag", 2);
            intent.putExtra("data", data);
            startActivity(intent);

        });
        //互动统计
        mBinding.webView.registerHandler("h5GoInteractiveStatistical", (data, function) -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebActivity.class);
            intent.putExtra("flag", 3);
            intent.putExtra("data", data);
            startActivity(intent);

        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload:
                mBinding.webView.loadUrl(url);
                // Resends the stored payload with no reply callback; if flag0 never ran, url and
                // dataString are still unset.
                mBinding.webView.callHandler("h5GetData", dataString, null);
                break;
            default:
                break;
        }
    }
}
