/*
 * Receives WeChat SDK callbacks. Both onCreate and onNewIntent hand the current intent to the SDK,
 * which answers through onReq or onResp. Every path ends with finish, so the activity never stays
 * on screen. A successful auth response is stored as JSON in the static massage field for another
 * screen to collect; every other outcome only shows a toast chosen by errCode and by whether the
 * response is an auth response.
 */
package com.solrano.gxs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solrano.gxs.config.Constants;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调页：微信登录授权成功时把结果 {"code":..., "state":...} 放在 massage 中，
 * 由 LoginActivity.onResume 取走（取后置 null）去换取登录信息；分享只提示结果。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 微信登录的授权结果（JSON，含 code），没有时为 null
     */
    public static String massage;

    /**
     * Created in onCreate before the first handleIntent, so onNewIntent can reuse it on an
     * existing instance.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new one, not the one
        // that created the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {
            // A false return means the SDK did not take the intent and no callback will come, so
            // the activity closes here instead.
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            L.d(e);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not served; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only an auth response carries a code. For example, an ERR_OK SendAuth.Resp
                // becomes {"code":..., "state":...}, while any other successful response is
                // treated as a completed share.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("code", authResp.code);
                        obj.put("state", authResp.state);
                    } catch (JSONException e) {
                        // A failed put only leaves that key out; massage is still assigned below
                        // with whatever the object holds.
                        L.d(e);
                    }
                    massage = obj.toString();
                } else {
                    ToastUtils.show("分享成功");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // The cancel wording depends on the response type: login for auth, share
                // otherwise.
                ToastUtils.show(resp instanceof SendAuth.Resp ? "已取消登录" : "已取消分享");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.show("授权被拒绝");
                break;
            default:
                // Every error code not listed above lands here, again split between login and
                // share wording.
                ToastUtils.show(resp instanceof SendAuth.Resp ? "登录失败" : "分享失败");
                break;
        }
        finish();
    }
}
