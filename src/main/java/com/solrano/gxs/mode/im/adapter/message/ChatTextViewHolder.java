/*
 * Shows a text chat message as an outgoing or incoming row, chosen in setData from the message
 * direction, with the text read from the "text" key of the content's JSON form. The outgoing path
 * shows a progress bar while sending and, on success, calls ChatAdapter.sendMsgNotice with "text".
 * The incoming path marks the message read and loads the sender's avatar. The static
 * goToCustomerDetails, also called by the goods and image holders, makes the incoming avatar open
 * a WebActivity page for that sender.
 */
package com.solrano.gxs.mode.im.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.mode.im.adapter.ChatAdapter;
import com.solrano.gxs.mode.im.bean.MyMessage;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTextViewHolder extends ChatAdapter.ViewHolder {
    private View send;
    private View receive;
    private ProgressBar sendProgress;
    private TextView sendText, receiveText;
    private ImageView receiveIcon, sendIcon;
    private Activity context;

    public ChatTextViewHolder(Activity activity, ViewGroup viewGroup) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_chat_text, viewGroup, false));
        context = activity;
        send = itemView.findViewById(R.id.send);
        receive = itemView.findViewById(R.id.receive);
        sendProgress = itemView.findViewById(R.id.send_progress);
        sendText = itemView.findViewById(R.id.send_text);
        receiveText = itemView.findViewById(R.id.receive_text);
        receiveIcon = itemView.findViewById(R.id.receive_icon);
        sendIcon = itemView.findViewById(R.id.send_icon);
    }


    @Override
    protected void setData(MyMessage myMessage, int position) {
        // This holder keeps no position field; its only click handling is the avatar listener from
        // goToCustomerDetails.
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
        // Reset on each bind so a recycled row doesn't keep an earlier spinner.
        sendProgress.setVisibility(View.GONE);
        Message sendMessage = myMessage.message;
        UserInfo userInfo = sendMessage.getFromUser();
        IMPublicMethods.setMyHeadPortrait(sendIcon, userInfo, context);
        try {
            // On invalid JSON the catch leaves sendText with whatever text the recycled view held
            // before.
            JSONObject msgContentJson = new JSONObject(sendMessage.getContent().toJson());
            sendText.setText(StringUtils.removeNull(msgContentJson.optString("text")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (sendMessage.getStatus()) {
            case send_going:
                sendProgress.setVisibility(View.VISIBLE);
                sendMessage.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        // Only code 0 sends the "text" notice with the adapter's userName; both
                        // codes hide the spinner, and a failure is only logged with the displayed
                        // text.
                        if (responseCode == 0) {
                            sendProgress.setVisibility(View.GONE);
                            L.d("发送成功");
                            ChatAdapter.sendMsgNotice("text", chatAdapter.userName);
                        } else {
                            L.d("消息发送失败:" + sendText.getText().toString());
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
        goToCustomerDetails(receiveMessage, receiveIcon, context);
        // An unread incoming message is marked read on bind, and the SDK result is ignored.
        if (!receiveMessage.haveRead()) {
            receiveMessage.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {

                }
            });
        }
        UserInfo userInfo = (UserInfo) receiveMessage.getTargetInfo();
        File headFile = userInfo.getAvatarFile();

        // A cached avatar file with bytes is loaded by Glide; otherwise the SDK's bitmap is used,
        // with the app icon when it is null.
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
                    L.d(bitmap == null);
                    if (bitmap == null) {
                        receiveIcon.setImageResource(R.mipmap.app_icon_1);
                    } else {
                        receiveIcon.setImageBitmap(bitmap);
                    }
                }
            });
        }
        try {
            receiveText.setVisibility(View.VISIBLE);

            JSONObject msgContentJson = new JSONObject(receiveMessage.getContent().toJson());
            receiveText.setText(StringUtils.removeNull(msgContentJson.optString("text")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a click listener on imgView that opens WebActivity with flag 1 and JSON data holding
     * the target user's openId and the cached card's cardId. Usernames shorter than 28 characters
     * return early and leave any listener the recycled view already had. If reading the cached
     * card's cardId throws, the exception is caught and logged, and the page still opens with
     * openId alone.
     */
    public static void goToCustomerDetails(Message message, View imgView, Context context) {
        UserInfo userInfo = (UserInfo) message.getTargetInfo();
        String openId = userInfo.getUserName();
        // Example: a 32-character username passes this check and its first 28 characters become
        // openId; a 20-character one returns here.
        if (openId.length() < 28) {
            return;
        }
        imgView.setOnClickListener(v -> {
            JSONObject json = new JSONObject();
            try {
                L.d(openId);
                json.put("openId", openId.substring(0, 28));
                json.put("cardId", ((Card) DataUtils.getInstance().getObject("card")).cardId);
            } catch (Exception e) {
                L.d(e);
            }
            Intent intent = new Intent();
            intent.putExtra("data", json.toString());
            intent.putExtra("flag", 1);
            intent.setClass(context, WebActivity.class);
            context.startActivity(intent);
        });
    }

}
