/*
 * Serves ViewPager pages from a fixed list of fragments, one page per entry, with optional titles
 * from a parallel list.
 */
package com.solrano.gxs.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的碎片适配器，titles 为每页标题（可为 null）
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With titles null no page has a title; otherwise titles needs an entry for each fragment
        // index, or get throws IndexOutOfBoundsException.
        return titles == null ? null : titles.get(position);
    }
}
