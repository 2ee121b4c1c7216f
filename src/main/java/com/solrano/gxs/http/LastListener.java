/*
 * Base listener for proxied requests. It shows an optional progress dialog from start, closes it
 * on success or failure, and routes the body by resultCode. Code 0 goes to the subclass's onDone.
 * Codes 30001 and 30002, the expiry codes HttpFactory also retries on, clear the stored tokens,
 * open the login screen and log out. Any other code only toasts the server message.
 */
package com.solrano.gxs.http;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.http.util.ResponseBody;
import com.solrano.gxs.mode.login.activity.LoginActivity;
import com.solrano.gxs.utils.ActivityManager;
import com.solrano.gxs.utils.DialogUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.ToastUtils;

import org.json.JSONObject;

public abstract class LastListener implements ResponseBody.HttpListener {
	public static final int RESULT_OK = 0;

	private Context context;
	/**
	 * Defaults to true; the two-argument constructor lets callers suppress the dialog.
	 */
	private boolean needShowDialog = true;
	/**
	 * Private with no setter here, so every dialog this class creates is cancelable.
	 */
	private boolean cancelable = true;
	private Dialog dialog;

	public LastListener(Context context) {
		this.context = context;
	}

	public LastListener(Context context, boolean needShowDialog) {
		this.context = context;
		this.needShowDialog = needShowDialog;
	}

	@Override
	public void start() {
		if (needShowDialog) {
			dialog = DialogUtils.getProgressDialog(context, cancelable);
		}
	}

	@Override
	public final void succeed(String result) {
		if (dialog != null) dialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// optInt returns 0 when resultCode is absent, so a body without it is treated as
			// success and passed to onDone.
			Integer code = jsonObject.optInt("resultCode");
			if (code == RESULT_OK) {
				onDone(result);
			} else {
				if (code != 30001 && code != 30002) {
					ToastUtils.show(jsonObject.optString("message"));
				} else{
					// token 失效，清除登录状态并返回登录页
					ToastUtils.show(jsonObject.optString("message"));
					context.startActivity(new Intent(context,LoginActivity.class));
					IeouApplication.instance.setSessionVal("accessToken", "");
					IeouApplication.instance.setSessionVal("refreshToken","");
					ActivityManager.getInstance().finishAll();
					IeouApplication.instance.logout();
				}
			}
		} catch (Exception e) {
			// A non-JSON body, or an exception thrown from onDone, is logged here and dropped.
			L.d(e);
		}
	}

	@Override
	public void failure() {
		if (dialog != null) dialog.dismiss();
	}

	public abstract void onDone(String result);
}
