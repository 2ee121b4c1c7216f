// Stand-in for cn.jpush.im.android.api.enums.MessageStatus of the JMessage IM SDK: where a message
// is on its way (created -> send_going -> send_success / send_fail; received ones are
// receive_success).
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_success, send_fail, receive_success
}
