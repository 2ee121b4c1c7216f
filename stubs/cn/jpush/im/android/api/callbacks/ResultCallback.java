// Stand-in for cn.jpush.im.android.api.callbacks.ResultCallback of the JMessage IM SDK (internal):
// the result of an internal lookup. Callers that only want the side effect (the lookup refreshes
// the SDK's cache) override nothing.
package cn.jpush.im.android.api.callbacks;

public abstract class ResultCallback<T> {
    public void gotResult(int responseCode, String responseMessage, T result) {
    }
}
