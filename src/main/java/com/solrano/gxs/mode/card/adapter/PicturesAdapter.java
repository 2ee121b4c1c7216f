/*
 * Shows picture keys as thumbnails, each with a delete badge, plus a trailing add tile while fewer
 * than maxSize pictures are present. Tapping the add tile calls the AddListener. Tapping a picture
 * opens ImgActivity at that index. Deleting changes the caller's list in place, rebinds every row
 * and then calls onChange when the hosting context is an UploadPicturesActivity.
 */
package com.solrano.gxs.mode.card.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.mode.card.activity.UploadPicturesActivity;
import com.solrano.gxs.mode.im.activity.ImgActivity;

import java.util.ArrayList;
import java.util.List;

public class PicturesAdapter extends RecyclerView.Adapter<PicturesAdapter.ViewHolder> {

    private Context context;

    private List<String> list;

    private AddListener addListener;

    /**
     * The default cap is 4; getItemCount compares the list size against it to decide whether the
     * add tile exists.
     */
    private int maxSize = 4;

    public PicturesAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pictures, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position equal to list.size() exists only when getItemCount added the extra slot, so
        // this branch draws the add tile and hides its delete badge.
        if (position == list.size()) {
            holder.deleteImg.setVisibility(View.INVISIBLE);
            Glide.with(context).load(R.mipmap.card_pictures_add).into(holder.mainImg);
            holder.mainImg.setOnClickListener(v -> {
                if (addListener != null) {
                    addListener.add();
                }
            });
        } else {
            String picture = list.get(position);
            holder.deleteImg.setVisibility(View.VISIBLE);
            // Each entry is a key appended to the Constants.QiNiuImageKeyUrl prefix to form the
            // image address.
            Glide.with(context).load(Constants.QiNiuImageKeyUrl + picture).into(holder.mainImg);
            holder.deleteImg.setOnClickListener(v -> {
                // List.remove(Object) drops the first equal key, so when keys are duplicated the
                // earliest copy goes. A full notifyDataSetChanged follows because every later
                // position shifts and each holder's click lambdas captured its old position and
                // picture.
                list.remove(picture);
                notifyDataSetChanged();
                if (context instanceof UploadPicturesActivity) {
                    ((UploadPicturesActivity) context).onChange();
                }
            });
            holder.mainImg.setOnClickListener(v -> {
                Intent intent = new Intent(context, ImgActivity.class);
                // The cast needs the constructor's list to be an ArrayList. The viewer gets the
                // whole list, the tapped index as "i" and "http" set to true.
                intent.putStringArrayListExtra("list", (ArrayList<String>) list);
                intent.putExtra("i", position);
                intent.putExtra("http", true);
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        // With maxSize 4, two pictures give 3 items with the add tile at position 2, while four
        // pictures give 4 items and no add tile.
        if (list.size() < maxSize) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    public void setMaxSize(int maxSize) {
        // No notify is sent here, so RecyclerView picks up the new cap only when the adapter is
        // next notified or rebound.
        this.maxSize = maxSize;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteImg, mainImg;

        public ViewHolder(View view) {
            super(view);
            deleteImg = view.findViewById(R.id.delete_img);
            mainImg = view.findViewById(R.id.main_img);
        }
    }

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    public interface AddListener {
        void add();
    }
}
