/*
 * Keeps one Matrix as the record of where the image sits. initMatrix sets a centre-crop fit
 * whenever a new bitmap arrives or the layout changes. Each drag or pinch post-multiplies the
 * matrix, then checkBorder pushes the image back over the square crop area. Scale stays between
 * the initial fit and MAX_SCALE_TIMES times it. clip renders the whole view offscreen and cuts out
 * the square, so the result has on-screen resolution.
 */
package com.solrano.gxs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 可拖动、双指缩放的裁剪图片。裁剪框是视图中间的正方形（边长取宽高较小者），
 * 图片始终盖满裁剪框；clip() 返回裁剪框内看到的图。
 * 触摸既可以直接落在本视图上，也可以由 TouchImageView 转交（它把本视图设为 OnTouchListener）。
 */
public class ClipZoomImageView extends AppCompatImageView implements View.OnTouchListener,
        ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE_TIMES = 4f;

    /**
     * Only this matrix is changed and passed to setImageMatrix; the view's own image matrix is
     * never read back.
     */
    private final Matrix matrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * 图片刚放进来、还没按裁剪框摆好
     */
    private boolean needInit = true;
    /**
     * Scale at which the image just covers the crop square. onScale uses it as the lower bound
     * and, times MAX_SCALE_TIMES, as the upper bound.
     */
    private float initScale = 1f;

    private float lastX;
    private float lastY;
    /**
     * Finger count of the previous event. A change resets the drag anchor, so adding or lifting a
     * finger does not make the image jump.
     */
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the image draw only through setImageMatrix, with no built-in
        // fitting.
        setScaleType(ScaleType.MATRIX);
        scaleGestureDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        needInit = true;
        // This does nothing if the view has not been laid out yet. needInit stays true, so
        // onLayout finishes the fit later.
        initMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A changed layout re-fits the image and discards pan and zoom. An unchanged relayout
        // keeps them, because initMatrix returns early.
        if (changed) {
            needInit = true;
        }
        initMatrix();
    }

    /**
     * 裁剪框：视图中间的正方形
     */
    private RectF getClipRect() {
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    /**
     * 按 centerCrop 把图片放满裁剪框并居中
     */
    private void initMatrix() {
        Drawable d = getDrawable();
        // Returns early for a missing drawable, one without intrinsic size, or a view with zero
        // width or height. needInit stays true so a later call can finish the fit.
        if (!needInit || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        needInit = false;
        RectF clip = getClipRect();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // The larger ratio makes the image cover the square. A 2000x1000 image in a 1000 px square
        // gives max(0.5, 1) = 1, so the image stays 2000x1000 and overflows sideways.
        initScale = Math.max(clip.width() / dw, clip.height() / dh);
        matrix.reset();
        matrix.postScale(initScale, initScale);
        // The translation comes after scaling, so the scaled image's centre lands on the square's
        // centre. In the example with the square centred at (500, 500), dx = 500 - 1000 = -500 and
        // dy = 0.
        matrix.postTranslate(clip.centerX() - dw * initScale / 2f, clip.centerY() - dh * initScale / 2f);
        setImageMatrix(matrix);
    }

    private float getScale() {
        matrix.getValues(matrixValues);
        // The matrix only ever gets uniform scales and translations, so MSCALE_X is the current
        // scale.
        return matrixValues[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // mapRect gives the image's on-screen bounds under the current scale and translation.
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 平移或缩放后把图片推回去，不让裁剪框露出空白
     */
    private void checkBorder() {
        RectF rect = getImageRect();
        RectF clip = getClipRect();
        float dx = 0;
        float dy = 0;
        // Each edge that has moved inside the square is shifted back to the square's edge. On each
        // axis the right or bottom check runs second and wins if both sides apply.
        if (rect.left > clip.left) dx = clip.left - rect.left;
        if (rect.right < clip.right) dx = clip.right - rect.right;
        if (rect.top > clip.top) dy = clip.top - rect.top;
        if (rect.bottom < clip.bottom) dy = clip.bottom - rect.bottom;
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        // The detector sees every event first. The centroid drag below still runs during a pinch,
        // so two fingers both pan and zoom.
        scaleGestureDetector.onTouchEvent(event);
        // 多指时按各手指的中心点拖动
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // Resetting whenever the count changes, including on pointer down and up, makes the next
        // move measure from the new centroid instead of the old one.
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                checkBorder();
                setImageMatrix(matrix);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero makes the next touch's first event reset the anchor, even when it again
                // uses one finger.
                lastPointerCount = 0;
                break;
        }
        // Returning true consumes the gesture, so the following move events keep arriving.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // 不小于放满裁剪框的比例，不大于它的 MAX_SCALE_TIMES 倍
        float target = Math.max(initScale, Math.min(scale * factor, initScale * MAX_SCALE_TIMES));
        // The factor is recomputed from the clamped target because postScale multiplies onto the
        // current scale.
        factor = target / scale;
        // Scaling about the focus point keeps the spot between the fingers fixed on screen.
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        checkBorder();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true is needed for the detector to go on and deliver onScale calls.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * 裁剪：返回裁剪框内当前显示的图片
     */
    public Bitmap clip() {
        // Renders the whole view, including any background, at view size. The square is then
        // copied out, so the output side equals the square's side in pixels.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        RectF clip = getClipRect();
        // Casting the crop rectangle to int truncates any fractional offset or size, so the copy
        // may be up to a pixel smaller.
        return Bitmap.createBitmap(bitmap, (int) clip.left, (int) clip.top, (int) clip.width(), (int) clip.height());
    }
}
