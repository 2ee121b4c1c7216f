/*
 * Shows a card poster built from the "card" intent extra and the code image named by the session's
 * cardKey. The rendered cardView can be saved as a JPEG on external storage or shared to WeChat.
 * The file field links the two actions: saveLocal sets it, and share reuses it when it is already
 * set, otherwise saving first.
 */
package com.solrano.gxs.mode.card.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityCardPostersBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.utils.BitmapUtils;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.widget.ChildTitle;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 名片--海报模块
 */
public class CardPostersActivity extends BaseActivity<ActivityCardPostersBinding> implements View.OnClickListener, ChildTitle.OnTitleOnClick {

    private IWXAPI api;
    /**
     * Null until saveLocal runs; it then holds whatever saveBitmapToLocal returned.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_card_posters);
        mBinding.setActivity(this);

        // The app ID is registered here, before any isWXAppInstalled or sendReq call in the click
        // handlers.
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        api.registerApp(Constants.WX_APP_ID);

        mBinding.title.setMiddleText("名片海报");
        mBinding.title.setLeftText("名片预览");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);

        mBinding.shareWx.setOnClickListener(this);
        mBinding.shareFriendsCircle.setOnClickListener(this);
        mBinding.saveLocal.setOnClickListener(this);

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // When the extra is missing, finish() is called, but the method still goes on to load the
        // code image below.
        Card card = (Card) getIntent().getSerializableExtra("card");
        if (card != null) {
            mBinding.companyName.setText(StringUtils.removeNull(card.companyName));
            mBinding.name.setText(StringUtils.removeNull(card.nickName));
            mBinding.position.setText(StringUtils.removeNull(card.position));
            mBinding.cardMobilePhone.setText("电话：" + StringUtils.removeNull(card.cardMobilePhone));
            mBinding.email.setText("邮箱：" + StringUtils.removeNull(card.email));
            mBinding.address.setText("公司地址：" + StringUtils.removeNull(card.address));
            Glide.with(mContext).load(MyUtils.getHeadUrl(card.headImgUrl)).into(mBinding.icon);
        } else {
            finish();
        }
        String cardKey = IeouApplication.instance.getSessionVal("cardKey");
        // An empty cardKey leaves the smallProgramCode view without an image.
        if (StringUtils.isNotEmpty(cardKey)) {
            Glide.with(mContext).load(Constants.QiNiuImageKeyUrl + cardKey).into(mBinding.smallProgramCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_local:
                saveLocal();
                // The toast reads the path from the file that saveLocal just assigned.
                ToastUtils.show("保存成功,路径为:" + file.getAbsolutePath());
                break;
            case R.id.share_friends_circle:
                if (!api.isWXAppInstalled()) {
                    ToastUtils.show("请先安装微信");
                } else {
                    // Scene 1 is WeChat's timeline (moments) and scene 0, used below, is a chat
                    // session.
                    share(1);
                }
                break;
            case R.id.share_wx:
                if (!api.isWXAppInstalled()) {
                    ToastUtils.show("请先安装微信");
                } else {
                    share(0);
                }
                break;
        }
    }

    public void saveLocal() {
        // The drawing cache holds the view as currently rendered. The JPEG goes to a fixed name at
        // the storage root and is overwritten on each save.
        mBinding.cardView.buildDrawingCache();
        Bitmap bitmapCache = mBinding.cardView.getDrawingCache();
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "card.jpeg");
        file = BitmapUtils.saveBitmapToLocal(bitmapCache, file);
    }

    public void share(int wechatFlag) {
        // Saves only if nothing was saved earlier in this activity; otherwise the existing file is
        // shared as-is.
        if (file == null) {
            saveLocal();
        }
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A random 10-character string tags this request as its transaction id.
        req.transaction = StringUtils.getRandomString(10);
        req.message = msg;
        req.scene = wechatFlag;
        api.sendReq(req);
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        switch (event) {
            case left:
                finish();
                break;
        }
    }
}
