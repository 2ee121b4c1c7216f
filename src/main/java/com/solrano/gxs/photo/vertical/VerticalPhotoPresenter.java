/*
 * Runs a single-shot photo capture against the SurfaceHolder and frame view supplied by its View.
 * Preview starts either from start(), if the surface already exists, or from surfaceCreated. The
 * camera is released on surface loss, pauseRelease or close. A shot is decoded, made portrait,
 * cropped to the on-screen frame and written to one fixed cache file. mTaken then turns the next
 * shutter click into a confirm that returns the file path, and onRestartClick clears it and
 * resumes preview.
 */
package com.solrano.gxs.photo.vertical;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import com.solrano.gxs.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 竖拍名片：在 SurfaceView 上预览后置相机，拍照后把照片转成竖向、按取景框裁剪并存成 jpg；
 * 再点“确认”把路径放在 VIN_PHOTO_PATH 里返回 RESULT_OK。
 */
public class VerticalPhotoPresenter implements VerticalPhotoContract.Presenter, SurfaceHolder.Callback {

    private Activity mActivity;
    private VerticalPhotoContract.View mView;
    private Camera mCamera;
    private File mPhotoFile;
    /**
     * 已拍好照片，等待确认或重拍
     */
    private boolean mTaken = false;

    public VerticalPhotoPresenter(Activity activity, VerticalPhotoContract.View view) {
        mActivity = activity;
        mView = view;
        // External cache is preferred, with internal cache as the fallback; every capture
        // overwrites the same file.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        mPhotoFile = new File(dir, "vertical_photo.jpg");
    }

    @Override
    public void start() {
        SurfaceHolder holder = mView.getSurfaceHolder();
        // Registering the callback first lets later surface creation and destruction drive preview
        // start and camera release.
        holder.addCallback(this);
        // 权限晚于 surface 创建时，surface 已经可用
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview(holder);
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // Reuses an already-open camera, so calls from both start and surfaceCreated don't
            // open it twice.
            if (mCamera == null) {
                mCamera = Camera.open();
            }
            if (mCamera == null) {
                ToastUtils.show("相机打开失败");
                return;
            }
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            ToastUtils.show("相机打开失败");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // After a shot, preview stays off until onRestartClick.
        if (!mTaken) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        pauseRelease();
    }

    @Override
    public void pauseRelease() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void cameraAutoFocus() {
        // Focusing is skipped once a photo is taken, and autofocus errors are only logged.
        if (mCamera == null || mTaken) {
            return;
        }
        try {
            mCamera.autoFocus(null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTakePhotoClick(View v) {
        if (mTaken) {
            // 确认：返回照片路径
            Intent intent = new Intent();
            intent.putExtra(VerticalPhotoActivity.VIN_PHOTO_PATH, mPhotoFile.getAbsolutePath());
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
            return;
        }
        if (mCamera == null) {
            return;
        }
        // 等照片回来之前不接受再次点击
        v.setEnabled(false);
        try {
            mCamera.takePicture(null, null, (data, camera) -> {
                v.setEnabled(true);
                if (savePhoto(data)) {
                    mTaken = true;
                    mView.setTakeBtn(true);
                } else {
                    ToastUtils.show("操作失败");
                    // takePicture stops the preview, so a failed save restarts it for another try.
                    camera.startPreview();
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
            v.setEnabled(true);
        }
    }

    /**
     * 照片转成竖向，按取景框在预览中的位置裁剪后写入 mPhotoFile
     */
    private boolean savePhoto(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return false;
        }
        // A landscape image is rotated 90° clockwise so its axes match the portrait view.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        VerticalRectView rectView = mView.getRectView();
        if (rectView != null && rectView.getWidth() > 0 && rectView.getHeight() > 0) {
            // 预览按 centerCrop 铺满视图，把取景框换算到照片坐标
            float scale = Math.min((float) bitmap.getWidth() / rectView.getWidth(), (float) bitmap.getHeight() / rectView.getHeight());
            float offsetX = (bitmap.getWidth() - rectView.getWidth() * scale) / 2f;
            float offsetY = (bitmap.getHeight() - rectView.getHeight() * scale) / 2f;
            Rect frame = rectView.getRectFrame();
            // Edges are clamped to the bitmap; if the result is empty, cropping is skipped and the
            // whole upright photo is saved.
            int left = Math.max(0, (int) (frame.left * scale + offsetX));
            int top = Math.max(0, (int) (frame.top * scale + offsetY));
            int right = Math.min(bitmap.getWidth(), (int) (frame.right * scale + offsetX));
            int bottom = Math.min(bitmap.getHeight(), (int) (frame.bottom * scale + offsetY));
            if (right > left && bottom > top) {
                bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            }
        }
        try (FileOutputStream out = new FileOutputStream(mPhotoFile)) {
            // The result of compress is returned, so a false from it also counts as failure; the
            // stream closes either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onRestartClick() {
        mPhotoFile.delete();
        mTaken = false;
        mView.setTakeBtn(false);
        if (mCamera != null) {
            mCamera.startPreview();
        } else {
            // If the camera was released in the meantime, for example on surface loss, the preview
            // path reopens it.
            startPreview(mView.getSurfaceHolder());
        }
    }

    @Override
    public void onCloseClick() {
        // The camera is released before finish so it isn't held while the activity closes.
        pauseRelease();
        mActivity.finish();
    }
}
