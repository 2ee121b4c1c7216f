/*
 * Base for screens that hold a data-binding object and share a progress dialog, runtime permission
 * requests, camera and gallery launchers and fragment switching. onCreate registers the screen
 * with ActivityManager and onDestroy unregisters it, while onResume and onDestroy keep the static
 * topActivity pointing at the latest resumed live screen. Permission checks keep the caller's
 * Listener in one field per request code, so onRequestPermissionsResult can find it when the
 * system answers. startCamera records photoFile and photoUri for subclasses to read when
 * REQUEST_CAMERA comes back.
 */
package com.solrano.gxs.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import com.solrano.gxs.utils.ActivityManager;
import com.solrano.gxs.utils.DialogUtils;
import com.solrano.gxs.utils.FileUtils;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.ToastUtils;
import com.werb.pickphotoview.PickPhotoView;

import java.io.File;

/**
 * 所有页面的基类：持有 DataBinding、加载框、权限检查、拍照/相册选择和碎片切换。
 * 子类在 onCreate 中 mBinding = DataBindingUtil.setContentView(this, R.layout.xxx)。
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    /**
     * 当前在前台（最近一次 onResume）的页面，页面销毁时清空
     */
    public static BaseActivity topActivity;

    /**
     * 拍照（系统相机）的请求码，子类在 onActivityResult 中按它取 photoUri / photoFile
     */
    public static final int REQUEST_CAMERA = 10086;

    /**
     * Request codes that onRequestPermissionsResult maps back to the stored listener; any other
     * code is ignored there.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS = 0x301;
    private static final int REQUEST_VOICE_PERMISSIONS = 0x302;
    private static final int REQUEST_MUST_PERMISSIONS = 0x303;

    protected B mBinding;

    public BaseActivity mContext;

    /**
     * startCamera() 时相机写入的文件和交给相机的 Uri
     */
    protected File photoFile;
    protected Uri photoUri;

    private Dialog progressDialog;
    private Fragment currentFragment;
    /**
     * Each holds the listener of the latest request of its kind; a second request of the same kind
     * before the answer replaces the first listener.
     */
    private Listener cameraListener;
    private Listener voiceListener;
    private Listener mustListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        topActivity = this;
    }

    @Override
    protected void onDestroy() {
        closeProgressDialog();
        ActivityManager.getInstance().removeActivity(this);
        // Clears topActivity only if it still points here, because another screen may have resumed
        // since.
        if (topActivity == this) {
            topActivity = null;
        }
        super.onDestroy();
    }

    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        // The first call takes the dialog from DialogUtils as returned; later calls reuse it and
        // call show only when it is hidden, so repeated calls never stack dialogs.
        if (progressDialog == null) {
            progressDialog = DialogUtils.getProgressDialog(this);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 是否已有该权限
     */
    public boolean checkHasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 相机、存储权限都已授予时回调 listener(true)，否则先申请
     */
    public void checkCameraPermissions(Listener listener) {
        cameraListener = listener;
        checkPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_CAMERA_PERMISSIONS, listener);
    }

    /**
     * 录音、存储权限都已授予时回调 listener(true)，否则先申请
     */
    public void checkVoicePermissions(Listener listener) {
        voiceListener = listener;
        checkPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_VOICE_PERMISSIONS, listener);
    }

    /**
     * 应用运行必须的存储权限，已授予时回调 listener(true)，否则先申请
     */
    public void checkMustPermissions(Listener listener) {
        mustListener = listener;
        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_MUST_PERMISSIONS, listener);
    }

    /**
     * As soon as any one permission is missing the whole group is requested in one system dialog
     * and the listener runs later from onRequestPermissionsResult; when all are granted it runs at
     * once with true.
     */
    private void checkPermissions(String[] permissions, int requestCode, Listener listener) {
        for (String permission : permissions) {
            if (!checkHasPermission(this, permission)) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        if (listener != null) {
            listener.callback(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Listener listener;
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSIONS:
                listener = cameraListener;
                break;
            case REQUEST_VOICE_PERMISSIONS:
                listener = voiceListener;
                break;
            case REQUEST_MUST_PERMISSIONS:
                listener = mustListener;
                break;
            default:
                return;
        }
        // An empty result array, which the system passes when the request is interrupted, counts
        // as denial; otherwise one denied entry is enough, so results granted, denied give false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        // The listener is only ever called with true; on denial it is not called and only a toast
        // is shown.
        if (granted) {
            if (listener != null) {
                listener.callback(true);
            }
        } else {
            ToastUtils.show("权限被拒绝，请前往设置打开权限");
        }
    }

    /**
     * 打开相册，最多选 maxSize 张；结果在 onActivityResult 的 21793 中，extra "intent_img_list_select"
     */
    public void startSelectPhoto(int maxSize) {
        // Chosen paths come back through onActivityResult, not a return value; the picker's own
        // camera tile is turned off, so camera photos go through startCamera.
        new PickPhotoView.Builder(this)
                .setPickPhotoSize(maxSize)
                .setShowCamera(false)
                .setSpanCount(4)
                .setLightStatusBar(true)
                .setStatusBarColor("#ffffff")
                .setToolbarColor("#ffffff")
                .setToolbarIconColor("#3296FA")
                .setClickSelectable(true)
                .setShowGif(false)
                .start();
    }

    /**
     * 打开系统相机，照片写入 photoFile；结果在 onActivityResult 的 REQUEST_CAMERA(10086) 中
     */
    public void startCamera() {
        // Photos go into a camera folder under FileUtils.getBasePath, created on demand; the file
        // name is the current time in milliseconds, so each capture gets a new file.
        File dir = new File(FileUtils.getBasePath(this), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N on, file URIs may not be passed to another app, so the camera gets a
        // content URI from the FileProvider whose authority, package name plus .fileprovider, must
        // match the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 在 containerViewId 中显示 fragment：隐藏当前碎片，已添加过的直接显示，否则以类名为 tag 添加
     */
    public void smartFragmentReplace(int containerViewId, Fragment fragment) {
        if (currentFragment == fragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Fragments are tagged by simple class name; one whose tag already exists is shown,
        // otherwise it is added, and the previous fragment is hidden rather than removed so its
        // state is kept.
        String name = fragment.getClass().getSimpleName();
        if (manager.findFragmentByTag(name) != null) {
            transaction.show(fragment);
        } else {
            transaction.add(containerViewId, fragment, name);
        }
        transaction.commit();
        currentFragment = fragment;
    }
}
