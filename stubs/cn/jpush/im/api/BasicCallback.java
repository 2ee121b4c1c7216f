// Stand-in for cn.jpush.im.api.BasicCallback of the JMessage IM SDK: the result of an IM call,
// delivered on the main thread. responseCode 0 = success.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
