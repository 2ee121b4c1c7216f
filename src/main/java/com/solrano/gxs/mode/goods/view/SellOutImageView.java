/*
 * An image view that, while its sellOut flag is set, draws a translucent red-orange band 18dp high
 * across its bottom with a centered white "售罄" label of 11sp. setSellOut stores the flag and
 * invalidates the view, so the mark appears or disappears on the next draw.
 */
package com.solrano.gxs.mode.goods.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 售罄标记的图片
 */

public class SellOutImageView extends AppCompatImageView {

    /**
     * 是否售完. The default is true, so a new view shows the mark until setSellOut(false) is called.
     */
    private Boolean sellOut = true;
    private Paint paint;
    public SellOutImageView(Context context) {
        this(context,null);
    }

    public SellOutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One Paint is reused for every draw. Color, text size and alignment are set again inside
        // onDraw each time.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the band and label sit on top of it.
        super.onDraw(canvas);
        if (sellOut){
            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getContext().getResources().getDisplayMetrics());

            paint.setColor(0xCCFF5F3E);
            canvas.drawRect(0,getHeight()-height,getWidth(),getHeight(),paint);

            paint.setColor(Color.WHITE);
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getContext().getResources().getDisplayMetrics());
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text y is a baseline. It is placed at the band's middle plus 2/5 of the text
            // size, so the glyphs look vertically centered. Example: view height 100, band 18,
            // text 11 gives y = 100 - 9 + 4.4 = 95.4.
            canvas.drawText("售罄", getWidth()/2,getHeight()-height/2+textSize*2/5,paint);

        }

    }

    public void setSellOut(Boolean sellOut) {
        this.sellOut = sellOut;
        invalidate();
    }
}
