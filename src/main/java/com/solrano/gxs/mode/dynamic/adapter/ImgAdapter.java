/*
 * Shows image paths or URLs in square grid cells, optionally followed by an extra "add" cell. The
 * cell side is a third of the screen width after a fixed margin is subtracted; the constructor
 * computes it once and each ViewHolder applies it. Entries starting with "http" load through Glide
 * with full disk caching, and all others load as local files. A tap on any cell, the add cell
 * included, reports its position to the listener.
 */
package com.solrano.gxs.mode.dynamic.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrano.gxs.R;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.Utils;

import java.io.File;
import java.util.List;

public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ViewHolder> {

    private Activity context;
    private List<String> list;
    private Listener listener;
    private int itemWidth = 0;
    private boolean isAdd = true;

    public ImgAdapter(Activity context, List<String> list) {
        this.context = context;
        this.list = list;
        int p[] = Utils.getPhoneWidthAndHeight(context);
        itemWidth = p[0];
        // Example: a 1080 px wide screen where 66 dp equals 198 px gives (1080 - 198) / 3 = 294 px
        // per cell.
        itemWidth = (itemWidth - Utils.getDp(context, 66)) / 3;
    }

    public ImgAdapter(Activity context, List<String> list, boolean isAdd) {
        this.context = context;
        this.list = list;
        int p[] = Utils.getPhoneWidthAndHeight(context);
        itemWidth = p[0];
        // Display-only grids use a 77 dp margin and can set isAdd false, so that no add cell
        // appears.
        itemWidth = (itemWidth - Utils.getDp(context, 77)) / 3;
        this.isAdd = isAdd;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_img, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A position equal to list.size() can only be the trailing add cell that getItemCount
        // appends.
        if (position == list.size()) {
            Glide.with(context).load(R.mipmap.dynamic_publish_add).into(holder.imageView);
        } else {
            String url = list.get(position);
            if (url.startsWith("http")) {
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
            } else {
                Glide.with(context).load(new File(url)).into(holder.imageView);
            }
        }
        // The position is captured at bind time, so the add cell reports list.size() and image
        // cells report their index.
        holder.imageView.setOnClickListener(view -> {
            if (listener != null)
                listener.callback(position);
        });

        // Padding is only ever set, never cleared, so this relies on isAdd staying fixed for the
        // adapter's life.
        if (!isAdd) {
            int dp = Utils.getDp(context, 3);
            holder.imageView.setPadding(dp, dp, dp, dp);
        }
    }

    @Override
    public int getItemCount() {
        // The add cell is offered only while fewer than nine images exist; at nine the grid shows
        // exactly the images.
        if (isAdd && list.size() < 9) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgView);
            // Inflating against the parent normally supplies layout params, which are then forced
            // to an itemWidth square.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
            }
        }
    }

    public void setListener(Listener l) {
        listener = l;
    }

}
