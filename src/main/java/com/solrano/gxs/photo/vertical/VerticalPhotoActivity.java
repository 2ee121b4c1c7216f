/*
 * Camera screen for taking a photo inside a frame. A VerticalPhotoPresenter drives the preview
 * through the contract's View accessors, the surface holder and the frame view. The activity finds
 * its views, forwards clicks to the presenter and starts the presenter only once camera permission
 * is granted. It switches the shutter button between its shooting and confirm states. A photo
 * picked from the album is returned to the caller as a path under VIN_PHOTO_PATH, and the activity
 * then finishes.
 */
package com.solrano.gxs.photo.vertical;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.gxs.R;
import com.solrano.gxs.photo.base.BaseActivity;
import com.solrano.gxs.utils.ToastUtils;
import com.werb.pickphotoview.PickPhotoView;

import java.util.List;

public class VerticalPhotoActivity extends BaseActivity<VerticalPhotoPresenter> implements VerticalPhotoContract.View, View.OnClickListener {

    public static final int REQUEST_CAMERA = 666;
    public static String VIN_PHOTO_PATH = "VIN_PHOTO_PATH";
    TextView  mRestartBtn;
    TextView  mTakeBtn;
    SurfaceView mSurfaceView;
    VerticalRectView mRectView;
    private TextView    mAlbum;
    private ImageView mCloseBtn;
    /**
     * Request code used for the camera permission request and matched again in
     * onRequestPermissionsResult.
     */
    public static final int GET_CAMERA_STATE = 1002;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_scan_card;
    }

    @Override
    protected void init() {
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view_camera);
        mRectView = (VerticalRectView) findViewById(R.id.take_rect_view);
        mTakeBtn = (TextView) findViewById(R.id.take_photo);
        mRestartBtn = (TextView) findViewById(R.id.take_restart);
        mCloseBtn = (ImageView) findViewById(R.id.take_close);
        mAlbum = (TextView) findViewById(R.id.tv_album);
        // Opens a picker for a single photo with no camera option; onActivityResult treats request
        // code 21793 as the result of this picker.
        mAlbum.setOnClickListener((v) -> {
            // 从相册中选择照片
            new PickPhotoView.Builder(VerticalPhotoActivity.this)
                    // 选择图片的张数
                    .setPickPhotoSize(1)
                    // 不显示照相功能
                    .setShowCamera(false)
                    // 每行列表的照片数量
                    .setSpanCount(4)
                    // 以浅色模式显示状态栏
                    .setLightStatusBar(true)
                    // 状态栏颜色
                    .setStatusBarColor("#ffffff")
                    // toolbar的颜色
                    .setToolbarColor("#ffffff")
                    // Toolbar的图标颜色
                    .setToolbarIconColor("#3296FA")
                    // 点击Item不选中照片
                    .setClickSelectable(false)
                    // 不显示Gif动图
                    .setShowGif(false)
                    // 启动选择照片动作
                    .start();

        });

        // The presenter is created before the permission check, so it already exists when the
        // permission result or a click arrives; start runs only once access is granted.
        mPresenter = new VerticalPhotoPresenter(this, this);
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    mActivity, new String[]{Manifest.permission.CAMERA}, GET_CAMERA_STATE);
        } else {
            mPresenter.start();
        }
    }

    @Override
    protected void setViews() {
        // Begins in the shooting state, with the restart button hidden and the album entry shown.
        setTakeBtn(false);
    }

    @Override
    protected void setListeners() {
        // Tapping the frame view asks the presenter to refocus the camera.
        mRectView.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mTakeBtn.setOnClickListener(this);
        mRestartBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_rect_view:
                mPresenter.cameraAutoFocus();
                break;

            case R.id.take_photo:
                mPresenter.onTakePhotoClick(v);
                break;
            case R.id.take_restart:
                mPresenter.onRestartClick();
                break;
            case R.id.take_close:
                mPresenter.onCloseClick();
                break;
            default:
                break;

        }
    }

    /**
     * Left empty because init assigns the presenter directly.
     */
    @Override
    public void setPresenter(VerticalPhotoPresenter presenter) {

    }

    @Override
    public VerticalRectView getRectView() {
        return mRectView;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        // The presenter needs this holder to draw the camera preview on the surface.
        return mSurfaceView.getHolder();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case GET_CAMERA_STATE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.start();
                } else {
                    // On denial the presenter is never started, so no preview appears.
                    Toast.makeText(mActivity.getApplicationContext(), "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void setTakeBtn(boolean isOpen) {
        if (isOpen) {
            mTakeBtn.setBackgroundResource(android.R.color.transparent);
            mTakeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_take_success, 0, 0);
            mTakeBtn.setText("确认");
            mRestartBtn.setVisibility(View.VISIBLE);
            mAlbum.setVisibility(View.GONE);
        } else {
            mTakeBtn.setBackgroundResource(R.mipmap.icon_shooting);
            mTakeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTakeBtn.setText("");
            mRestartBtn.setVisibility(View.GONE);
            mAlbum.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent the activity stays open and nothing changes.
        if (data == null) {
            return;
        }
        // 相册选择的请求码
        if (requestCode == 21793) {
            // 获取相册中返回的图片列表
            List<String> resultList = (List<String>) data.getSerializableExtra("intent_img_list_select");
            // Only the first path is used, which matches the picker's limit of one photo; the path
            // goes back with RESULT_OK and the screen closes.
            if (resultList != null && resultList.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra(VIN_PHOTO_PATH, resultList.get(0));
                mActivity.setResult(RESULT_OK, intent);
                mActivity.finish();
            } else {
                // An empty or missing list shows a failure toast and the screen stays open.
                ToastUtils.show("操作失败");
            }
        }
    }
}
