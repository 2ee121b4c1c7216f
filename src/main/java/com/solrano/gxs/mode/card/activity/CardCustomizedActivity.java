/*
 * Lets the user replace the picture on a card with a photo that is cropped and merged with a
 * downloaded code image. onCreate wires the buttons and starts a background download of the code
 * image into smallProceduresCode. Either upload button opens ChoosePictureDialog. The dialog
 * choice leads, after a permission check, to the gallery picker or the camera, and
 * onActivityResult passes the resulting file to showImage. save only proceeds once showImage has
 * set the hint text and the download has finished. It composites the crop onto the code image,
 * uploads the PNG, and stores the returned URL as the new card key both on the server and in the
 * session.
 */
package com.solrano.gxs.mode.card.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityCardCustomizedBinding;
import com.solrano.gxs.utils.BitmapUtils;
import com.solrano.gxs.utils.FileUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.ThreadUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ChildTitle;
import com.solrano.gxs.widget.dialog.ChoosePictureDialog;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

public class CardCustomizedActivity extends BaseActivity<ActivityCardCustomizedBinding> implements ChildTitle.OnTitleOnClick, View.OnClickListener, ChoosePictureDialog.Listener {

    private ChoosePictureDialog choosePictureDialog;
    /**
     * Written from a pool thread in getSmallProceduresCode and read on the UI thread in save; null
     * means the download has not finished or has failed.
     */
    private File smallProceduresCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_card_customized);
        mBinding.setActivity(this);

        mBinding.title.setMiddleText("换图片");
        mBinding.title.setLeftText("发名片");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);

        mBinding.uploadBtn.setOnClickListener(this);
        mBinding.save.setOnClickListener(this);
        mBinding.againUpload.setOnClickListener(this);

        mBinding.touchImageView.setImageView(mBinding.clipZoomImageView);
        // Starts the download at creation so the file is likely ready by the time the user presses
        // save.
        getSmallProceduresCode();
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        switch (event) {
            case left:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_btn:
                selectPhoto();
                break;
            case R.id.save:
                save();
                break;
            case R.id.again_upload:
                selectPhoto();
                break;
        }
    }

    @Override
    public void onClick(int which) {
        // Choice 0 opens the picker limited to one image and choice 1 opens the camera; any other
        // index does nothing.
        checkCameraPermissions(isSuccess -> {
            switch (which) {
                case 0:
                    startSelectPhoto(1);
                    break;
                case 1:
                    startCamera();
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Tries three sources in turn: the file at photoUri's path, then photoFile,
                    // then whatever MyUtils.getFile resolves from the result intent. The image is
                    // shown only if the chosen file exists and is non-empty.
                    File file = new File(photoUri.getPath());
                    if (!file.exists() || file.length() <= 0) {
                        file = photoFile;
                        if (file == null || !file.exists() || file.length() <= 0) {
                            file = MyUtils.getFile(data, photoUri, mContext);
                        }
                    }
                    if (file != null && file.exists() && file.length() != 0) {
                        showImage(file);
                    } else {
                        ToastUtils.show("操作失败");
                    }
                }
                break;
            // Picker result carrying a list of paths under "intent_img_list_select". Each path is
            // shown in turn, so with several paths the last one stays on screen. A null intent or
            // a bad cast lands in the catch and is only printed.
            case 21793:
                try {
                    List<String> selectedPhotos = (List<String>) data.getSerializableExtra("intent_img_list_select");
                    if (selectedPhotos == null || selectedPhotos.size() <= 0) {
                        ToastUtils.show("图片选取失败");
                    } else {
                        for (String selectedPhoto : selectedPhotos) {
                            showImage(new File(selectedPhoto));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The hint text set here is the marker that save() compares against to decide whether an image
     * has been loaded. The upload button is hidden and again_upload takes over re-selection.
     */
    private void showImage(File file) {
        mBinding.clipZoomImageView.setImageBitmap(BitmapUtils.getBitmapFromFile(file));
        mBinding.uploadBtn.setText("重新上传");
        mBinding.uploadBtn.setVisibility(View.GONE);
        mBinding.save.setVisibility(View.VISIBLE);
        mBinding.againUpload.setVisibility(View.VISIBLE);
        mBinding.hint.setText("可手动调整图片位置大小");
    }

    /**
     * 获取小程序码
     */
    private void getSmallProceduresCode() {
        ThreadUtils.getInstance().cachedThreadPool.execute(() -> {
            try {
                // Glide's get() blocks until the download completes, which is why this runs on the
                // cached thread pool rather than the UI thread.
                int size = Utils.getDp(mContext, 305);
                smallProceduresCode = Glide.with(mContext)
                        .load(Constants.QiNiuImageKeyUrl + IeouApplication.instance.getSessionVal("cardKey"))
                        .downloadOnly(size, size).get();
            } catch (Exception e) {
                // On failure the field stays null, and save() restarts this download when it sees
                // that.
                L.d(e);
            }
        });
    }

    /**
     * Bitmap 合成
     */
    private Bitmap toConformBitmap(Bitmap upBitmap, Bitmap underBitmap) {
        // The result takes upBitmap's size. underBitmap is drawn on top at the same offset on both
        // axes, so its top-left corner sits on the diagonal.
        if (upBitmap == null) {
            return null;
        }
        Bitmap newmap = Bitmap.createBitmap(upBitmap.getWidth(), upBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newmap);
        canvas.drawBitmap(upBitmap, 0, 0, null);
        float dp = Utils.getDp(mContext, 83);
        canvas.drawBitmap(underBitmap, dp, dp, null);// 设置叠加的位置
        canvas.save();
        canvas.restore();
        return newmap;
    }

    /**
     * 显示选择图片的对话框
     */
    private void selectPhoto() {
        // The dialog is created once and reused on later clicks.
        if (choosePictureDialog == null) {
            choosePictureDialog = new ChoosePictureDialog();
            choosePictureDialog.setListener(this);
        }
        choosePictureDialog.show(getSupportFragmentManager(), getClass().getName());
    }

    /**
     * 保存
     */
    private void save() {
        // Relies on the exact hint string from showImage; changing either string breaks this
        // check.
        if (!mBinding.hint.getText().toString().equals("可手动调整图片位置大小")) {
            ToastUtils.show("请先上传图片");
        } else {
            // Without the code image nothing can be composited, so the download is restarted and
            // the user is asked to retry.
            if (smallProceduresCode == null) {
                getSmallProceduresCode();
                ToastUtils.show("保存失败，请检查网络");
            } else {
                showProgressDialog();
                Bitmap bitmap = BitmapFactory.decodeFile(smallProceduresCode.getAbsolutePath());
                // Scales the code image to a square of 305 converted by Utils.getPx, which fixes
                // the size of the composite made by toConformBitmap.
                int px = Utils.getPx(mContext, 305.0F);
                bitmap = Bitmap.createScaledBitmap(bitmap, px, px, true);
                Bitmap bitmaps = toConformBitmap(bitmap, mBinding.clipZoomImageView.clip());
                // Uses a fixed file name, so each save overwrites the previous PNG.
                File bitmapFile = BitmapUtils.saveBitmapToLocalForPng(bitmaps, new File(FileUtils.getBasePath(mContext), "smallProgramCode.png"));
                // After the upload, the returned URL is sent with the session's cardId parsed as
                // an int. The progress dialog is closed only inside onDone.
                MyUtils.uploadFile(bitmapFile, mContext, url ->
                        HttpFactory.getHttpApi()
                                .updateCardKey(Integer.parseInt(IeouApplication.instance.getSessionVal("cardId")), url.toString())
                                .compose(SchedulersCompat.applyIoSchedulers())
                                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                                    @Override
                                    protected void onDone(String s) {
                                        // CardPostersActivity reads this same session key to show
                                        // the code image, so it picks up the new picture.
                                        IeouApplication.instance.setSessionVal("cardKey", url.toString());
                                        ToastUtils.show("保存成功");
                                        setResult(1, new Intent());
                                        closeProgressDialog();
                                        finish();
                                    }
                                }));
            }
        }
    }
}
