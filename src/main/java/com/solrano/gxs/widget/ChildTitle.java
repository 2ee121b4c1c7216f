/*
 * A title bar that inflates a fixed layout into itself: left text, back icon, centred title, right
 * text, right image and a divider line. The constructor fills the texts and images from the
 * ChildTitle styleable attributes. It then registers the view itself as the click listener of the
 * four clickable children. onClick maps the clicked child's id to a TitleEvent and forwards it to
 * the single listener set through setOnTitleOnClick. The other setters change the children
 * directly after construction.
 */
package com.solrano.gxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.utils.StringUtils;

/**
 * 页面标题
 */
public class ChildTitle extends RelativeLayout implements View.OnClickListener {

    private TextView leftText;
    private TextView middleText;
    private TextView rightText;
    private ImageView iconBack;
    private ImageView rightImg;
    private View viewLine;
    /**
     * The one receiver of click events; while it is null, clicks are ignored, and setting it again
     * replaces the earlier one.
     */
    private ChildTitle.OnTitleOnClick onTitleOnClick;

    public ChildTitle(Context context) {
        this(context, null);
    }

    public ChildTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children are looked up right after inflating, so the layout must hold every id used
        // here, or the calls below reach a null view.
        inflate(context, R.layout.view_child_title, this);
        leftText = (TextView) findViewById(R.id.left_text);
        middleText = (TextView) findViewById(R.id.middle_text);
        rightText = (TextView) findViewById(R.id.right_text);
        viewLine = findViewById(R.id.view_line);
        iconBack = (ImageView) findViewById(R.id.icon_back);
        rightImg = (ImageView) findViewById(R.id.right_img);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChildTitle);
        middleText.setText(typedArray.getString(R.styleable.ChildTitle_ct_titleText));
        leftText.setText(typedArray.getString(R.styleable.ChildTitle_ct_leftText));
        rightText.setText(typedArray.getString(R.styleable.ChildTitle_ct_rightText));
        // -1 marks an unset attribute, so the icon from the layout stays unless the attribute
        // names a resource; the right image below follows the same rule.
        int res = typedArray.getResourceId(R.styleable.ChildTitle_ct_backIcon, -1);
        if (res != -1) {
            iconBack.setImageResource(res);
        }
        int rightImgId = typedArray.getResourceId(R.styleable.ChildTitle_ct_rightImg, -1);
        if (rightImgId != -1) {
            rightImg.setImageResource(rightImgId);
        }
        // All attributes are read before recycling, and the typed array must not be used after
        // this.
        typedArray.recycle();
        leftText.setOnClickListener(this);
        iconBack.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightImg.setOnClickListener(this);
    }

    /**
     * 设置左边的text
     */
    public void setLeftText(String text) {
        leftText.setText(text);
    }

    /**
     * 设置中间的text,超过10个字符时截断并加"..."
     */
    public void setMiddleText(String text) {
        // If StringUtils.isNotEmpty rejects the text, the current title is kept rather than
        // cleared. Otherwise the length is counted in Java chars: a 12-char title keeps its first
        // 10 chars plus "...", giving 13.
        if (StringUtils.isNotEmpty(text)) {
            if (text.length() > 10) {
                String result = text.substring(0, 10) + "...";
                middleText.setText(result);
            } else {
                middleText.setText(text);
            }
        }

    }

    /**
     * 设置中间标题的字体样式
     *
     * @param style {@link Typeface#NORMAL}, {@link Typeface#BOLD},
     *              {@link Typeface#ITALIC} or {@link Typeface#BOLD_ITALIC}
     */
    public void setMiddleTitleTypeface(int style) {
        middleText.setTypeface(Typeface.defaultFromStyle(style));
    }

    /**
     * 设置右边的文字
     */
    public void setRightText(String text) {
        rightText.setText(text);
    }


    /**
     * 设置左边返回Res
     */
    public void setIconBackImageResource(int res) {
        iconBack.setImageResource(res);
    }

    public void setIconBackImageDrawable(Drawable drawable) {
        iconBack.setImageDrawable(drawable);
    }

    /**
     * 设置四边相同的padding
     */
    public void setIconBackImagePadding(int leftPadding) {
        // The one value is used for the left, top, right and bottom padding.
        iconBack.setPadding(leftPadding, leftPadding, leftPadding, leftPadding);
    }

    public void setOnTitleOnClick(ChildTitle.OnTitleOnClick onTitleOnClick) {
        this.onTitleOnClick = onTitleOnClick;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a listener has been set.
        if (onTitleOnClick == null) return;
        switch (v.getId()) {
            // The left text and the back icon send the same event, so the listener cannot tell
            // them apart.
            case R.id.left_text:
            case R.id.icon_back:
                onTitleOnClick.onTitleClick(ChildTitle.TitleEvent.left);
                break;

            case R.id.right_text:
                onTitleOnClick.onTitleClick(ChildTitle.TitleEvent.rightText);
                break;

            case R.id.right_img:
                onTitleOnClick.onTitleClick(ChildTitle.TitleEvent.rightImg);
                break;
        }

    }

    public enum TitleEvent {
        /**
         * onClick never sends title, because the middle text gets no click listener.
         */
        left, title, rightText, rightImg
    }

    /**
     * 事件回调
     */
    public interface OnTitleOnClick {
        void onTitleClick(TitleEvent event);
    }

    public void setRightImgResource(int src) {
        rightImg.setImageResource(src);
    }

    /**
     * 把左边图片的宽度设置为0 <br/>
     * 当需要隐藏左侧的图片,调用此方法
     */
    public void setLeftImg0Width() {
        // If the icon has no layout params, nothing changes; otherwise a zero width hides it while
        // it stays in the hierarchy.
        ViewGroup.LayoutParams layoutParams = iconBack.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = 0;
            iconBack.setLayoutParams(layoutParams);
        }
    }

    /**
     * 隐藏下划线
     */
    public void setViewLineGone() {
        // GONE takes the line out of the layout, so it no longer uses space.
        viewLine.setVisibility(View.GONE);
    }
}
