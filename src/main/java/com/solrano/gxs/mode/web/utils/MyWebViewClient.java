package com.solrano.gxs.mode.web.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * After each load, shows either the web view or the failure view, depending on whether the main
 * page reported an error during that load.
 */
public class MyWebViewClient extends BridgeWebViewClient {
    //加载失败没有
    private boolean error = false;
    /**
     * Typed as View, so any view can be toggled. It is independent of the BridgeWebView given to
     * the constructor.
     */
    private View webView;
    private View failureView;

    public MyWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Reset at every page start so an earlier failure does not mark the next load. The page is
        // shown until the load finishes.
        error = false;
        if (this.webView != null) {
            this.webView.setVisibility(View.VISIBLE);
        }
        if (failureView != null) {
            failureView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        //加载失败
        if (error) {
            if (this.webView != null) {
                this.webView.setVisibility(View.GONE);
            }
            if (failureView != null) {
                failureView.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.webView != null) {
                this.webView.setVisibility(View.VISIBLE);
            }
            if (failureView != null) {
                failureView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload fires for any failed resource, not only the main page. Only a failed main
        // page hides the page; a failing subresource leaves it shown.
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            this.error = true;
        }
    }

    /**
     * The older overload sets the same flag, so errors are caught on platforms that only call this
     * one.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.error = true;
    }

    public void setWebView(View webView) {
        this.webView = webView;
    }

    public void setFailureView(View failureView) {
        this.failureView = failureView;
    }
}
