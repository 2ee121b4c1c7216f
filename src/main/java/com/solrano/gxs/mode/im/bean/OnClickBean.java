package com.solrano.gxs.mode.im.bean;

import android.widget.ImageView;

public class OnClickBean {
    public int position;
    public ImageView img;
}
