/*
 * A RecyclerView scroll listener that reports when the list can no longer scroll down.
 */
package com.solrano.gxs.widget;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 滚动监听：列表滚到底部（不能再向下滚动）时回调 onScrolledToBottom，用来加载下一页。
 */
public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This is checked on every scroll callback, so one arrival at the bottom can call
        // onScrolledToBottom several times.
        if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        }
    }

    /**
     * 已滚到底部
     */
    public void onScrolledToBottom() {
    }
}
