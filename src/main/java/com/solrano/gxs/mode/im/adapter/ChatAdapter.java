/*
 * Binds a list of MyMessage items to RecyclerView rows, picking a holder class from each message's
 * type field. It gives every holder the shared click listener and a reference back to this
 * adapter. Each holder draws its row in setData, which onBindViewHolder calls with the message and
 * its position. The static sendMsgNotice sends a separate GET request carrying a message type and
 * a target user name.
 */
package com.solrano.gxs.mode.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrano.gxs.R;
import com.solrano.gxs.api.HttpUrl;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.mode.im.adapter.message.ChatGoodsViewHolder;
import com.solrano.gxs.mode.im.adapter.message.ChatImageViewHolder;
import com.solrano.gxs.mode.im.adapter.message.ChatNullViewHolder;
import com.solrano.gxs.mode.im.adapter.message.ChatTextViewHolder;
import com.solrano.gxs.mode.im.adapter.message.ChatVoiceViewHolder;
import com.solrano.gxs.mode.im.bean.MyMessage;
import com.solrano.gxs.utils.Listener;

import java.util.List;

/**
 * 聊天的adapter
 */

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up here once
     * the adapter is notified; the adapter itself never modifies it.
     */
    private List<MyMessage> list;
    private BaseActivity activity;
    public String userName;
    public ChatAdapter(List<MyMessage> list, BaseActivity activity, String userName) {
        this.list=list;
        this.activity=activity;
        this.userName=userName;
    }

    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder ;
        // viewType is the raw message type from getItemViewType, so a message with type 11 gets a
        // ChatGoodsViewHolder, and any value other than 0, 1, 2, 10 or 11 falls back to
        // ChatNullViewHolder.
        switch (viewType) {
            case 0:
                holder = new ChatTextViewHolder(activity, parent);
                break;
            case 1:
                holder = new ChatImageViewHolder(activity, parent);
                break;
            case 2:
                holder = new ChatVoiceViewHolder(activity, parent);
                break;
            case 10:
                // The time row is the only one inflated here; the other holders take the activity
                // and parent and build their own views.
                holder = new ChatTimeViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.item_chat_time, parent, false));
                break;
            case 11:
                holder = new ChatGoodsViewHolder(activity, parent);
                break;
            default:
                holder = new ChatNullViewHolder(activity, parent);
                break;
        }
        // The listener is copied into each holder when it is created, so setOnItemClickListener
        // must be called before rows are created; holders made earlier keep the old value.
        holder.setOnItemClickListener(onItemClickListener);
        holder.setChatAdapter(this);
        return holder;
    }

    /**
     * Base for all chat rows: the adapter fills onItemClickListener and chatAdapter right after
     * construction, and subclasses draw one message in setData; this base class never assigns
     * context.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder{
        protected Context context;
        protected Listener onItemClickListener;
        protected ChatAdapter chatAdapter;

        public void setOnItemClickListener(Listener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
        public void setChatAdapter(ChatAdapter chatAdapter) {
            this.chatAdapter = chatAdapter;
        }
        protected abstract void setData(MyMessage myMessage, int position);
        public ViewHolder(View view) {
            super(view);
        }
    }

    private Listener onItemClickListener;
    public void setOnItemClickListener(Listener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }
    @Override
    public int getItemViewType(int position) {
        // Must return the same values that onCreateViewHolder switches on, since this number alone
        // picks the holder class for the row.
        return list.get(position).type;
    }

    @Override
    public void onBindViewHolder(ChatAdapter.ViewHolder holder, int position) {
        holder.setData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public static void sendMsgNotice(String msgType, String targetUserName){
        // Both values are appended to the query string as given, so msgType "1" and targetUserName
        // "u1" give BaseUrl + sendMsg + "?msgType=1&targetUserName=u1".
        String url=Constants.BaseUrl+ HttpUrl.sendMsg+"?msgType="+msgType+"&targetUserName="+targetUserName;
        // The response is not examined here; the second argument is passed as null.
        HttpUtil.get(url, null);
    }
}
