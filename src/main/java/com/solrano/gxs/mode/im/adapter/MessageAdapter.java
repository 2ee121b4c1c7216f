/*
 * Renders the conversation list, where each row shows a MyConversation's title, an unread-count
 * badge, a one-line preview of the latest message, its time and the peer's avatar.
 * onBindViewHolder reads all of this from the wrapped JMessage conversation and reports taps
 * through a Listener set with setItemOnclickListener. The avatar is filled in asynchronously. It
 * comes first from a cached avatar file, then from the SDK's avatar bitmap, and last from freshly
 * fetched user info when no bitmap is available.
 */
package com.solrano.gxs.mode.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.im.bean.MyConversation;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表的adapter
 */

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; the caller owns the list and must notify the adapter after changing it.
     */
    private List<MyConversation> list;

    public MessageAdapter(Context context, List<MyConversation> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    /**
     * Looks up the row's child views once in the constructor so each bind reuses them instead of
     * searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public View parent;
        public ImageView icon;
        public TextView name;
        public TextView num;
        public TextView message;
        public TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            parent=itemView.findViewById(R.id.parent);
            icon=itemView.findViewById(R.id.icon);
            name=itemView.findViewById(R.id.name);
            num=itemView.findViewById(R.id.num);
            message=itemView.findViewById(R.id.message);
            time=itemView.findViewById(R.id.time);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The lambda captures the position passed to this bind, so after inserts or removals that
        // skip a rebind the callback reports the old index; the listener field itself is read at
        // click time.
        holder.parent.setOnClickListener(v -> {
            if (itemOnclickListener != null) itemOnclickListener.callback(position);
        });
        MyConversation myConversation = list.get(position);
        holder.name.setText(myConversation.conversation.getTitle());
        int unReadMsgCnt = myConversation.conversation.getUnReadMsgCnt();
        // A count of zero hides the badge with INVISIBLE, which keeps its space in the layout; for
        // example 3 unread messages show the text "3" on the round_2 background.
        if (unReadMsgCnt > 0) {
            holder.num.setVisibility(View.VISIBLE);
            holder.num.setText(String.valueOf(unReadMsgCnt));
            holder.num.setBackgroundResource(R.drawable.round_2);
        } else {
            holder.num.setVisibility(View.INVISIBLE);
        }
        // When there is no message yet, the message and time are cleared and the placeholder icon
        // is shown.
        final Message latestMessage = myConversation.conversation.getLatestMessage();
        if (latestMessage != null) {
            MessageContent content = latestMessage.getContent();
            MessageContent.ContentType contentType = content.getContentType();
            switch (contentType) {
                case text:
                    try {
                        // The preview is the "text" field of the content's JSON form; a missing
                        // field gives an empty string, and a parse failure is only logged, leaving
                        // the previous preview text in place.
                        JSONObject json = new JSONObject(content.toJson());
                        holder.message.setText(json.optString("text"));
                    } catch (JSONException e) {
                        L.d(e);
                    }
                    break;
                case voice:
                    // Media messages show a fixed bracketed label instead of their content.
                    holder.message.setText("[语音]");
                    break;
                case location:
                    holder.message.setText("[位置]");
                    break;
                case image:
                    holder.message.setText("[图片]");
                    break;
                case file:
                    holder.message.setText("[文件]");
                    break;
                case video:
                    holder.message.setText("[视频]");
                    break;
                case custom:
                    try {
                        JSONObject json = new JSONObject(content.toJson());
                        // Only custom messages of type "goods" get a label. Other custom types
                        // show an empty preview.
                        switch (json.optString("type")) {
                            case "goods":
                                holder.message.setText("[商品]");
                                break;
                            default:
                                holder.message.setText("");
                                break;
                        }
                    } catch (JSONException e) {
                        // A parse failure here only prints the trace, so the row keeps whatever
                        // preview it showed before.
                        e.printStackTrace();
                    }
                    break;
                default:
                    holder.message.setText("");
                    break;
            }
            // The time shown is the latest message's creation time, formatted by
            // MyUtils.getImTime.
            holder.time.setText(MyUtils.getImTime(latestMessage.getCreateTime()));
            // The avatar comes from the latest message's target, cast to UserInfo, rather than
            // from the conversation object.
            final UserInfo userInfo = (UserInfo) latestMessage.getTargetInfo();
            File file = userInfo.getAvatarFile();
            // The cached file is used only when it exists and has a non-zero length; otherwise the
            // SDK is asked for the bitmap asynchronously.
            if (file != null && file.exists() && file.length() > 0) {
                Glide.with(context).load(file).into(holder.icon);
            } else {
                userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                        // With no bitmap, the placeholder icon appears at once while the user info
                        // is fetched again by user name; that user's avatar bitmap replaces the
                        // placeholder if one arrives.
                        if (bitmap == null) {
                            holder.icon.setImageResource(R.mipmap.app_icon_1);
                            JMessageClient.getUserInfo(userInfo.getUserName(), new GetUserInfoCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                                    // the lookup yields no user info when it fails
                                    if (userInfo != null) {
                                        userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                            @Override
                                            public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                                                if (bitmap != null) {
                                                    holder.icon.setImageBitmap(bitmap);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            holder.icon.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        } else {
            holder.message.setText("");
            holder.time.setText("");
            holder.icon.setImageResource(R.mipmap.app_icon_1);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Null until set; the bind lambda checks it on each click, so rows bound earlier pick up a
     * listener set later.
     */
    private Listener itemOnclickListener;

    public void setItemOnclickListener(Listener itemOnclickListener) {
        this.itemOnclickListener=itemOnclickListener;
    }
}
