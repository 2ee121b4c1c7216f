/*
 * Edits a business card passed in through the intent: text fields are filled from it, tapping a
 * row opens a child screen for the signature, introduction, voice or pictures, and each returned
 * result is written back into the card. The head image goes through the picker dialog, then the
 * gallery or camera, then cropping, optional compression, upload to the image host, and finally
 * the static save with the returned key. Saving the text fields sends only the fields that differ
 * from the card as JSON. The onChange flag is set after each successful save or child result, and
 * finish and the back key then return RESULT_OK; isSave compares the fields with the card to warn
 * about unsaved edits.
 */
package com.solrano.gxs.mode.card.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.HttpImageFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityEditorCardBinding;
import com.solrano.gxs.entity.FileUpload;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.utils.BitmapUtils;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.DialogUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.utils.UriParseUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ChildTitle;
import com.solrano.gxs.widget.dialog.ChoosePictureDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorCardActivity extends BaseActivity<ActivityEditorCardBinding> implements View.OnClickListener, ChoosePictureDialog.Listener, ChildTitle.OnTitleOnClick {

    /**
     * Created on the first head-image tap and reused after that; this activity receives its choice
     * through onClick(int).
     */
    private ChoosePictureDialog choosePictureDialog;

    /**
     * Card being edited; its fields are the baseline for save() and isSave(), and they are
     * overwritten after successful saves and child results.
     */
    private Card card;

    /**
     * True once anything has been saved or returned from a child screen, so the caller gets
     * RESULT_OK and can refresh.
     */
    private boolean onChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_editor_card);
        mBinding.setActivity(this);
        mBinding.title.setMiddleText("编辑名片");
        mBinding.title.setRightText("保存");
        mBinding.title.setLeftText("名片预览");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);
        init();
    }

    private void init() {
        // With no card extra the activity finishes at once, but the click listeners below are
        // still attached.
        card = (Card) getIntent().getSerializableExtra("card");
        if (card != null) {
            Glide.with(mContext).load(MyUtils.getHeadUrl(card.headImgUrl)).into(mBinding.headPortrait);
            mBinding.name.setText(StringUtils.removeNull(card.nickName));
            mBinding.mobile.setText(StringUtils.removeNull(card.cardMobilePhone));
            mBinding.wxId.setText(StringUtils.removeNull(card.wechat));
            mBinding.company.setText(StringUtils.removeNull(card.companyName));
            mBinding.position.setText(StringUtils.removeNull(card.position));
            mBinding.telephone.setText(StringUtils.removeNull(card.telephone));
            mBinding.email.setText(StringUtils.removeNull(card.email));
            mBinding.address.setText(StringUtils.removeNull(card.address));

            // The hint only switches to the filled label when there is content; the empty case
            // keeps whatever default the layout shows.
            if (StringUtils.isNotEmpty(card.signature)) {
                mBinding.signatureHint.setText("已填写");
            }
            if (StringUtils.isNotEmpty(card.introduce)) {
                mBinding.introHint.setText("已填写");
            }
            if (StringUtils.isNotEmpty(card.voiceIntroduce)) {
                mBinding.voiceHind.setText("已录制");
            }
            if (card.pictures != null && card.pictures.size() > 0) {
                mBinding.photoHind.setText("已上传");
            }
        } else {
            finish();
        }
        mBinding.signature.setOnClickListener(this);
        mBinding.voice.setOnClickListener(this);
        mBinding.updateHead.setOnClickListener(this);
        mBinding.upload.setOnClickListener(this);
        mBinding.intro.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every child screen is started with request code 100, and onActivityResult tells them
        // apart by result code instead.
        switch (v.getId()) {
            case R.id.update_head:
                if (choosePictureDialog == null) {
                    choosePictureDialog = new ChoosePictureDialog();
                    choosePictureDialog.setListener(this);
                }
                choosePictureDialog.show(getSupportFragmentManager(), this.getClass().getName());
                break;
            case R.id.signature:
                Intent intent = new Intent(EditorCardActivity.this, SignatureActivity.class);
                intent.putExtra("signature", card.signature);
                startActivityForResult(intent, 100);
                break;
            case R.id.intro:
                goIntro();
                break;
            case R.id.voice:
                // The voice screen opens only from the permission callback, so it does not start
                // unless checkVoicePermissions invokes it.
                checkVoicePermissions(s -> {
                    Intent mIntent = new Intent(mContext, VoiceActivity.class);
                    mIntent.putExtra("voiceIntroduce", StringUtils.removeNull(card.voiceIntroduce));
                    startActivityForResult(mIntent, 100);
                });
                break;
            case R.id.upload:
                Intent picturesIntent = new Intent(EditorCardActivity.this, UploadPicturesActivity.class);
                // The list is cast to ArrayList because putStringArrayListExtra requires that
                // type.
                picturesIntent.putStringArrayListExtra("pictures", (ArrayList<String>) card.pictures);
                startActivityForResult(picturesIntent, 100);
                break;
        }
    }

    /**
     * The introduction reuses SignatureActivity with action "intro"; its result comes back under
     * result code 999 with an "introduce" extra.
     */
    private void goIntro() {
        Intent intent = new Intent(EditorCardActivity.this, SignatureActivity.class);
        intent.putExtra("introduce", card.introduce);
        intent.putExtra("action", "intro");
        startActivityForResult(intent, 100);
    }

    /**
     * Compares each trimmed field with the card using equalsIgnoreCase, so a change in letter case
     * alone is not sent; if nothing differs, "{}" is still posted.
     */
    private void save() throws JSONException {
        String name = mBinding.name.getText().toString().trim();
        String mobile = mBinding.mobile.getText().toString().trim();
        String wxId = mBinding.wxId.getText().toString().trim();
        String company = mBinding.company.getText().toString().trim();
        String position = mBinding.position.getText().toString().trim();
        String telephone = mBinding.telephone.getText().toString().trim();
        String email = mBinding.email.getText().toString().trim();
        String address = mBinding.address.getText().toString().trim();

        JSONObject jsonObject = new JSONObject();
        // removeNull is applied to the card value so that a missing field compares equal to an
        // empty edit box rather than being sent.
        if (!name.equalsIgnoreCase(StringUtils.removeNull(card.nickName)))
            jsonObject.put("nickName", name);
        if (!mobile.equalsIgnoreCase(StringUtils.removeNull(card.cardMobilePhone)))
            jsonObject.put("cardMobilePhone", mobile);
        if (!wxId.equalsIgnoreCase(StringUtils.removeNull(card.wechat)))
            jsonObject.put("wechat", wxId);
        if (!company.equalsIgnoreCase(StringUtils.removeNull(card.companyName)))
            jsonObject.put("companyName", company);
        if (!position.equalsIgnoreCase(StringUtils.removeNull(card.position)))
            jsonObject.put("position", position);
        if (!telephone.equalsIgnoreCase(StringUtils.removeNull(card.telephone)))
            jsonObject.put("telephone", telephone);
        if (!email.equalsIgnoreCase(StringUtils.removeNull(card.email)))
            jsonObject.put("email", email);
        if (!address.equalsIgnoreCase(StringUtils.removeNull(card.address)))
            jsonObject.put("address", address);
        save(mContext, jsonObject.toString(), callback -> {
            ToastUtils.show("保存成功");
            onChange = true;
            // The card is updated before finish() so that isSave() sees no differences and
            // finish() closes without the unsaved-changes prompt.
            card.nickName = name;
            card.cardMobilePhone = mobile;
            card.wechat = wxId;
            card.companyName = company;
            card.position = position;
            card.telephone = telephone;
            card.email = email;
            card.address = address;
            finish();
        });
    }


    /**
     * Dialog choice 0 opens photo selection with argument 1 and choice 1 opens the camera; any
     * other index does nothing, and nothing runs unless checkCameraPermissions calls back.
     */
    @Override
    public void onClick(int which) {
        checkCameraPermissions(s -> {
            if (which == 0) {
                startSelectPhoto(1);
            } else if (which == 1) {
                startCamera();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request 100 are tested with separate ifs, so exactly the branch whose result
        // code matches runs; results with other codes, such as a plain cancel, change nothing.
        switch (requestCode) {
            case 100:
                if (resultCode == VoiceActivity.VOICE_RESULT_COED) {
                    card.voiceIntroduce = data.getStringExtra("url");
                    mBinding.voiceHind.setText("已录制");
                    onChange = true;
                }
                if (resultCode == SignatureActivity.SIGNATURE_RESULT_CODE) {
                    card.signature = data.getStringExtra("signature");
                    if (StringUtils.isEmpty(card.signature))
                        mBinding.signatureHint.setText("未填写");
                    else mBinding.signatureHint.setText("已填写");
                    onChange = true;
                }
                if (resultCode == UploadPicturesActivity.UPLOAD_PICTURES_RESULT_CODE) {
                    // An empty or null list resets the hint to the not-uploaded label but still
                    // counts as a change.
                    card.pictures = data.getStringArrayListExtra("pictures");
                    if (card.pictures == null || card.pictures.size() == 0) {
                        mBinding.photoHind.setText("未上传");
                    } else mBinding.photoHind.setText("已上传");
                    onChange = true;
                }
                // 999 is the introduction result from goIntro, sharing SignatureActivity with the
                // signature flow.
                if (resultCode == 999) {
                    card.introduce = data.getStringExtra("introduce");
                    if (StringUtils.isEmpty(card.introduce))
                        mBinding.introHint.setText("未填写");
                    else mBinding.introHint.setText("已填写");
                    onChange = true;
                }
                break;
            case REQUEST_CAMERA:
                onTakingPictures(requestCode, resultCode, data);
                break;
            // Only the first selected path is used, and it goes on to cropping rather than being
            // uploaded directly.
            case 21793: {
                if (data == null) return;
                List<String> imgList = (List<String>) data.getSerializableExtra("intent_img_list_select");
                if (imgList != null && imgList.size() > 0) {
                    processingHead(new File(imgList.get(0)));
                } else
                    ToastUtils.show("操作失败");
            }
            break;
        }
        // This check runs after the switch for every result, so a crop result is handled here
        // whatever case the switch took.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            File file = null;
            File imgFile = new File(resultUri.getPath());
            // Crops larger than 128 KiB (131072 bytes) are decoded at a 300 by 300 target and
            // recompressed; for example a 200 KB crop is shrunk, while a 100 KB crop is uploaded
            // unchanged.
            if (imgFile.length() > 128 * 1024) {
                Bitmap src = Utils.getSmallBitmap(resultUri.getPath(), this, 300, 300);
                try {
                    file = BitmapUtils.compressedImage(src);
                } catch (IOException e) {
                    L.d(e);
                }
            } else file = imgFile;
            uploadImage(file);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            L.d(cropError);
            ToastUtils.show("操作失败");
        }
    }

    /**
     * Hands the chosen or captured file to the cropper; its output returns to onActivityResult
     * under UCrop.REQUEST_CROP.
     */
    private void processingHead(File data) {
        MyUtils.cropImage(data.getAbsolutePath(), mContext);
    }

    /**
     * Shows the new image right away, before the upload finishes, then uploads it with the session
     * "upToken" and saves the returned key as headImgUrl.
     */
    private void uploadImage(File file) {
        Glide.with(mContext).load(file).into(mBinding.headPortrait);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part name sent to the host is the current time in milliseconds, which keeps
        // successive uploads from sharing a name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", "" + System.currentTimeMillis(), requestFile);
        HttpImageFactory.getHttpImgApi(Constants.QiNiuUploadUrl).upLoadImg(IeouApplication.instance.getSessionVal("upToken"), body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String s) {
                        // The host replies with JSON whose key field becomes the card's
                        // headImgUrl; this relative key is stored, while the full URL is built by
                        // MyUtils.getHeadUrl.
                        FileUpload fileUpload = new Gson().fromJson(s, FileUpload.class);
                        card.headImgUrl = fileUpload.key;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("headImgUrl", card.headImgUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only headImgUrl is sent here, separate from the text-field save, so the
                        // head image is saved even if the text edits are later discarded.
                        EditorCardActivity.save(EditorCardActivity.this.mContext, jsonObject.toString(), callback -> {
                            ToastUtils.show("修改成功");
                            onChange = true;
                            // Caches the full head URL in DataUtils under "headImgUrl" after the
                            // server accepts it.
                            DataUtils.getInstance().setFile("headImgUrl", MyUtils.getHeadUrl(card.headImgUrl));
                        });
                    }
                });
    }

    /**
     * Posts the JSON to editorCards for the card stored in DataUtils under "card", not the one
     * being edited here, and calls the listener with 0 on success; other screens can call it
     * without an instance.
     */
    public static void save(Context context, String json, Listener listener) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Card c = (Card) DataUtils.getInstance().getObject("card");
        HttpFactory.getHttpApi().editorCards(StringUtils.removeNull(c.cardId), body).
                compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(context) {
                    @Override
                    protected void onDone(String s) {
                        if (listener != null)
                            listener.callback(0);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result before default handling so that the finish triggered by the back key
        // already carries RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK && onChange) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finds the captured photo by trying, in order, the photoUri path, photoFile, a file resolved
     * from photoUri, and finally one taken from the intent data; each fallback is tried only when
     * the previous one is null, missing or zero length.
     */
    public void onTakingPictures(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        File imgFile = new File(photoUri.getPath());
        if (!imgFile.exists() || imgFile.length() <= 0) {
            imgFile = photoFile;
            if (imgFile == null || !imgFile.exists() || imgFile.length() <= 0) {
                imgFile = UriParseUtils.getFileWithUri(mContext, photoUri);
                if (imgFile == null || !imgFile.exists() || imgFile.length() <= 0) {
                    imgFile = MyUtils.getFile(data, photoUri, mContext);
                }
            }
        }
        processingHead(imgFile);
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        // Left is the "名片预览" text set in onCreate; rightText is "保存", which triggers save(). JSON
        // errors are only logged.
        switch (event) {
            case left:
                finish();
                break;
            case rightText:
                try {
                    save();
                } catch (JSONException e) {
                    L.d(e);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // The result is set before the possible prompt, so a confirmed exit still reports earlier
        // saves.
        if (onChange)
            setResult(RESULT_OK);
        if (isSave()) {
            // A true callback closes the screen; anything else leaves the activity open with its
            // edits.
            DialogUtils.showDialog(mContext, "您有信息编辑未保存,确定退出?", callback -> {
                if ((boolean) callback)
                    super.finish();
            });
        } else super.finish();
    }

    /**
     * Returns true when a text field differs from the card (compared the same way save() does),
     * and false when the binding is not ready or Utils.isForeground reports this class as not in
     * front.
     */
    public boolean isSave() {
        if (mBinding == null || mBinding.name == null)
            return false;
        if (!Utils.isForeground(mContext, mContext.getClass().getName()))
            return false;
        String name = mBinding.name.getText().toString().trim();
        String mobile = mBinding.mobile.getText().toString().trim();
        String wxId = mBinding.wxId.getText().toString().trim();
        String company = mBinding.company.getText().toString().trim();
        String position = mBinding.position.getText().toString().trim();
        String telephone = mBinding.telephone.getText().toString().trim();
        String email = mBinding.email.getText().toString().trim();
        String address = mBinding.address.getText().toString().trim();
        // The first differing field decides the result; the order matches the fields in save().
        if (!name.equalsIgnoreCase(StringUtils.removeNull(card.nickName)))
            return true;
        else if (!mobile.equalsIgnoreCase(StringUtils.removeNull(card.cardMobilePhone)))
            return true;
        else if (!wxId.equalsIgnoreCase(StringUtils.removeNull(card.wechat)))
            return true;
        else if (!company.equalsIgnoreCase(StringUtils.removeNull(card.companyName)))
            return true;
        else if (!position.equalsIgnoreCase(StringUtils.removeNull(card.position)))
            return true;
        else if (!telephone.equalsIgnoreCase(StringUtils.removeNull(card.telephone)))
            return true;
        else if (!email.equalsIgnoreCase(StringUtils.removeNull(card.email)))
            return true;
        else if (!address.equalsIgnoreCase(StringUtils.removeNull(card.address)))
            return true;
        else
            return false;
    }
}
