package com.solrano.gxs.mode.im.adapter.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.utils.MyUtils;

import java.io.File;

public class IMPublicMethods {
    /**
     * 设置我的头像
     */
    public static void setMyHeadPortrait(final ImageView imageView, UserInfo userInfo, final Context context) {
        File avatar = userInfo.getAvatarFile();
        final boolean exists = avatar != null && avatar.exists() && avatar.length() > 0;
        if (exists) {
            Glide.with(context)
                    .load(avatar)
                    .placeholder(R.mipmap.app_icon_1)
                    .fallback(R.mipmap.app_icon_1)
                    .error(R.mipmap.app_icon_1)
                    .into(imageView);
        } else {
            userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                    // 注意 bitmap 有可能为null
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        Glide.with(context)
                                .load(MyUtils.getHeadUrl(IeouApplication.instance.getSessionVal("headImgUrl")))
                                .into(imageView);
                    }
                }
            });
        }
    }
}
