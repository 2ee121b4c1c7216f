// Stand-in for cn.jpush.im.android.api.content.CustomContent of the JMessage IM SDK: a received
// message of the sender's own key/values (the app's goods card: "type":"goods", "goodsId", ...);
// toJson() gives them as one flat JSON object. (The app creates none itself.)
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;


public class CustomContent extends MessageContent {
    private final JSONObject values;

    CustomContent(JSONObject values) {
        this.values = values;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }

    @Override
    protected JSONObject toJsonObject() throws JSONException {
        return new JSONObject(values.toString());
    }
}
