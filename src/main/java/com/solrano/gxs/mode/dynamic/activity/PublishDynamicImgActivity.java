/*
 * Full-screen pager over the images passed in the list extra, starting at index i, with the title
 * showing position over total. The right title action removes the image on show. finish returns
 * the remaining list with RESULT_OK only when its size differs from the starting size, so the
 * caller replaces its own list only after a deletion.
 */
package com.solrano.gxs.mode.dynamic.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.mode.dynamic.adapter.PageImageAdapter;
import com.solrano.gxs.widget.ChildTitle;

import java.util.ArrayList;
import java.util.List;

public class PublishDynamicImgActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ChildTitle.OnTitleOnClick {
    private ChildTitle childTitle;
    private ViewPager viewPage;
    private List<String> list;
    private PageImageAdapter adapter;
    /**
     * Index of the page on show: it starts at the requested index, changes with every page
     * selection, and is the entry the delete action removes.
     */
    private int selectPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic_img);

        viewPage = findViewById(R.id.viewPage);
        adapter = new PageImageAdapter(this);
        viewPage.setAdapter(adapter);
        // list is the adapter's own backing list, so changes made to it appear in the pager after
        // notifyDataSetChanged.
        list = adapter.getList();

        ArrayList<String> images = getIntent().getStringArrayListExtra("list");
        list.addAll(images);
        adapter.notifyDataSetChanged();
        int i = getIntent().getIntExtra("i", 0);
        viewPage.setCurrentItem(i);

        childTitle = findViewById(R.id.title);
        childTitle.setMiddleText((i + 1) + "/" + images.size());
        childTitle.setMiddleTitleTypeface(Typeface.NORMAL);

        viewPage.addOnPageChangeListener(this);
        childTitle.setOnTitleOnClick(this);
        selectPosition = i;
        // Size on entry; finish compares the current size against it to decide whether to send a
        // result.
        initSize = list.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPosition = position;
        childTitle.setMiddleText((position + 1) + "/" + list.size());
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent titleEvent) {
        switch (titleEvent) {
            case left:
                finish();
                break;
            case rightText:
                if (list.size() > 0) {
                    list.remove(selectPosition);
                    if (list.size() == 0) {
                        // Deleting the last image closes the screen, which sends back the
                        // now-empty list.
                        finish();
                    }
                    adapter.notifyDataSetChanged();
                    // The title keeps the same index over the new count: deleting at the 2nd of 4
                    // shows 2/3.
                    childTitle.setMiddleText((selectPosition + 1) + "/" + list.size());
                }
                break;
        }
    }

    private int initSize=0;

    @Override
    public void finish() {
        if (initSize != list.size()) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("list", (ArrayList<String>) list);
            setResult(RESULT_OK, intent);
        }
        super.finish();
        System.gc();
    }
}
