/*
 * Binds rows using the item_chat_null layout: setData writes nothing into the view and only logs
 * the wrapped SDK message and the MyMessage type through L.d.
 */
package com.solrano.gxs.mode.im.adapter.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.im.adapter.ChatAdapter;
import com.solrano.gxs.mode.im.bean.MyMessage;
import com.solrano.gxs.utils.L;

public class ChatNullViewHolder extends ChatAdapter.ViewHolder {

    public ChatNullViewHolder(Activity activity, ViewGroup viewGroup) {
        super(LayoutInflater.from(activity).inflate(R.layout.item_chat_null, viewGroup, false));
    }

    @Override
    protected void setData(MyMessage myMessage, int position) {
        L.d(myMessage.message);
        L.d(myMessage.type);
    }
}
