/*
 * Lets the user build an ordered list of card pictures, at most eight, and save it through
 * EditorCardActivity.save. The starting list comes from the "pictures" extra and is the same list
 * object the adapter shows, so appending to it or drag-reordering it changes the grid directly.
 * Chosen or photographed files are compressed and uploaded one by one, and each returned key is
 * appended as its upload finishes. Any change reveals the save text in the title, and after a
 * successful save the list is copied into savedPictures, which finish returns to the caller.
 */
package com.solrano.gxs.mode.card.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpImageFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityUploadPicturesBinding;
import com.solrano.gxs.entity.FileUpload;
import com.solrano.gxs.mode.card.adapter.PicturesAdapter;
import com.solrano.gxs.utils.BitmapUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.widget.ChildTitle;
import com.solrano.gxs.widget.dialog.ChoosePictureDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPicturesActivity extends BaseActivity<ActivityUploadPicturesBinding> implements View.OnClickListener, ChoosePictureDialog.Listener, ChildTitle.OnTitleOnClick {
    /**
     * Shared with the adapter and the drag-sorting helper; holds the entries passed in plus the
     * keys returned by uploads.
     */
    private List<String> pictures;
    private PicturesAdapter adapter;
    /**
     * Created lazily on first use by either the adapter's add callback or the upload button, then
     * reused for later shows.
     */
    private ChoosePictureDialog choosePictureDialog;
    private boolean isChange = false;
    /**
     * Filled only after a successful save, so the caller receives the saved state rather than
     * later unsaved edits.
     */
    private ArrayList<String> savedPictures = new ArrayList<>();
    private int maxSize = 8;
    public static final int UPLOAD_PICTURES_RESULT_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_upload_pictures);
        mBinding.setActivity(this);

        mBinding.title.setMiddleText("上传照片");
        mBinding.title.setLeftText("编辑名片");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);

        pictures = getIntent().getStringArrayListExtra("pictures");
        // The upload button gets its listener only when the list starts empty; otherwise the
        // adapter's add callback is the entry point.
        if (pictures == null || pictures.size() == 0) {
            mBinding.emptyView.setVisibility(View.VISIBLE);
            mBinding.recyclerView.setVisibility(View.GONE);
            mBinding.uploadBtn.setOnClickListener(this);
        }

        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        // Four columns; setMaxSize passes the same limit that onClick(int) uses to size the
        // gallery selection.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new PicturesAdapter(mContext, pictures);
        mBinding.recyclerView.setAdapter(adapter);

        adapter.setMaxSize(maxSize);
        adapter.setAddListener(new PicturesAdapter.AddListener() {
            @Override
            public void add() {
                if (choosePictureDialog == null) {
                    choosePictureDialog = new ChoosePictureDialog();
                    choosePictureDialog.setListener(UploadPicturesActivity.this);
                }
                choosePictureDialog.show(getSupportFragmentManager(), getClass().getName());
            }
        });
        // Reordering moves items inside pictures itself, and onChange only reveals the save text.
        MyUtils.dragSorting(pictures, adapter, mBinding.recyclerView, position -> onChange());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_btn:
                if (choosePictureDialog == null) {
                    choosePictureDialog = new ChoosePictureDialog();
                    choosePictureDialog.setListener(this);
                }
                choosePictureDialog.show(getSupportFragmentManager(), getClass().getName());
                break;
        }
    }

    @Override
    public void onClick(int code) {
        // Code 0 picks from the gallery with the remaining slots, e.g. 3 pictures give 8 - 3 = 5;
        // code 1 opens the camera.
        checkCameraPermissions(aBoolean -> {
            switch (code) {
                case 0:
                    int maxSelectNum = maxSize - pictures.size();
                    startSelectPhoto(maxSelectNum);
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
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // The photo can end up in different places, so three sources are tried in turn:
                // the path of photoUri, the photoFile field, then what MyUtils.getFile resolves
                // from the result data; an empty file counts as missing.
                File file = new File(photoUri.getPath());
                if (!file.exists() || file.length() <= 0) {
                    file = photoFile;
                    if (file == null || !file.exists() || file.length() <= 0) {
                        file = MyUtils.getFile(data, photoUri, mContext);
                    }
                }
                if (file == null || !file.exists() || file.length() == 0) {
                    ToastUtils.show("操作失败");
                } else {
                    uploadImage(file);
                }
            }
        }  else if (requestCode == 21793) {
            try {
                // This local list shadows the field, so the loop below walks the chosen paths, not
                // the card's list.
                List<String> pictures = (List<String>) data.getSerializableExtra("intent_img_list_select");
                if (pictures == null || pictures.size() <= 0) {
                    ToastUtils.show("图片选取失败");
                    return;
                }
                // Each path starts its own upload; keys are appended as requests complete, so
                // their order can differ from the selection order.
                for (String path : pictures) {
                    uploadImage(new File(path));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadImage(final File file) {
        // If compression throws, the original file is uploaded instead.
        File compressedImage = file;
        try {
            compressedImage = BitmapUtils.compressedImage(file);
        } catch (IOException e) {
            L.d(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), compressedImage);
        // The part's filename is the current time in milliseconds, and the upload token comes from
        // the session value upToken.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + "", body);
        HttpImageFactory.getHttpImgApi(Constants.QiNiuUploadUrl)
                .upLoadImg(IeouApplication.instance.getSessionVal("upToken"), part)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String json) {
                        L.d(json);
                        FileUpload result = new Gson().fromJson(json, FileUpload.class);

                        // Switches from the empty view to the grid, which matters for the first
                        // upload into an empty list, and shows the save text.
                        initList();

                        // Only the returned key is stored, and the whole adapter is refreshed
                        // after each append.
                        pictures.add(result.key);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        L.d("onError:" + e);
                    }
                });
    }

    private void initList() {
        try {
            mBinding.emptyView.setVisibility(View.GONE);
            mBinding.recyclerView.setVisibility(View.VISIBLE);
            mBinding.title.setRightText("保存");
        } catch (Exception e) {
            L.d(e);
        }
    }

    /**
     * Called from the drag-sorting callback; the right text it shows is the item that triggers the
     * save in onTitleClick.
     */
    public void onChange() {
        mBinding.title.setRightText("保存");
    }
    @Override
    public void onTitleClick(ChildTitle.TitleEvent titleEvent) {
        switch (titleEvent) {
            case left:
                finish();
                break;
            case rightText:
                JSONObject jsonObject = new JSONObject();
                try {
                    // Sends the whole list in its current order, so a reorder alone is saved too;
                    // an empty list saves an empty array.
                    JSONArray array = new JSONArray();
                    for (String url : pictures) {
                        array.put(url);
                    }
                    jsonObject.put("pictures", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                L.d(jsonObject.toString());
                EditorCardActivity.save(mContext, jsonObject.toString(), new Listener() {
                    @Override
                    public void callback(Object result) {
                        ToastUtils.show("保存成功");
                        isChange = true;
                        // Copied rather than referenced, so the returned list is a snapshot of
                        // exactly what was saved.
                        savedPictures.clear();
                        savedPictures.addAll(pictures);
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public void finish() {
        // Result code 1 with the saved list is set only after a successful save; otherwise no
        // result is set.
        if (isChange) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("pictures", savedPictures);
            setResult(UPLOAD_PICTURES_RESULT_CODE, intent);
        }
        super.finish();
    }
}
