/*
 * Lets the user compose a post made of text plus up to nine pictures, uploads each picture, and
 * then publishes the post. Images that are picked or photographed go through addImg, which
 * corrects their rotation on a worker thread and hands each resulting path back to handleMessage
 * on the main thread, where the path joins list and the grid refreshes. On publish, each path in
 * list is uploaded separately, and every successful response records its returned key in qnMap
 * under that path. Once every path in list has a key, publishDynamic posts the text with the keys
 * in list order. canPublish stops publishDynamic from sending again until a failure resets it.
 */
package com.solrano.gxs.mode.dynamic.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpImageFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityPublishDynamicBinding;
import com.solrano.gxs.entity.FileUpload;
import com.solrano.gxs.mode.dynamic.adapter.ImgAdapter;
import com.solrano.gxs.utils.BitmapUtils;
import com.solrano.gxs.utils.DialogUtils;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.utils.UriParseUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ChildTitle;
import com.solrano.gxs.widget.dialog.ChoosePictureDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态
 */
public class PublishDynamicActivity extends BaseActivity<ActivityPublishDynamicBinding>
        implements ChoosePictureDialog.Listener, ChildTitle.OnTitleOnClick, Handler.Callback {

    /**
     * Local paths of the chosen images, in display order, shared with the adapter; handleMessage
     * appends to it, and a result from the preview replaces it wholesale.
     */
    private List<String> list;
    private ImgAdapter adapter;
    private ChoosePictureDialog choosePictureDialog;
    private Handler handler;
    /**
     * Maps each local image path to the key returned by its upload; a path in list with no entry
     * here has not finished uploading.
     */
    Map<String, String> qnMap = new HashMap<>();
    /**
     * Cleared when a publish request starts and set again only on failure, so calls to
     * publishDynamic while a request is in flight, or after it succeeds, do nothing.
     */
    private boolean canPublish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_publish_dynamic);
        mBinding.setActivity(this);
        list = new ArrayList<>();
        adapter = new ImgAdapter(mContext, list);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mBinding.recyclerView.setAdapter(adapter);

        // The adapter reports a position: a value equal to list.size() is the slot after the last
        // image (with 3 images, position 3) and opens the picker, while any smaller value previews
        // an existing image.
        adapter.setListener(o -> {
            int i = (Integer) o;
            if (i == list.size()) {
                // The dialog is built on the first tap and reused afterwards.
                if (choosePictureDialog == null) {
                    choosePictureDialog = new ChoosePictureDialog();
                    choosePictureDialog.setListener(this);
                }
                choosePictureDialog.show(getSupportFragmentManager(), getClass().getName());
            } else {
                Intent intent = new Intent(mContext, PublishDynamicImgActivity.class);
                intent.putStringArrayListExtra("list", (ArrayList<String>) list);
                intent.putExtra("i", i);
                // Request code 521 is matched in onActivityResult to take back the list after
                // deletions in the preview.
                startActivityForResult(intent, 521);
            }
        });

        mBinding.title.setLeftImg0Width();
        mBinding.title.setOnTitleOnClick(this);
        handler = new Handler(this);
    }

    @Override
    public void onClick(int which) {
        // The chosen action runs inside the permission callback, not directly on the tap.
        checkCameraPermissions(permissions -> {
            switch (which) {
                case 0:
                    // Asks for at most the slots left out of nine: with 4 images already chosen,
                    // up to 5 more can be picked.
                    startSelectPhoto(9-list.size());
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
            case REQUEST_CAMERA://系统相机
                onTakingPictures(requestCode, resultCode, data);
                break;
            // Result from the in-app album, which carries the picked paths under the
            // intent_img_list_select extra.
            case 21793://自定义相册
                if (data == null) {
                    return;
                }
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("intent_img_list_select");
                if (list != null && list.size() > 0) {
                    addImg(list);
                } else {
                    ToastUtils.show("操作失败");
                }
                break;
            case 521:
                // The preview returns the full remaining list, so it replaces the current one rather than
                // being merged.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> images = data.getStringArrayListExtra("list");
                    this.list.clear();
                    this.list.addAll(images);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Finds the captured photo by trying, in order, the file behind photoUri, photoFile, a file
     * resolved from photoUri, and finally one derived from the returned intent. The first that
     * exists and is non-empty is used, while the last fallback is used as is. The result is then
     * passed to addImg as a one-element list.
     */
    public void onTakingPictures(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        File file = new File(photoUri.getPath());
        if (!file.exists() || file.length() <= 0) {
            if (photoFile != null && photoFile.exists() && photoFile.length() > 0) {
                file = photoFile;
            } else {
                file = UriParseUtils.getFileWithUri(mContext, photoUri);
                if (file == null || !file.exists() || file.length() <= 0) {
                    file = MyUtils.getFile(data, photoUri, mContext);
                }
            }
        }

        ArrayList<String> list = new ArrayList<>();
        list.add(file.getAbsolutePath());
        addImg(list);
    }

    /**
     * Rotation correction runs off the main thread. Message 0 shows the progress dialog, 1 adds
     * each image to the list on the main thread and refreshes the grid, and 2 closes the dialog. An
     * empty input sends no messages.
     */
    public void addImg(ArrayList<String> list) {
        new Thread() {
            @Override
            public void run() {
                // Messages 0 and 2 are sent only when there is work to do, so an empty list leaves
                // the progress dialog untouched.
                if (list.size() > 0) {
                    handler.sendEmptyMessage(0);
                }

                for (String s : list) {
                    try {
                        // Each image posts its own message 1 as soon as it is handled, so images
                        // appear in the grid one at a time; handleMessage treats the payload as a
                        // path string.
                        handler.obtainMessage(1, BitmapUtils.adjustAngle(new File(s))).sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If correction fails, the original path is added unchanged, so the image
                        // is still kept.
                        handler.obtainMessage(1, s).sendToTarget();
                    }
                }
                if (list.size() > 0) {
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent titleEvent) {
        switch (titleEvent) {
            case left:
                // The screen closes at once only when both the text and the image list are empty;
                // otherwise a confirmation dialog is shown first, the same rule onBackPressed
                // applies.
                if (mBinding.editText.getText().toString().length() == 0 && list.size() == 0) {
                    finish();
                } else {
                    DialogUtils.showDialog(mContext, "确定退出此次编辑?", () -> finish());
                }
                break;
            case rightText:
                // Publishing requires either some text or at least one image.
                if (list.size() == 0 && mBinding.editText.getText().toString().length() == 0) {
                    ToastUtils.show("写点什么吧...");
                } else {
                    upLoadImg();
                }
                break;
        }
    }

    /**
     * Text-only posts skip uploading. Otherwise one request per image goes to the upload URL with
     * the session's upToken value. Responses arrive independently, and the first one that finds
     * every current path mapped in qnMap triggers publishDynamic.
     */
    public void upLoadImg() {
        if (! Utils.isNetworkAvailable(mContext)) {
            ToastUtils.show("网络连接失败，请检查网络");
            return;
        }
        if (list.size() == 0) {
            publishDynamic();
        } else {
            for (String s : list) {
                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(s));
                // The file name of the part is the current time in milliseconds.
                final MultipartBody.Part part = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + "", requestBody);
                HttpImageFactory.getHttpImgApi(Constants.QiNiuUploadUrl)
                        .upLoadImg(IeouApplication.instance.getSessionVal("upToken"), part)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                            @Override
                            protected void onDone(String json) {
                                synchronized (new Object()) {
                                    FileUpload fileUpload = new Gson().fromJson(json, FileUpload.class);
                                    PublishDynamicActivity.this.qnMap.put(s, fileUpload.key);
                                    boolean allUploaded = true;
                                    // Scans the whole of list rather than just this upload, so
                                    // completion is detected by whichever response finishes the
                                    // set; any path still missing a key keeps allUploaded false.
                                    for (String str : PublishDynamicActivity.this.list) {
                                        if (StringUtils.isEmpty(PublishDynamicActivity.this.qnMap.get(str))) {
                                            allUploaded = false;
                                        }
                                    }
                                    if (allUploaded) {
                                        PublishDynamicActivity.this.publishDynamic();
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Builds a JSON body with fixed userAgent and dynamicType values, the text, and a pictures
     * array holding each path's upload key in list order (empty for a text-only post), then posts
     * it to dynamics/publish. On success it returns RESULT_OK to the caller and closes the screen.
     */
    private void publishDynamic() {
        if (! canPublish) {
            return;
        }
        canPublish = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userAgent", "PERSONAL");
            jsonObject.put("dynamicType", "TXT");
            jsonObject.put("text", mBinding.editText.getText().toString());
            JSONArray jsonArray = new JSONArray();
            for (String str : list) {
                jsonArray.put(qnMap.get(str));
            }
            jsonObject.put("pictures", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.post(Constants.BaseUrl + "dynamics/publish", jsonObject.toString(), new HttpUtil.HttpListener() {
            @Override
            public void success(String json) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failure() {
                // Re-enables publishing so the user can try again; keys already stored in qnMap
                // stay.
                canPublish = true;
            }
        }, mContext);
    }

    @Override
    public void onBackPressed() {
        if (mBinding.editText.getText().toString().length() == 0 && list.size() == 0) {
            finish();
        } else {
            DialogUtils.showDialog(mContext, "确定退出此次编辑?", this::finish);
        }
    }

    /**
     * Runs on the main thread because the Handler was created in onCreate, which is why list and
     * the adapter can be touched here; message 1 carries an image path to append.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                showProgressDialog();
                break;
            case 1:
                list.add((String) msg.obj);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                closeProgressDialog();
                break;
        }
        return false;
    }

}
