/*
 * Keeps one Toast and reuses it, so each new message replaces the text on screen instead of
 * queuing. init must run before show, since show does nothing until then. The Toast uses
 * IeouApplication.instance as its context.
 */
package com.solrano.gxs.utils;

import android.app.Application;
import android.widget.Toast;

import com.solrano.gxs.application.IeouApplication;

public class ToastUtils {
	private Toast toast;
	private static ToastUtils toastUtils;
	
	public static void init(Application context){
		toastUtils = new ToastUtils(context);
	}
	
	private ToastUtils(Application context) {
	}

	public static void show(String text){
		if(toastUtils==null) {
			return;
		}
		if(toastUtils.toast==null) {
			toastUtils.toast = Toast.makeText(IeouApplication.instance, text, Toast.LENGTH_SHORT);
			toastUtils.toast.show();
		}else {
			toastUtils.toast.setText(text);
			toastUtils.toast.show();
		}
	}

}
