/*
 * A bottom-pinned DialogFragment that confirms deleting a card. It inflates dialog_delete_card and
 * routes both buttons to onClick, which always dismisses and then calls the listener with DELETE
 * only when delete_card was tapped. onStart gives the window a transparent background, full width
 * and wrap-content height.
 */
package com.solrano.gxs.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solrano.gxs.R;

/**
 * 底部弹出的删除名片确认：点“删除名片”回调 onClick(DELETE)
 */
public class DeleteCardDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The only value the listener ever receives. Callers compare against this constant rather than
     * the literal 3.
     */
    public static final int DELETE = 3;

    public interface Listener {
        /**
         * @param i DELETE(3) 删除
         */
        void onClick(int i);
    }

    /**
     * Lives only in this field, so a recreated fragment has no listener until setListener runs
     * again.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_delete_card, container, false);
        v.findViewById(R.id.delete_card).setOnClickListener(this);
        v.findViewById(R.id.delete_cancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is available by onStart. A null window skips the restyling and leaves the
        // default dialog look.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means cancel needs no branch of its own: it just closes.
        dismiss();
        // Both conditions must hold. A tap on delete_card with no listener set closes the dialog
        // silently.
        if (v.getId() == R.id.delete_card && listener != null) {
            listener.onClick(DELETE);
        }
    }
}
