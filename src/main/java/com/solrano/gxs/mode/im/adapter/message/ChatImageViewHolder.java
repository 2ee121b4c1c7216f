/*
 * Shows an image chat message as an outgoing or incoming row, chosen in setData from the message
 * direction. Both paths show the sender's avatar and decode the locally cached thumbnail into the
 * row. When the thumbnail is absent, the image is cleared and the SDK downloads it, and a
 * successful download refreshes the adapter so the row binds again. Tapping a shown thumbnail
 * passes the adapter position and the tapped ImageView to the adapter's item listener. The
 * outgoing path also shows a progress bar while sending and calls ChatAdapter.sendMsgNotice once
 * the send succeeds.
 */
package com.solrano.gxs.mode.im.adapter.message;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.im.adapter.ChatAdapter;
import com.solrano.gxs.mode.im.bean.MyMessage;
import com.solrano.gxs.mode.im.bean.OnClickBean;
import com.solrano.gxs.utils.StringUtils;

import java.io.File;

public class ChatImageViewHolder extends ChatAdapter.ViewHolder implements View.OnClickListener {
    private View send;
    private View receive;
    private ProgressBar sendProgress;
    private ImageView receiveIcon, sendIcon;
    private ImageView receiveImage, sendImage;
    private Activity context;
    /**
     * Adapter position from the last setData call, read by onClick.
     */
    private int position;

    public ChatImageViewHolder(Activity activity, ViewGroup viewGroup) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_chat_image, viewGroup, false));
        context = activity;
        send = itemView.findViewById(R.id.send);
        receive = itemView.findViewById(R.id.receive);
        sendProgress = itemView.findViewById(R.id.send_progress);
        receiveIcon = itemView.findViewById(R.id.receive_icon);
        sendIcon = itemView.findViewById(R.id.send_icon);
        sendImage = itemView.findViewById(R.id.send_image);
        receiveImage = itemView.findViewById(R.id.receive_image);
    }

    @Override
    protected void setData(MyMessage myMessage, int position) {
        this.position = position;
        switch (myMessage.message.getDirect()) {
            case receive:
                //接收的消息
                receive(myMessage, position);
                break;
            case send:
                //发送的消息
                send(myMessage, position);
                break;
            default:
                break;
        }
    }

    private void send(MyMessage myMessage, int position) {
        receive.setVisibility(View.GONE);
        send.setVisibility(View.VISIBLE);
        // Hidden first so a recycled row shows no stale spinner; the send_going case turns it back
        // on.
        sendProgress.setVisibility(View.GONE);
        Message sendMessage = myMessage.message;
        UserInfo userInfo = sendMessage.getFromUser();
        IMPublicMethods.setMyHeadPortrait(sendIcon, userInfo, context);
        ImageContent imageContent = (ImageContent) sendMessage.getContent();
        imageContent.getLocalPath();
        // If the thumbnail file is missing or empty, the row is cleared and the thumbnail is
        // downloaded.
        String localUrl = imageContent.getLocalThumbnailPath();
        // File.length returns 0 for a file that does not exist, so a missing path, a missing file
        // and an empty file all take the download branch.
        if (StringUtils.isNotEmpty(localUrl) && new File(localUrl).length() > 0) {
            // decodeFile returns null for data it cannot decode, which leaves the image view
            // empty.
            sendImage.setImageBitmap(BitmapFactory.decodeFile(localUrl));
            // The tap listener is set only when a thumbnail is shown and removed otherwise, so an
            // empty image can't be opened.
            sendImage.setOnClickListener(this);
        } else {
            sendImage.setImageDrawable(null);
            sendImage.setOnClickListener(null);
            // After a successful download, the whole adapter is refreshed so this row rebinds and
            // reads the thumbnail path again.
            imageContent.downloadThumbnailImage(sendMessage, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int responseCode, String responseMessage, File file) {
                    // Only code 0 triggers the refresh, so a failed download leaves the row empty
                    // until the next bind tries the download again.
                    if (responseCode == 0 && chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        switch (sendMessage.getStatus()) {
            case send_going:
                sendProgress.setVisibility(View.VISIBLE);
                sendMessage.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        if (responseCode == 0) {
                            // The notice is sent only for code 0, with "image" as the kind and the
                            // adapter's userName; both outcomes hide the spinner.
                            ChatAdapter.sendMsgNotice("image", chatAdapter.userName);
                            sendProgress.setVisibility(View.GONE);
                        } else {
                            sendProgress.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void receive(MyMessage myMessage, int position) {
        receive.setVisibility(View.VISIBLE);
        send.setVisibility(View.GONE);
        Message receiveMessage = myMessage.message;
        ChatTextViewHolder.goToCustomerDetails(receiveMessage, receiveIcon, context);
        // Binding an unread incoming image marks it read; the callback does nothing with the
        // result.
        if (!receiveMessage.haveRead()) {
            receiveMessage.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {

                }
            });
        }
        // The cast throws ClassCastException when the target is not a UserInfo.
        UserInfo userInfo = (UserInfo) receiveMessage.getTargetInfo();
        File headFile = userInfo.getAvatarFile();

        // A non-empty local avatar file goes through Glide with the app icon for placeholder,
        // fallback and error; otherwise the SDK supplies a bitmap, and null falls back to the app
        // icon.
        if (headFile != null && headFile.exists() && headFile.length() > 0) {
            Glide.with(context)
                    .load(headFile)
                    .placeholder(R.mipmap.app_icon_1)
                    .fallback(R.mipmap.app_icon_1)
                    .error(R.mipmap.app_icon_1)
                    .into(receiveIcon);

        } else {
            userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                    if (bitmap == null) {
                        receiveIcon.setImageResource(R.mipmap.app_icon_1);
                    } else {
                        receiveIcon.setImageBitmap(bitmap);
                    }
                }
            });
        }
        ImageContent imageContent = (ImageContent) receiveMessage.getContent();
        imageContent.getLocalPath();
        String localUrl = imageContent.getLocalThumbnailPath();
        // Same thumbnail rule as the outgoing path: show it and make it tappable when the cached
        // thumbnail has bytes, otherwise clear it, drop the listener and download it, refreshing
        // the adapter on success.
        if (StringUtils.isNotEmpty(localUrl) && new File(localUrl).length() > 0) {
            receiveImage.setImageBitmap(BitmapFactory.decodeFile(localUrl));
            receiveImage.setOnClickListener(this);
        } else {
            receiveImage.setImageDrawable(null);
            receiveImage.setOnClickListener(null);
            imageContent.downloadThumbnailImage(receiveMessage, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int responseCode, String responseMessage, File file) {
                    if (responseCode == 0 && chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // With no item listener, taps are ignored.
        if (onItemClickListener == null) {
            return;
        }
        OnClickBean bean = new OnClickBean();
        bean.position = position;
        switch (v.getId()) {
            case R.id.receive_image:
                // bean.img carries the tapped ImageView along with the position to the listener.
                bean.img = receiveImage;
                onItemClickListener.callback(bean);
                break;
            case R.id.send_image:
                bean.img = sendImage;
                onItemClickListener.callback(bean);
                break;
            default:
                break;
        }
    }
}
