/*
 * Passes page load progress to an optional listener and an optional progress bar. The setters
 * return this so they can be chained. The bar is hidden at 100 and shown with the current value
 * otherwise.
 */
package com.solrano.gxs.mode.web.utils;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class MyWebChromeClient extends WebChromeClient {

    private OnProgressChanged onProgressChanged;

    public MyWebChromeClient() {

    }

    private ProgressBar progressBar;

    public MyWebChromeClient setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    public MyWebChromeClient setOnProgressChanged(OnProgressChanged onProgressChanged) {
        this.onProgressChanged = onProgressChanged;
        return this;
    }

    /**
     * 显示进度
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (onProgressChanged != null) {
            onProgressChanged.onProgressChanged(newProgress);
        }
        if (progressBar != null) {
            // For example, 40 shows the bar at 40 and 100 hides it; a later load below 100 shows
            // it again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }

    public interface OnProgressChanged {
        void onProgressChanged(int newProgress);
    }
}
