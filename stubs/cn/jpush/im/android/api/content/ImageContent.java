// Stand-in for cn.jpush.im.android.api.content.ImageContent of the JMessage IM SDK: a picture with
// its thumbnail. The sender makes the thumbnail (at most 200 px) and uploads both; a receiver
// downloads the thumbnail, and the origin on demand ("view original").
package cn.jpush.im.android.api.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.internal.ImCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageContent extends MediaContent {
    private static final int THUMBNAIL_SIZE = 200;
    private volatile String localThumbnailPath;
    private volatile String thumbID;

    public ImageContent(File file) throws FileNotFoundException {
        super(file);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, bounds);
        localThumbnailPath = makeThumbnail(Math.max(bounds.outWidth, bounds.outHeight));
    }

    ImageContent(JSONObject json) {
        super(json);
        thumbID = json.optString("thumb_id", mediaID);
    }

    /** A scaled-down copy of the picture; the picture itself when it cannot be decoded. */
    private String makeThumbnail(int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (size / options.inSampleSize > THUMBNAIL_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(localPath, options);
        if (bitmap == null) {
            return localPath;
        }
        File thumb = new File(ImCore.dir("image"), "thumb_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return thumb.getAbsolutePath();
        } catch (IOException e) {
            return localPath;
        }
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    /**
     * Here the type is this stub's nested MessageContent.ContentType, unlike the SDK, where
     * getContentType returns cn.jpush.im.android.api.enums.ContentType.
     */
    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }

    @Override
    public void upload() throws IOException, JSONException {
        super.upload();
        if (thumbID == null) {
            thumbID = localThumbnailPath.equals(localPath) ? mediaID : ImCore.upload(new File(localThumbnailPath));
        }
    }

    @Override
    protected JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject().put("thumb_id", thumbID);
    }

    public void downloadThumbnailImage(Message message, DownloadCompletionCallback callback) {
        download(thumbID, new File(ImCore.dir("image"), message.getServerMessageId() + "_thumb"), callback,
                path -> localThumbnailPath = path);
    }

    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        download(mediaID, new File(ImCore.dir("image"), message.getServerMessageId() + "_origin"), callback,
                path -> localPath = path);
    }
}
