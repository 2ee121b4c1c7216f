/*
 * Handles JMessage IM events by logging them. A conversation refresh logs a fixed note, and a new
 * message's content is parsed as JSON before the message is logged.
 */
package com.solrano.gxs.mode.im.server;

import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;

import com.solrano.gxs.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReceiver {

	public void onEvent(ConversationRefreshEvent event) {
		L.d("会话刷新事件");
	}

	/**
	 * 收到消息事件
	 * @param event
	 */
	public void onEvent(MessageEvent event) {
		Message msg = event.getMessage();
		try {
			new JSONObject(msg.getContent().toJson()).optString("targetID");
		} catch (JSONException e) {
			// A content that is not valid JSON is only logged, and the message is still logged
			// after it.
			L.d(e);
		}
		L.d(msg);
	}

}
