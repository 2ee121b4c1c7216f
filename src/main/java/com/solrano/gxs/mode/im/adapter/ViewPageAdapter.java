/*
 * Supplies the image pages of a ViewPager from a list of path or URL strings that the caller fills
 * through getList. Each page is an ImgLook built in instantiateItem, tagged with its position and
 * kept in viewList until destroyItem detaches it. Strings starting with "http", or every string
 * once setHttp(true) has been called, are loaded through MyUtils.getHeadUrl. All other strings are
 * loaded as local files.
 */
package com.solrano.gxs.mode.im.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.widget.ImgLook;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片的viewPage的adapter
 */

public class ViewPageAdapter extends PagerAdapter {

    private List<String> list;
    /**
     * Pages currently built, found again by their Integer tag, which equals the position each was
     * created for.
     */
    private List<View> viewList;
    private Activity activity;

    public ViewPageAdapter(Activity activity) {
        this.activity=activity;
        list=new ArrayList<>();
        viewList=new ArrayList<>();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v=null;
        // A page already built for this position is returned as it is, without being added to the
        // container a second time.
        for (View page : viewList) {
            if (position==(int)page.getTag()) v=page;
        }
        if (v!=null) {
            return v;
        }
        String url=list.get(position);
        ImgLook img=new ImgLook(activity);
        // An empty string still produces a clickable page, just with no image loaded.
        if (StringUtils.isNotEmpty(url)) {
            if (url.startsWith("http")||http) Glide.with(activity).load(MyUtils.getHeadUrl(url)).into(img);
            else Glide.with(activity).load(new File(url)).into(img);
        }
        img.setOnClickListener(onClickListener);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Makes the page fill the pager whether or not the new view already has layout params.
        if (params==null) params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        else {
            params.width=ViewGroup.LayoutParams.MATCH_PARENT;
            params.height=ViewGroup.LayoutParams.MATCH_PARENT;
        }
        img.setLayoutParams(params);
        viewList.add(img);
        img.setTag(position);
        container.addView(img);
        return img;
    }

    private View.OnClickListener onClickListener;
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener=onClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild the pages, so changes to
        // the list reach pages that were already built.
        return POSITION_NONE;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v=null;
        for (View page : viewList) {
            if (position==(int)page.getTag()) v=page;
        }
        if (v!=null) {
            container.removeView(v);
            viewList.remove(v);
        }
    }

    public List<String> getList() {
        return list;
    }

    private View view=null;
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the page the pager reports as current, which getView then returns to callers.
        view = (View) object;
    }
    public View getView() {
        return view;
    }

    private boolean http=false;
    public void setHttp(boolean http) {
        this.http=http;
    }
}
