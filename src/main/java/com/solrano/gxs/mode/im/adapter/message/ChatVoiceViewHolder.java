package com.solrano.gxs.mode.im.adapter.message;

import android.app.Activity;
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
import com.solrano.gxs.mode.im.activity.ChitChatActivity;
import com.solrano.gxs.mode.im.adapter.ChatAdapter;
import com.solrano.gxs.mode.im.bean.MyMessage;
import com.solrano.gxs.mode.im.bean.OnClickBean;
import com.solrano.gxs.utils.L;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatVoiceViewHolder extends ChatAdapter.ViewHolder implements View.OnClickListener {

    private Activity context;
    private View send;
    private View receive;
    private ProgressBar sendProgress;
    private ImageView receiveIcon;
    private ImageView sendIcon;
    private ImageView sendVoiceBubble;
    private TextView sendVoiceTime;
    private ImageView receiveVoiceBubble;
    private TextView receiveVoiceTime;
    private int position;

    public ChatVoiceViewHolder(Activity context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_chat_voice, parent, false));
        this.context = context;
        send = itemView.findViewById(R.id.send);
        receive = itemView.findViewById(R.id.receive);
        sendProgress = itemView.findViewById(R.id.send_progress);
        receiveIcon = itemView.findViewById(R.id.receive_icon);
        sendIcon = itemView.findViewById(R.id.send_icon);
        sendVoiceBubble = itemView.findViewById(R.id.send_voice_bubble);
        sendVoiceTime = itemView.findViewById(R.id.send_voice_time);
        receiveVoiceBubble = itemView.findViewById(R.id.receive_voice_bubble);
        receiveVoiceTime = itemView.findViewById(R.id.receive_voice_time);
    }

    @Override
    protected void setData(MyMessage data, int position) {
        this.position = position;
        switch (data.message.getDirect()) {
            case receive:
                receive(data, position);
                break;
            case send:
                send(data, position);
                break;
        }
    }

    private void send(MyMessage data, int position) {
        receive.setVisibility(View.GONE);
        send.setVisibility(View.VISIBLE);
        sendProgress.setVisibility(View.GONE);
        sendVoiceTime.setVisibility(View.GONE);
        Message message = data.message;
        UserInfo userInfo = message.getFromUser();
        IMPublicMethods.setMyHeadPortrait(sendIcon, userInfo, context);
        int duration = 0;
        try {
            duration = new JSONObject(message.getContent().toJson()).optInt("duration");
            sendVoiceBubble.setOnClickListener(this);
            if (duration < 1000) {
                duration = duration * 1000;
            }
            sendVoiceTime.setText(String.valueOf(duration / 1000) + "\"");
            setW(getW(duration), sendVoiceBubble);
        } catch (JSONException e) {
            L.d(e);
        }

        switch (message.getStatus()) {
            case send_going:
                sendProgress.setVisibility(View.VISIBLE);
                message.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        if (responseCode == 0) {
                            sendProgress.setVisibility(View.GONE);
                            ChatAdapter.sendMsgNotice("voice", chatAdapter.userName);
                        } else {
                            sendProgress.setVisibility(View.GONE);
                        }
                        sendVoiceTime.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case send_success:
                sendVoiceTime.setVisibility(View.VISIBLE);
                break;
            case receive_success:
                sendVoiceTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void receive(MyMessage data, int position) {
        receive.setVisibility(View.VISIBLE);
        send.setVisibility(View.GONE);
        Message message = data.message;
        //点击头像进入客户详情
        ChatTextViewHolder.goToCustomerDetails(message, receiveIcon, context);

        if (!message.haveRead()) {
            message.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {

                }
            });

        }
        UserInfo targetInfo = (UserInfo) message.getTargetInfo();
        File avatar = targetInfo.getAvatarFile();

        final boolean exists = avatar != null && avatar.exists() && avatar.length() > 0;
        if (exists) {
            Glide.with(context)
                    .load(avatar)
                    .placeholder(R.mipmap.app_icon_1)
                    .fallback(R.mipmap.app_icon_1)
                    .error(R.mipmap.app_icon_1)
                    .into(receiveIcon);
        } else {
            targetInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                    // 注意 bitmap 有可能为null
                    if (bitmap == null) {
                        receiveIcon.setImageResource(R.mipmap.app_icon_1);
                    } else {
                        receiveIcon.setImageBitmap(bitmap);
                    }
                }
            });
        }
        int duration = 0;
        try {
            duration = new JSONObject(message.getContent().toJson()).optInt("duration");
            receiveVoiceBubble.setOnClickListener(this);
            if (duration < 1000) {
                duration = duration * 1000;
            }
            receiveVoiceTime.setText(String.valueOf(duration / 1000) + "\"");
            setW(getW(duration), receiveVoiceBubble);
        } catch (JSONException e) {
            L.d(e);
        }
    }

    private static int getW(int duration) {
        int w = ChitChatActivity.minW;
        if (duration <= 2) {
            w = ChitChatActivity.minW;
        } else {
            int maxWeight = 58;
            int weight = (ChitChatActivity.maxW - ChitChatActivity.minW) / maxWeight;
            int vw = weight * ((duration / 1000 - 2));
            vw = vw > 0 ? vw : 0;
            w = ChitChatActivity.minW + vw;
            w = w > ChitChatActivity.maxW ? ChitChatActivity.maxW : w;
        }
        return w;
    }

    private static void setW(int w, View v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(w,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = w;
        }
        v.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener == null) {
            return;
        }
        OnClickBean clickBean = new OnClickBean();
        int id = view.getId();
        if (id == R.id.receive_voice_bubble) {
            clickBean.position = position;
            onItemClickListener.callback(clickBean);
        } else if (id == R.id.send_voice_bubble) {
            clickBean.position = position;
            onItemClickListener.callback(clickBean);
        }
    }
}
