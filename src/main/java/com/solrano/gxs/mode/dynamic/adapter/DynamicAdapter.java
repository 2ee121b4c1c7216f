/*
 * Binds a list of dynamic entries to a RecyclerView and picks a row layout from each entry's
 * dynamicType. "TXT" rows use PictureWordsViewHolder, and every other value, "LINK" included, uses
 * ShareViewHolder. The adapter hands its listener to each holder as that holder is created. It
 * also sets itself as the click handler of every bound row and relays row clicks to
 * onItemClickListener.
 */
package com.solrano.gxs.mode.dynamic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solrano.gxs.entity.dynamic.DynamicsListDto;
import com.solrano.gxs.mode.dynamic.activity.DynamicActivity;
import com.solrano.gxs.utils.Listener;

import java.util.ArrayList;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<DynamicsListDto.ListBean> list;
    private DynamicActivity context;
    private Listener onItemClickListener;
    private Listener listener;

    public DynamicAdapter(ArrayList<DynamicsListDto.ListBean> list, DynamicActivity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new ShareViewHolder(context, parent);
                break;
            case 1:
                viewHolder = new PictureWordsViewHolder(context, parent);
                break;
        }
        // The listener is copied only at creation, so setListener must run before rows are first
        // created if they are to receive it.
        viewHolder.setListener(listener);
        return viewHolder;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(list.get(position), position);
        holder.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown types and "LINK" both fall through to 0, so onCreateViewHolder only ever sees 0
        // or 1.
        switch (list.get(position).dynamicType) {
            case "TXT":
                return 1;
            case "LINK":
                return 0;
        }
        return 0;
    }

    /**
     * Base for both row kinds: subclasses fill their views in setData, and listener holds whatever
     * the adapter handed over in onCreateViewHolder.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        protected Listener listener;

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setData(DynamicsListDto.ListBean listBean, int position);

        public void setOnClickListener(View.OnClickListener l) {
            itemView.setOnClickListener(l);
        }
    }

    @Override
    public void onClick(View v) {
        // The callback receives null, so it cannot tell which row was clicked.
        if (onItemClickListener != null)
            onItemClickListener.callback(null);
    }

    public void setOnItemClickListener(Listener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
