/*
 * Lets the user share a business card through WeChat, either as a mini-program card sent to a chat
 * or as the card image posted to Moments. It also opens poster creation and image customization.
 * The card image URL is Constants.QiNiuImageKeyUrl plus the session value "cardKey". onCreate
 * shows the image for the cached key at once, then initData asks the server to export the card; if
 * a new key comes back, the image is reloaded and the new key is stored in the session. The WeChat
 * API object is created and registered in onCreate before any share or install check uses it.
 */
package com.solrano.gxs.mode.card.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivitySendCardBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.utils.BitmapUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.widget.ChildTitle;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCardActivity extends BaseActivity<ActivitySendCardBinding> implements View.OnClickListener, ChildTitle.OnTitleOnClick {

    /**
     * Taken from the "card" extra; shareSmallProgram reads its appId, companyName and nickName.
     */
    private Card card;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_send_card);
        mBinding.setActivity(this);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        api.registerApp(Constants.WX_APP_ID);
        mBinding.title.setMiddleText("发名片");
        mBinding.title.setLeftText("名片预览");
        mBinding.title.setRightText("换图片");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);
        mBinding.shareWx.setOnClickListener(this);
        mBinding.shareFriendsCircle.setOnClickListener(this);
        mBinding.createPosters.setOnClickListener(this);
        // Shows the last known card image immediately; initData may replace it once the export
        // returns.
        Glide.with(mContext).load(Constants.QiNiuImageKeyUrl + IeouApplication.instance.getSessionVal("cardKey")).into(mBinding.icon);
        L.d(Constants.QiNiuImageKeyUrl + IeouApplication.instance.getSessionVal("cardKey"));
        card = (Card) getIntent().getSerializableExtra("card");
        initData();
    }

    private void initData() {
        HttpFactory.getHttpApi()
                .cardExport(IeouApplication.instance.getSessionVal("cardId"))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String result) {
                        try {
                            // A missing or empty cardKey leaves both the image and the session
                            // unchanged, and a parse error is only logged.
                            JSONObject jsonObject = new JSONObject(MyUtils.getData(result));
                            String cardKey = jsonObject.optString("cardKey");
                            if (StringUtils.isNotEmpty(cardKey)) {
                                Glide.with(mContext).load(Constants.QiNiuImageKeyUrl + cardKey).into(mBinding.icon);
                                IeouApplication.instance.setSessionVal("cardKey", cardKey);
                            }
                        } catch (JSONException e) {
                            L.d(e);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.create_posters:
                // Forwards the Intent that started this screen, with all its extras such as
                // "card", retargeted to CardPostersActivity.
                Intent data = getIntent();
                data.setClass(mContext, CardPostersActivity.class);
                startActivity(data);
                break;
            case R.id.share_wx:
                // Both share buttons first check that WeChat is installed and show a toast
                // otherwise.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.show("请先安装微信");
                } else {
                    shareSmallProgram();
                }
                break;
            case R.id.share_friends_circle:
                if (!api.isWXAppInstalled()) {
                    ToastUtils.show("请先安装微信");
                } else {
                    shareSmallProgramCode();
                }
                break;
        }
    }

    public void shareSmallProgram() {

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        // When the card has no appId, a fixed userName is used; otherwise the card's appId names
        // the mini program.
        if (StringUtils.isEmpty(card.appId)) {
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        } else {
            miniProgramObj.userName = card.appId;     // 小程序原始id
        }

        // The page path carries the session cardId and type=share.
        miniProgramObj.path = "/pages/business-card/business-card?cardId=" + IeouApplication.instance.getSessionVal("cardId") + "&type=share";            //小程序页面路径；
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "你好，我是" + StringUtils.removeNull(card.companyName) + "的" + StringUtils.removeNull(card.nickName);                    // 小程序消息title
        // The thumbnail comes from the local head portrait file if one exists; otherwise it is
        // loaded from the head image URL through Glide. In both branches the request is sent only
        // after thumbData is set, so in the Glide branch sending happens asynchronously inside
        // onResourceReady.
        File headPortrait = MyUtils.getHeadPortrait();
        if (headPortrait != null) {
            Bitmap bitmapHead = BitmapFactory.decodeFile(headPortrait.getAbsolutePath());
            // Bitmaps over 128 KiB of pixel memory are scaled to a fixed 200x200, whatever their
            // aspect ratio. For example, a 400x400 ARGB_8888 image holds 640,000 bytes, more than
            // 131,072, so it is scaled to 160,000 bytes, which is logged as 156.
            if (bitmapHead.getByteCount() > 128 * 1024) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmapHead, 200, 200, true);
                L.d(thumbBmp.getByteCount() / 1024);
                msg.thumbData = BitmapUtils.getBitmapBytes(thumbBmp);
            } else {
                msg.thumbData = BitmapUtils.getBitmapBytes(bitmapHead);
            }
            // The decoded bitmap belongs to this method, so it is recycled once its bytes have
            // been copied into thumbData.
            bitmapHead.recycle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Each request gets a fresh random 10-character transaction id.
            req.transaction = StringUtils.getRandomString(10);
            req.message = msg;
            // WXSceneSession sends the mini-program card to a chat.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);

        } else {

            Glide.with(mContext)
                    .load(MyUtils.getHeadUrl(IeouApplication.instance.getSessionVal("headImgUrl")))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (bitmap.getByteCount() > 128 * 1024) {
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                                L.d(thumbBmp.getByteCount() / 1024);
                                msg.thumbData = BitmapUtils.getBitmapBytes(thumbBmp);
                            } else {
                                msg.thumbData = BitmapUtils.getBitmapBytes(bitmap);
                            }
                            // The bitmap belongs to Glide's cache, so it is handed back, not recycled.
                            Glide.clear(this);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = StringUtils.getRandomString(10);
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        }
                    });
        }
    }


    public void shareSmallProgramCode() {

        Glide.with(mContext)
                .load(Constants.QiNiuImageKeyUrl + IeouApplication.instance.getSessionVal("cardKey"))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The card image is passed through BitmapUtils.drawBg4Bitmap with
                        // Color.WHITE before being wrapped as the shared image.
                        WXImageObject imageObject = new WXImageObject(BitmapUtils.drawBg4Bitmap(Color.WHITE, bitmap));
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObject;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = StringUtils.getRandomString(10);
                        req.message = msg;
                        // WXSceneTimeline posts the image to Moments instead of a chat.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        api.sendReq(req);
                    }
                });
    }


    @Override
    public void onTitleClick(ChildTitle.TitleEvent v) {
        switch (v) {
            case left:
                finish();
                break;
            case rightText:
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(new Intent(this, CardCustomizedActivity.class), 1);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d("执行" + resultCode + " " + resultCode);

        // Only a result code of exactly 1 triggers a refresh; RESULT_OK, which is -1, does not. In
        // that case the image is reloaded from the session key and the card is exported again.
        if (requestCode == 1 && resultCode == 1) {
            Glide.with(mContext).load(Constants.QiNiuImageKeyUrl + IeouApplication.instance.getSessionVal("cardKey")).into(mBinding.icon);
            L.d("重新加载：" + Constants.QiNiuImageKeyUrl + IeouApplication.instance.getSessionVal("cardKey"));


            initData();


        }
    }
}
