/*
 * Shows the time-separator row of the chat list, formatting a message's time with
 * MyUtils.getImMessageTime.
 */
package com.solrano.gxs.mode.im.adapter;

import android.view.View;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.im.bean.MyMessage;
import com.solrano.gxs.utils.MyUtils;

/**
 * 聊天界面时间的ViewHolder
 */

public class ChatTimeViewHolder extends ChatAdapter.ViewHolder {

    private TextView time;

    public ChatTimeViewHolder(View view) {
        super(view);
        time = view.findViewById(R.id.time);
    }

    @Override
    public void setData(MyMessage myMessage, int position) {
        // With a null time the text is left untouched, so a recycled row keeps whatever time it
        // showed before.
        if (myMessage.time != null) {
            time.setText(MyUtils.getImMessageTime(myMessage.time));
        }
    }
}
