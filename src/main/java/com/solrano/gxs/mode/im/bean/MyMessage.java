package com.solrano.gxs.mode.im.bean;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;

import com.solrano.gxs.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessage {
    public Message message;
    public int type;
    public int direct;
    public Long time;

    public static int getDirect(MessageDirect direct) {
        switch (direct) {
            case send:
                return 0;
            case receive:
                return 1;
        }
        return -1;
    }

    public static int getType(ContentType type, Message message) {
        switch (type) {
            case text:
                return 0;
            case image:
                return 1;
            case voice:
                return 2;
            case location:
                return 3;
            case video:
                return 4;
            case eventNotification:
                return 5;
            case custom:
                MessageContent messageContent = message.getContent();
                String customType = "";
                try {
                    customType = new JSONObject(messageContent.toJson()).optString("type");
                } catch (JSONException e) {
                    L.d(e);
                }
                switch (customType) {
                    case "goods":
                        return 11;
                    default:
                        return 6;
                }
            case unknown:
                return 7;
            case file:
                return 8;
            case prompt:
                return 9;
        }
        return -1;
    }

    public static boolean isMessage(int type) {
        return type >= 0 && type <= 9;
    }
}
