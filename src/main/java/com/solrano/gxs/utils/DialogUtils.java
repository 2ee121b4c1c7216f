/*
 * Builds Android AlertDialogs and shows them at once: a borderless spinner that is returned so the
 * caller can dismiss it, two-button confirmation prompts that report through DialogListener or the
 * shared Listener, a message with no buttons, and a tappable item list. Each method makes its own
 * Builder from the given context and shows the dialog before returning, so calls must run on the
 * UI thread with a context that can host a dialog.
 */
package com.solrano.gxs.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

public class DialogUtils {

    /**
     * The back key can dismiss this spinner.
     */
    public static Dialog getProgressDialog(Context context) {
        return getProgressDialog(context, true);
    }

    public static Dialog getProgressDialog(Context context, boolean cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ProgressBar progressBar = new ProgressBar(context);
        // setIndeterminateTintList exists only from API 21, so older devices keep the default
        // spinner color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//进度条颜色
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(0xff3296fa));
        }
        builder.setView(progressBar);

        Dialog dialog = builder.create();
        dialog.setCancelable(cancel);
        dialog.show();

        // The window is restyled after show(), so the caller gets a dialog that is already visible
        // and must dismiss it itself.
        Window window = dialog.getWindow();
        if (window == null)
            return dialog;
        // The transparent background here and the zero dim amount below leave only the centered,
        // content-sized spinner over the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setDimAmount(0);
        return dialog;
    }

    /**
     * Only 确定 calls listener.yes(); 取消 just dismisses. listener may be null.
     */
    public static void showDialog(Context context, String msg, DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (listener != null) {
                listener.yes();
            }
        });
        builder.create().show();
    }
    public interface DialogListener {
        void yes();
    }

    public static void showDialog(Context context, String msg, Listener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        // Both buttons report through the same callback, true for 确定 and false for 取消. Dismissing
        // with the back key calls neither, and a null callback makes both buttons plain dismiss
        // buttons.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.callback(false);
                }
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.callback(true);
                }
            }
        });
        builder.create().show();
    }

    /**
     * No buttons are set, so the user closes this dialog with the back key or a touch outside it.
     */
    public static void showMsg(String msg, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.create().show();
    }

    /**
     * The listener receives the tapped item's index in which, and tapping an item also dismisses
     * the dialog.
     */
    public static void showItemDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setItems(items, listener);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
}
