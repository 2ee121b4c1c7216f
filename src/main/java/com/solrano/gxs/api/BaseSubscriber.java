/*
 * Base RxJava subscriber that turns a raw HTTP response body into either a success callback or
 * user-facing handling. onStart checks connectivity first; when offline it shows a toast and calls
 * onCompleted instead of preparing the progress dialog. onNext reads the body as JSON and branches
 * on resultCode: 0 goes to the subclass's onDone, 30001 or 30002 clears the stored tokens and
 * returns to login, and any other code shows the server's message. Every terminal path closes the
 * progress dialog, and exceptions during parsing are handed to onError.
 */
package com.solrano.gxs.api;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.mode.login.activity.LoginActivity;
import com.solrano.gxs.utils.ActivityManager;
import com.solrano.gxs.utils.DialogUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.utils.Utils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * @Description: Retrofit2.0 + RxJava 的 Subscriber
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
  public static final  int    RESULT_OK = 0;

    private Context mContext;
    protected BaseSubscriber(Context context) {
        mContext = context;
    }

  private Dialog progressBarDialog;


  @Override
  public void onStart() {
    super.onStart();
    if(!Utils.isNetworkAvailable(mContext)){
      ToastUtils.show("网络连接失败，请检查网络");
      onCompleted();
    }else {
      showProgressDialog();
    }
  }

  @Override public void onCompleted() {
    closeProgressDialog();
  }

  @Override public void onError(Throwable e) {
    L.d(e);
    closeProgressDialog();
  }

  /**
   * resultCode 为 0 表示成功；30001 和 30002 表示登录失效，需重新登录
   * @param t
   */
  @Override public void onNext(T t) {
    try {
      closeProgressDialog();
      // The cast expects the Observable to emit ResponseBody, as every HttpApi method does; any
      // other type throws ClassCastException, which the catch below sends to onError.
      ResponseBody responseBody = (ResponseBody) t;
      String jsonStr = new String(responseBody.bytes());
      JSONObject jsonObject = new JSONObject(jsonStr);
      Integer resultCode = jsonObject.optInt("resultCode");
      if (resultCode == RESULT_OK) {
        // 确实服务器返回成功
        onDone(jsonStr);
      } else if(resultCode == 30001 || resultCode == 30002){
        ToastUtils.show(jsonObject.optString("message"));
        mContext.startActivity(new Intent(mContext,LoginActivity.class));
        IeouApplication.instance.setSessionVal("accessToken", "");
        IeouApplication.instance.setSessionVal("refreshToken", "");
        ActivityManager.getInstance().finishAll();
        IeouApplication.instance.logout();
      }else {
        ToastUtils.show(jsonObject.optString("message"));
      }
    } catch (Exception ex) {
      L.d(ex);
      onError(ex);
    }

  }

  /**
   * 当到这里时，说明服务器返回成功了
   * @param message
   */
  protected abstract void onDone(String message);
    private void showProgressDialog() {
        // The dialog is only fetched while mContext's class is the foreground one, and once
        // created it is kept for later calls on this subscriber.
        boolean isForeground = Utils.isForeground(mContext, mContext.getClass().getName());
        if (!isForeground)
            return;
        if (progressBarDialog == null)
            progressBarDialog = DialogUtils.getProgressDialog(mContext);
    }

  private void closeProgressDialog() {
    if (progressBarDialog != null && progressBarDialog.isShowing()) {
      progressBarDialog.dismiss();

    }
  }
}
