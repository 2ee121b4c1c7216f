// Stand-in for cn.jpush.im.android.api.enums.ContentType of the JMessage IM SDK: a message's kind.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, file, custom, eventNotification, prompt, unknown
}
