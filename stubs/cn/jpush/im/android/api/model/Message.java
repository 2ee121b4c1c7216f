// Stand-in for cn.jpush.im.android.api.model.Message of the JMessage IM SDK: one message of a
// single conversation. getId() is the local id (ImgActivity looks messages up by it); the cloud's
// id is getServerMessageId(). getTargetInfo() is the other user of the conversation, in both
// directions.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.internal.ImCore;
import cn.jpush.im.android.tasks.TaskExecutor;
import cn.jpush.im.api.BasicCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class Message {
    private static final AtomicInteger localIds = new AtomicInteger();

    /**
     * Ids come from a counter held in memory that restarts at 1 in each process, unlike the SDK,
     * which keeps messages and their ids in a local database.
     */
    private final int id = localIds.incrementAndGet();
    private volatile long serverMessageId;
    private final MessageDirect direct;
    private final UserInfo fromUser;
    private final UserInfo targetInfo;
    private final MessageContent content;
    private volatile long createTime;
    private volatile MessageStatus status;
    private volatile boolean haveRead;
    private BasicCallback onSendComplete;
    private int sendCode;
    private String sendDesc;

    public Message(MessageDirect direct, UserInfo fromUser, UserInfo targetInfo, MessageContent content) {
        this.direct = direct;
        this.fromUser = fromUser;
        this.targetInfo = targetInfo;
        this.content = content;
        this.createTime = System.currentTimeMillis();
        this.status = direct == MessageDirect.send ? MessageStatus.created : MessageStatus.receive_success;
        this.haveRead = direct == MessageDirect.send;
    }

    /** A message as the cloud sends it: {id, from, to, fromUser, toUser, type, content, createTime, read}. */
    public static Message fromServer(JSONObject json, UserInfo me) throws JSONException {
        boolean mine = json.getString("from").equals(me.getUserName());
        UserInfo other = ImCore.user(json.getJSONObject(mine ? "toUser" : "fromUser"));
        Message message = new Message(mine ? MessageDirect.send : MessageDirect.receive,
                mine ? me : other, other,
                MessageContent.fromJson(json.getString("type"), json.getJSONObject("content")));
        message.serverMessageId = json.getLong("id");
        message.createTime = json.getLong("createTime");
        if (mine) {
            message.status = MessageStatus.send_success;
        } else {
            message.haveRead = json.optBoolean("read");
        }
        return message;
    }

    public int getId() {
        return id;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return ContentType.valueOf(content.getContentType().name());
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public boolean haveRead() {
        return haveRead;
    }

    /** Marks a received message read, here and in the cloud (it leaves the unread count). */
    public void setHaveRead(final BasicCallback callback) {
        if (haveRead) {
            ImCore.runOnMain(() -> callback.gotResult(0, "Success"));
            return;
        }
        haveRead = true;
        TaskExecutor.submit(() -> {
            int code;
            String desc;
            try {
                JSONObject res = ImCore.call("POST", "read", ImCore.query("token", ImCore.getToken(),
                        "id", String.valueOf(serverMessageId)), null);
                code = res.optInt("code");
                desc = res.optString("message");
            } catch (IOException | JSONException e) {
                code = ImCore.NETWORK_UNAVAILABLE;
                desc = e.toString();
            }
            final int c = code;
            final String d = desc;
            ImCore.runOnMain(() -> callback.gotResult(c, d));
            return null;
        });
    }

    void markRead() {
        haveRead = true;
    }

    /** Called once the send ends; at once when it has already ended. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        boolean ended;
        synchronized (this) {
            onSendComplete = callback;
            ended = status == MessageStatus.send_success || status == MessageStatus.send_fail;
        }
        if (ended) {
            final int c = sendCode;
            final String d = sendDesc;
            ImCore.runOnMain(() -> callback.gotResult(c, d));
        }
    }

    /** Sends this message to its target through the cloud (JMessageClient.sendMessage). */
    public void send() {
        status = MessageStatus.send_going;
        TaskExecutor.submitInOrder(() -> {
            int code;
            String desc;
            try {
                content.upload();
                JSONObject res = ImCore.call("POST", "messages", ImCore.query("token", ImCore.getToken(),
                        "to", targetInfo.getUserName(), "type", content.getContentType().name(),
                        "content", content.toJson()), null);
                code = res.optInt("code");
                desc = res.optString("message");
                if (code == 0) {
                    serverMessageId = res.getJSONObject("msg").getLong("id");
                    createTime = res.getJSONObject("msg").getLong("createTime");
                }
            } catch (IOException | JSONException e) {
                code = ImCore.NETWORK_UNAVAILABLE;
                desc = e.toString();
            }
            final BasicCallback callback;
            synchronized (this) {
                sendCode = code;
                sendDesc = desc;
                status = code == 0 ? MessageStatus.send_success : MessageStatus.send_fail;
                callback = onSendComplete;
            }
            if (callback != null) {
                final int c = code;
                final String d = desc;
                ImCore.runOnMain(() -> callback.gotResult(c, d));
            }
            return null;
        });
    }
}
