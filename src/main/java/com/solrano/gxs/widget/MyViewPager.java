/*
 * A ViewPager that gives up swipes while the current page's ImgLook is zoomed or moved off its
 * fitted position, so the image can pan instead.
 */
package com.solrano.gxs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	private int position = 0;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Pages must tag their ImgLook with the boxed page index; any other view carrying that tag
		// fails the cast.
		ImgLook img = (ImgLook) this.findViewWithTag(position);
		if(img != null && !img.canSliding())
		{
			return false;
		}
		else
		{
		return super.onTouchEvent(ev);
		}

	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		ImgLook img = (ImgLook) this.findViewWithTag(position);
		if(img != null && !img.canSliding())
		{
			return false;
		}
		else
		{
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	protected void onPageScrolled(int position, float positionOffset,
								  int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);

		// The leftmost visible page, used as the tag to look up.
		this.position = position;

	}
}
