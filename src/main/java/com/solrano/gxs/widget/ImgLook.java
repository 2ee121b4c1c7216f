/*
 * Shows a drawable that can be pinch-zoomed, dragged and double-tap zoomed, all by editing one
 * Matrix under the MATRIX scale type. onMeasure fits and centres the drawable, stores that fitted
 * rectangle in rectF and makes its scale the floor, and drags and the border check keep a zoomed
 * image from uncovering that rectangle. Double taps post a ScaleThread runnable that steps the
 * scale while touchEnabled blocks other gestures, and canSliding tells MyViewPager whether the
 * image rests exactly on its fitted rectangle.
 */
package com.solrano.gxs.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ImgLook extends ImageView implements
		ScaleGestureDetector.OnScaleGestureListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * The single transform for the drawable; zooms and pans are post-operations on it, and
	 * onMeasure overwrites it, so each measure pass discards the current zoom and pan.
	 */
	private Matrix matrix;

	private int drawableWidth;
	private int drawableHeight;


	private final float[] matrixValues = new float[9];

	private boolean first = true;

	/**
	 * Absolute limits on MSCALE_X, not multiples of the fitted scale; onMeasure replaces scaleMin
	 * with the fit scale.
	 */
	private float scaleMax = 500f;
	private float scaleMin = 0.0005f;

	private ScaleGestureDetector scaleGestureDetector;
	private float lastX = 0;
	private float lastY = 0;

	private int width = 0;

	private int height = 0;

	/**
	 * The drawable's bounds at the fitted scale and centred position, the fixed frame that drags,
	 * the border check and canSliding compare against.
	 */
	private RectF rectF = new RectF();

	private GestureDetector gestureDetector;

	public ImgLook(Context context) {
		this(context, null);
	}

	private int lastPointerCount = 0;

	public ImgLook(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);

		matrix = new Matrix();

		scaleGestureDetector = new ScaleGestureDetector(context, this);


		getViewTreeObserver().addOnGlobalLayoutListener(this);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDoubleTap(MotionEvent e) {

				float targetScale;

				if(canSliding())
				{
					// very tall images zoom to fill the width, others double
					if(drawableWidth != 0 && (drawableHeight/drawableWidth)>4)
					{
						// Multiplied by scaleMin below, this gives an absolute scale of width /
						// drawableWidth. Integer division: 100x500 gives 5 and qualifies, 100x450
						// gives 4 and does not.
						targetScale = width/(drawableWidth*scaleMin);
					}
					else{
						targetScale = 2  ;
					}
				}
				else
				{
					// Already zoomed or moved: animate back to scaleMin.
					targetScale = 1  ;
				}


				ScaleThread scaleThread = new ScaleThread(
						targetScale * scaleMin);
				// Drags and pinches stay blocked until ScaleThread reaches its target and
				// re-enables them.
				touchEnabled = false;
				postDelayed(scaleThread, 16);
				return super.onDoubleTap(e);
			}


			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Clicks fire only once the detector has ruled out a double tap.
				if (onClickListener != null) {
					onClickListener.onClick(ImgLook.this);
				}
				return super.onSingleTapConfirmed(e);
			}
		});
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		onClickListener = l;

	}

	// Animates the scale step by step toward the target scale
	public class ScaleThread extends Thread {
		private float to = 0;
		private float factor = 1;

		/**
		 * Posted with postDelayed, so run executes on the UI thread, one step per 16 ms, reposting
		 * itself; the step direction is fixed here from the scale at creation.
		 */
		public ScaleThread(float to) {
			super();
			this.to = to;
			if(to>getScale())
			{
				factor = 1.07f;
			}
			else{
				factor = 0.93f;
			}
		}

		@Override
		public void run() {

				if ((to < getScale() && factor < 1)||(to > getScale() && factor > 1)) {
					if(factor>1)
					{
						// Trim the last step to land on the target: 1 to 2 takes ten 1.07 steps to
						// about 1.967, then a factor of about 1.017.
						if(getScale()*factor>to)
						{
							factor = to/getScale();
						}
					}
					else
					{
						if(getScale()*factor<to)
						{
							factor = to/getScale();
						}
					}
					matrix.postScale(factor, factor,
							width / 2,
							height / 2);
					checkBorderAndCenterWhenScale();
					setImageMatrix(matrix);
					postDelayed(this, 16);
				} else {
					// back at the minimum scale: snap to the fitted position
					if (to == scaleMin) {
						RectF rf = getDrawableRectf();
						// Offsets that put the image's top-left back on the fitted rectangle's, so
						// canSliding can report true again.
						float left = rectF.left - rf.left;
						float top = rectF.top - rf.top;
						matrix.postTranslate(left, top);
						setImageMatrix(matrix);
					}

					touchEnabled = true;

				}

		}
	}



	/**
	 * Shifts the matrix so no edge of a zoomed image sits inside the fitted rectangle; at or below
	 * scaleMin nothing moves. When both left and right edges are inside, the right-side correction
	 * wins because it is assigned last.
	 */
	private void checkBorderAndCenterWhenScale() {
		float deltaX = 0.0f;
		float deltaY = 0.0f;

		RectF rect = getDrawableRectf();

		float scale = getScale();

		if (scale > scaleMin) {

			if (rect.left > rectF.left) {
				deltaX = -rect.left;
				deltaX += rectF.left;
			}

			if (rect.right < rectF.right) {
				deltaX = rectF.right - rect.right;
			}

			if (rect.top > rectF.top) {
				deltaY = -(rect.top - rectF.top);
			}

			if (rect.bottom < rectF.bottom) {
				deltaY = rectF.bottom - rect.bottom;
			}

		}


		matrix.postTranslate(deltaX, deltaY);

	}

	private boolean touchEnabled = true;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tap detector sees every event, even during an animation, so taps still register
		// while touchEnabled is false.
		gestureDetector.onTouchEvent(event);

		if(!touchEnabled)
		{

			return true;
		}

		scaleGestureDetector.onTouchEvent(event);


		RectF rf = getDrawableRectf();

		// 根据触摸点数量进行处理
		int pointerCount = event.getPointerCount();

		float x = 0;
		float y = 0;

		// 查找所有触摸点坐标，并计算他们的一个均值
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}

		// 平均坐标
		x = x / pointerCount;
		y = y / pointerCount;

		// 触摸的数量和上一次点击的数量不一致，将新的点坐标设置为均值坐标。
		if (lastPointerCount != pointerCount) {
			lastX = x;
			lastY = y;
		}

		lastPointerCount = pointerCount;

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				lastX = x;
				lastY = y;

				break;
			case MotionEvent.ACTION_MOVE:
				float dx = x - lastX;
				float dy = y - lastY;

				// 超出左边界
				if (rf.left + dx > rectF.left && dx > 0) {
					// Clamp so the left edge stops at the fitted left: rf.left -10, fitted 0, dx
					// 30 gives dx 10.
					dx = rectF.left - rf.left;
				}
				// 超出右边界
				if (rf.right + dx < rectF.right && dx < 0) {

					dx = rectF.right - rf.right;
				}

				// 超出上边界
				if (rf.top + dy > rectF.top && dy > 0) {
					dy = rectF.top - rf.top;
				}

				// 超出下边界
				if (rf.bottom + dy < rectF.bottom && dy < 0) {
					dy = rectF.bottom - rf.bottom;
				}

				if (getDrawable() != null) {
					matrix.postTranslate(dx, dy);
					this.setImageMatrix(matrix);
				}


				lastX = x;
				lastY = y;
				break;

			case MotionEvent.ACTION_UP:
         lastPointerCount = 0;
				break;
		}
                return  true;

	}

	/**
	 * Maps the intrinsic bounds through the matrix; with no drawable it returns an empty rectangle
	 * at the origin.
	 */
	public RectF getDrawableRectf() {

		RectF rf = new RectF();

		Drawable d = this.getDrawable();
		if (d != null) {
			rf.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rf);
		}

		return rf;
	}

	/**
	 * MSCALE_X equals the zoom because the matrix only ever gets uniform scales and translations.
	 */
	private float getScale() {
		matrix.getValues(matrixValues);

		return matrixValues[Matrix.MSCALE_X];
	}

	private View.OnClickListener onClickListener ;

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		float scaleFactor = detector.getScaleFactor();

		if (getDrawable() == null) {
			return true;
		}

		if ( ( (scale < scaleMax && scaleFactor > 1.0f)
				|| (scale > scaleMin && scaleFactor < 1.0f) ) ) {

			if ((scaleFactor * scale) < scaleMin) {
				// Clamp to exactly scaleMin: scale 0.5, min 0.4, factor 0.5 becomes 0.8.
				scaleFactor = scaleMin / scale;
			}

			if ((scaleFactor * scale) > scaleMax) {
				// A step past scaleMax is dropped whole, not trimmed.
				scaleFactor = 1f;
			}
			// 进行缩放
			matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
					detector.getFocusY());



			setImageMatrix(matrix);

		}


		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		Drawable drawable = getDrawable();

		if (null == drawable) {
			return;
		}

		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();

		drawableWidth = dw;
		drawableHeight = dh;


		int width = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
		int height = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();

		this.width = width;
		this.height = height;

		// scale that fits the whole drawable inside the view
		float dscale = 1f;


		// Shrinks when the drawable overflows; in the final branch both fit, so the smaller ratio
		// enlarges it: 500x500 in 1000x2000 gives 2.
		if (dw > width && dh > height) {
			dscale = width / (float) dw;
			float fh = height / (float) dh;
			if (dscale > fh) {
				dscale = fh;
			}
		}
		else if (dw > width && dh < height) {
			dscale = width / (float) dw;
		}
		else if (dw < width && dh > height) {
			dscale = height / (float) dh;
		} else {
			dscale = width / (float) dw;
			float fh = height / (float) dh;
			if (dscale > fh) {
				dscale = fh;
			}
		}

		matrix.setScale(dscale, dscale,0.5f,0.5f);

		// offsets that center the scaled drawable
		int transX = 0;
		int transY = 0;

		transY = height / 2 - (int) (dh * dscale) / 2;
        transX = width / 2 - (int) (dw * dscale) / 2;
        matrix.postTranslate(transX, transY);


		setImageMatrix(matrix);

		rectF.set(0, 0, dw, dh);

		matrix.mapRect(rectF);

		// The fitted scale becomes the zoom floor for onScale, the border check and double tap.
		scaleMin = dscale;

	}

	@Override
	public void onGlobalLayout() {

	}

	public boolean canSliding()
	{
		RectF rf = getDrawableRectf();

		// Exact float comparison: true only at the fitted size and position.
		if(rf.left == rectF.left && rf.right == rectF.right && rf.top == rectF.top && rf.bottom == rectF.bottom )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
