package com.solrano.gxs.mode.im.bean;

import cn.jpush.im.android.api.model.Conversation;

import java.io.Serializable;

public class MyConversation implements Serializable {
    public Conversation conversation;
}
