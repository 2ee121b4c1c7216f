// Stand-in for cn.jpush.im.android.api.enums.ConversationType of the JMessage IM SDK. The
// stand-in has single (one-to-one) conversations only, the kind the app uses.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single
}
