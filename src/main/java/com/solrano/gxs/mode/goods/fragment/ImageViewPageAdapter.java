/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view at the given
 * position to the container and returns that same view as the page key, which is why
 * isViewFromObject compares by identity, and destroyItem removes it again; no view is ever created
 * here.
 */
package com.solrano.gxs.mode.goods.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImageViewPageAdapter extends PagerAdapter {
    private List<View> views;

    public ImageViewPageAdapter(List<View> views)
    {
        this.views = views;
    }
    /**
     * 获得size
     */
    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 是从ViewGroup中移出当前View
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    /**
     * 返回一个对象
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }
}
