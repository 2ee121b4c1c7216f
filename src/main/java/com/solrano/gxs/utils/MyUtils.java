/*
 * Collects app helpers that work against the logged-in session held by IeouApplication: resolving,
 * caching and reading back the user's head portrait, formatting chat timestamps, turning images
 * into files, launching UCrop, random strings, JSON field extraction, drag reordering and image
 * upload. All three head portrait methods use one file naming rule, so saveHeadPortrait writes the
 * file that getHeadPortrait later finds. saveHeadPortrait and uploadFile finish asynchronously.
 */
package com.solrano.gxs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpImageFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.entity.FileUpload;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUtils {

    public static String getHeadUrl(String headImgUrl) {
        // Null gives an empty string, and any value starting with "http" (https included) is
        // returned unchanged. Anything else is treated as a key and prefixed, e.g. "a.png" becomes
        // Constants.QiNiuImageKeyUrl + "a.png".
        return headImgUrl == null ? "" : headImgUrl.startsWith("http") ? headImgUrl : Constants.QiNiuImageKeyUrl + headImgUrl;
    }

    public static void saveHeadPortraitToLocal(Bitmap bitmap, String headImgUrl) {
        // Every full URL maps to headPortrait.png, while a bare key becomes <key>.png in the
        // external storage root.
        headImgUrl = headImgUrl.startsWith("http") ? "headPortrait" : headImgUrl;
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                headImgUrl + ".png");
        // An existing non-empty file is kept, and the method returns without writing or recycling
        // the bitmap.
        if (file.exists() && file.length() > 0) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            L.d(e);
        }
        // The bitmap is recycled after any write attempt, failed or not, so callers must not use
        // it afterwards.
        bitmap.recycle();
    }

    public static File getHeadPortrait() {
        // Returns the file only when it exists with non-zero length; otherwise returns null.
        String headImgUrl = IeouApplication.instance.getSessionVal("headImgUrl");
        headImgUrl = headImgUrl.startsWith("http") ? "headPortrait" : headImgUrl;
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                headImgUrl + ".png");
        if (file.exists() && file.length() > 0) {
            return file;
        }
        return null;
    }

    public static void saveHeadPortrait(Context context) {
        String headImgUrl = getHeadUrl(IeouApplication.instance.getSessionVal("headImgUrl"));
        // Glide decodes the URL off the caller's path, so the save runs later in onResourceReady.
        Glide.with(context).load(headImgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The raw session value is passed on, not the prefixed URL, so the file name
                // matches what getHeadPortrait looks for.
                String headImgUrl = IeouApplication.instance.getSessionVal("headImgUrl");
                // The bitmap belongs to Glide's cache and the save recycles what it is given, so it
                // gets a copy.
                saveHeadPortraitToLocal(resource.copy(resource.getConfig(), false), headImgUrl);
            }
        });
    }

    /**
     * Older messages get coarser formats, judged against day boundaries from DateUtils: since
     * today's start gives "HH:mm", since yesterday's start gives "昨天", since the year's start
     * gives month and day, and anything earlier adds the year. Times later than now fall in the
     * first branch.
     */
    public static String getImTime(long messageTime) {
        long dayBegin = DateUtils.getDayBegin().getTime();
        if (messageTime >= dayBegin) {
            return new SimpleDateFormat("HH:mm").format(new Date(messageTime));
        } else if (messageTime >= DateUtils.getBeginDayOfYesterday().getTime()) {
            return "昨天";
        } else if (messageTime >= DateUtils.getBeginDayOfYear().getTime()) {
            return new SimpleDateFormat("MM月dd日").format(new Date(messageTime));
        } else {
            return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(messageTime));
        }
    }

    /**
     * Uses the same buckets as getImTime, but each bucket also appends the time, e.g. yesterday at
     * 09:05 gives "昨天 09:05".
     */
    public static String getImMessageTime(long messageTime) {
        long dayBegin = DateUtils.getDayBegin().getTime();
        if (messageTime >= dayBegin) {
            return new SimpleDateFormat("HH:mm").format(new Date(messageTime));
        } else if (messageTime >= DateUtils.getBeginDayOfYesterday().getTime()) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(new Date(messageTime));
        } else if (messageTime >= DateUtils.getBeginDayOfYear().getTime()) {
            return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(messageTime));
        } else {
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(messageTime));
        }
    }

    /**
     * When an intent is given, the bitmap comes from its "data" extra. With no intent, uri is
     * decoded, read as a file path before API 24 and through the content resolver from API 24 on.
     */
    public static File getFile(Intent data, Uri uri, Activity activity) {
        Bitmap bitmap = null;
        if (data != null) {
            // A non-null intent without a "data" extra yields null, and uri is not tried.
            if (data.hasExtra("data")) {
                bitmap = data.getParcelableExtra("data");
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            bitmap = BitmapFactory.decodeFile(uri.getPath());
        } else {
            // Try-with-resources closes the stream. An IOException or an undecodable stream leaves
            // bitmap null, so the method returns null.
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (bitmap == null) {
            return null;
        } else {
            // BitmapUtils writes the bitmap out and it is then recycled, so only the returned file
            // stays usable.
            File file = BitmapUtils.saveBitmapToLocal(bitmap);
            bitmap.recycle();
            return file;
        }
    }

    public static void clipping(Activity activity, String aviPath) {
    }

    public static void cropImage(String path, Activity activity) {
        cropImage(path, activity, false);
    }

    public static void cropImage(String path, Activity activity, boolean fill) {
        Uri uri = Uri.parse("file://" + path);
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(activity.getCacheDir(), "SampleCropImage_" + System.currentTimeMillis() + ".jpg")));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);

        // Color palette
        options.setToolbarColor(ActivityCompat.getColor(activity, R.color.toolbar_bg));
        options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.toolbar_bg));

        options.setToolbarWidgetColor(ActivityCompat.getColor(activity, R.color.mainColor));
        options.setActiveWidgetColor(ActivityCompat.getColor(activity, R.color.mainColor));

        // fill lets the user resize the crop frame freely; without it the frame keeps the 1:1
        // ratio set below.
        options.setFreeStyleCropEnabled(fill);
        // ratio
        options.withAspectRatio(1, 1);

        uCrop.withOptions(options);

        // run uCrop
        uCrop.start(activity);
    }

    /**
     * Each character picks one of three types with equal chance: an uppercase letter, a lowercase
     * letter or a digit. Letter codes come from rounding a random offset in [0, 25] added to the
     * base, e.g. 0.5 * 25 + 65 = 77.5 rounds to 78, which is 'N'.
     */
    public static String getRandomString2(int length) { // length表示生成字符串的长度

        Random random = new Random();

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < length; i++) {

            int charType = random.nextInt(3);
            switch (charType) {
                case 0:
                    long upperCode = Math.round(Math.random() * 25 + 65);
                    String upper = String.valueOf((char) upperCode);
                    sb.append(upper);
                    break;
                case 1:
                    long lowerCode = Math.round(Math.random() * 25 + 97);
                    String lower = String.valueOf((char) lowerCode);
                    sb.append(lower);
                    break;
                case 2:
                    sb.append(String.valueOf(new Random().nextInt(10)));
                    break;
            }
        }

        return sb.toString();

    }

    /**
     * Returns the "data" member as text, giving an empty string when the member is absent; input
     * that is not valid JSON is logged and returns null.
     */
    public static String getData(String str) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            return jsonObject.optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds long-press drag reordering to recyclerView and keeps list in step with the adapter.
     * Only rows whose adapter position is below list.size() can be dragged, so any adapter rows
     * past the list stay fixed. Swiping is disabled.
     */
    public static void dragSorting(List<String> list, RecyclerView.Adapter adapter, RecyclerView recyclerView, Listener listener) {
        ItemTouchHelper rightHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //拖拽的方向
                final int dragFlags = viewHolder.getAdapterPosition() >= list.size() ? 0 : ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                //侧滑删除的方向
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
            //返回值表示是否能够long presse来激活拖拽
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
            //侧滑
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }
            //long press激活拖拽后，拖拽行为，viewHolder是拖拽当前动作被激活的viewHolder；target是当拖拽结束后，值viewHolder被放置的目标位置的viewHolder
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Both rows must lie within the list, and only then is anything moved. Example:
                // dragging [a, b, c] from 0 to 1 removes a to give [b, c], then inserts it at 1 to
                // give [b, a, c]. remove(Object) drops the first equal string, so with duplicate
                // entries the copy taken out may differ from the dragged row.
                if (viewHolder.getAdapterPosition()<list.size()&&target.getAdapterPosition()<list.size()){
                    for (String s : list) {
                        L.d(s);
                    }
                    L.d(viewHolder.getAdapterPosition()+"    "+target.getAdapterPosition());

                    String moved = list.get(viewHolder.getAdapterPosition());
                    list.remove(moved);
                    list.add(target.getAdapterPosition(),moved);
                    for (String s : list) {
                        L.d(s);
                    }
                    adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    // The listener is called with null after each single-step move, so it learns
                    // that the order changed but not which rows moved.
                    if (listener!=null){
                        listener.callback(null);
                    }

                }
                // Returning false makes ItemTouchHelper skip onMoved; the list and adapter were
                // already updated above.
                return false;
            }
        });
        rightHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Runs in two asynchronous stages. HttpUtil.refreshToken runs first; inside its callback the
     * file is uploaded as the multipart field "file" with the session's "upToken", on IO
     * schedulers. The FileUpload key reaches listener from onDone, so listener must be non-null.
     */
    public static void uploadFile(File file, Context context, Listener listener) {
        HttpUtil.refreshToken(success -> {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Prefixing the current milliseconds gives repeated uploads of one file different
            // names, e.g. a time of 123 and photo.jpg give 123photo.jpg.
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", System.currentTimeMillis()+file.getName(), requestFile);

            HttpImageFactory.getHttpImgApi(Constants.QiNiuUploadUrl).upLoadImg(IeouApplication.instance.getSessionVal("upToken"), body).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>(context) {
                @Override
                protected void onDone(String result) {

                    FileUpload fileUpload = new Gson().fromJson(result,FileUpload.class);
                    listener.callback(fileUpload.key);

                }
            });

        });
    }

    public static String getRandomString() {
        return "";
    }

}
