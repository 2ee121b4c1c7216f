/*
 * Handles the reply to the version check started in MainActivity. The JSON is parsed into
 * UpdateAppEntity, and when its data field is present an update dialog is shown with the
 * activity's context. A reply whose data is null shows nothing.
 */
package com.solrano.gxs.mode.main;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.gxs.entity.update.UpdateAppEntity;
import com.solrano.gxs.http.LastListener;
import com.solrano.gxs.mode.main.util.UpdateAppUtil;

class UpdateAppListener extends LastListener
{
    /**
     * The activity is held so its context can host the update dialog.
     */
    final MainActivity activity;

    UpdateAppListener(MainActivity activity,Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDone(String json)
    {
        Gson gson = new Gson();
        UpdateAppEntity updateAppEntity = gson.fromJson(json, UpdateAppEntity.class);
        if (updateAppEntity.data != null)
            UpdateAppUtil.showDialog(updateAppEntity,activity.mContext);
    }
}
