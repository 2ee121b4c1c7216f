/*
 * A DialogFragment that shows dialog_permissions and, on its confirm button, dismisses itself and
 * then calls the listener with a null argument. The caller requests the permissions inside that
 * callback.
 */
package com.solrano.gxs.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrano.gxs.R;
import com.solrano.gxs.utils.Listener;

/**
 * 说明应用需要的权限，点“确定”后回调 listener（由调用者去申请权限）
 */
public class PermissionsDialog extends DialogFragment {

    /**
     * Not saved with the fragment; it must be set again if the system recreates the dialog.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_permissions, container, false);
        v.findViewById(R.id.permissions_confirm).setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                // The callback carries no data, so null is always passed.
                listener.callback(null);
            }
        });
        return v;
    }
}
