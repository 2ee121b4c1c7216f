/*
 * Draws a double frame inside the padding of a LinearLayout: a translucent outer rectangle and an
 * opaque one inset 4 dp, sharing one Paint that onDraw changes between them.
 */
package com.solrano.gxs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
	Paint paint = new Paint();

	public MyLinearLayout(Context context) {
		this(context, null);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff3296fa);
		paint.setStyle(Paint.Style.STROKE);
		// A ViewGroup skips onDraw unless told it draws.
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The outer frame uses whatever stroke width the paint holds: hairline on the first draw,
		// 1 dp afterwards, since the paint keeps the width set below.
		paint.setAlpha(0x72);

		canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), paint);


		float strokeWidth =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1, getResources().getDisplayMetrics());

		paint.setStrokeWidth(strokeWidth);
		paint.setAlpha(0xff);

		float inset =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				4, getResources().getDisplayMetrics());

		canvas.drawRect(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - inset - getPaddingRight(), getHeight() - inset - getPaddingBottom(), paint);
	}
}
