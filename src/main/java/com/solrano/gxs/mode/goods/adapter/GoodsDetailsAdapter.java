/*
 * Shows a vertical list of goods detail images, one row per image key in the given list. Each row
 * inflates item_goods_details, and onBindViewHolder loads the key's full URL into that row's
 * ImageView through Glide.
 */
package com.solrano.gxs.mode.goods.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.config.Constants;

import java.util.List;

/**
 * 商品详情图片 适配器：非轮播的图片 key，一张一行，宽度铺满、高度按比例
 */
public class GoodsDetailsAdapter extends RecyclerView.Adapter<GoodsDetailsAdapter.ViewHolder> {

    /**
     * Held by reference, so changes to the caller's list appear after the adapter is notified; it
     * must not be null, since getItemCount reads its size.
     */
    private List<String> list;
    private Context context;

    public GoodsDetailsAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the row itself while
        // the parent's layout params still apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The full URL is the Constants.QiNiuImageKeyUrl prefix followed by the key at this
        // position.
        Glide.with(context).load(Constants.QiNiuImageKeyUrl + list.get(position)).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.goods_details_img);
        }
    }
}
