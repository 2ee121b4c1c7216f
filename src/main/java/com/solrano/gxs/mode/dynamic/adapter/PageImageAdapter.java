/*
 * Pages through local image files in a ViewPager, with one ImgLook per path in list; callers fill
 * that list through getList. Created pages are kept in viewList and tagged with their position.
 * instantiateItem reuses a page whose tag matches, and destroyItem removes that page from both the
 * container and viewList. setPrimaryItem records the page currently shown so that getView can
 * return it.
 */
package com.solrano.gxs.mode.dynamic.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.widget.ImgLook;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PageImageAdapter extends PagerAdapter {

    private Activity activity;
    private View view = null;

    public PageImageAdapter(Activity a) {
        activity = a;
        list = new ArrayList<>();
        viewList = new ArrayList<>();
    }

    private List<String> list;
    private List<View> viewList;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View cachedView = null;
        for (View v : viewList) {
            // Every page in viewList is tagged before it is stored, so the Integer cast always has
            // a value; if several pages match, the last one wins.
            if (position == (Integer) v.getTag()) {
                cachedView = v;
            }
        }
        if (cachedView != null) {
            // A reused page is returned without being added to the container again.
            return cachedView;
        }
        String s = list.get(position);
        ImgLook img = new ImgLook(activity);
        // Empty paths, missing files and zero-length files leave the page blank instead of loading
        // an image.
        if (StringUtils.isNotEmpty(s)) {
            File f = new File(s);
            if (f.exists() && f.length() > 0) {
                Glide.with(activity).load(new File(s)).into(img);
            }
        }

        ViewGroup.LayoutParams l = img.getLayoutParams();
        if (l == null) {
            l = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            l.width = ViewGroup.LayoutParams.MATCH_PARENT;
            l.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // MATCH_PARENT in both directions makes each image fill the pager.
        img.setLayoutParams(l);

        viewList.add(img);
        img.setTag(position);

        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View cachedView = null;
        for (View v : viewList) {
            if (position == (Integer) v.getTag()) {
                cachedView = v;
            }
        }
        if (cachedView != null) {
            container.removeView(cachedView);
            viewList.remove(cachedView);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public List<String> getList() {
        return list;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        view = (View) object;
    }

    public View getView() {
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // 让页面在 notifyDataSetChanged 时重新创建
        return POSITION_NONE;
    }
}
