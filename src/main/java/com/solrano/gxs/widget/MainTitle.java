/*
 * A title bar built entirely in code: a vertical, centred LinearLayout holding a bold 18sp title
 * above a grey 12sp subtitle. The subtitle starts hidden. The public setters reach straight into
 * the two child TextViews, which the constructor creates, so they can be called any time after
 * construction.
 */
package com.solrano.gxs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the main screen: a centred title over an optional subtitle line.
 */
public class MainTitle extends LinearLayout {
    private TextView titleText;
    private TextView subtitleText;

    public MainTitle(Context context) {
        // Passes null attributes so that both constructors run the same child-building code.
        this(context, null);
    }

    public MainTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Fake bold thickens the strokes through the Paint, so no bold typeface is needed for the
        // title.
        titleText.getPaint().setFakeBoldText(true);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subtitleText = new TextView(context);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subtitleText.setTextColor(0xFF6F7378);
        // Hidden until asked for.
        subtitleText.setVisibility(View.GONE);
        // While GONE the subtitle takes no space, so the title sits alone at the centre of the
        // bar.
        addView(subtitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setSubtitleVisibility(boolean visible) {
        // Uses GONE rather than INVISIBLE when hidden, so the layout collapses the row and the
        // title re-centres.
        subtitleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
