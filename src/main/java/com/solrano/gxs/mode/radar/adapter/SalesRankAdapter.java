/*
 * Binds a list of sales-ranking entries to RecyclerView rows that show rank, nickname, customer
 * count and a circle-cropped head image. Each bound row stores its adapter position as the view
 * tag and uses this adapter as its click listener. onClick reads the tag back and hands it to the
 * optional Listener set through setOnItemClickListener.
 */
package com.solrano.gxs.mode.radar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.entity.SaleSortDto;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SalesRankAdapter extends RecyclerView.Adapter<SalesRankAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference, not copied. It must be non-null because getItemCount calls size() on it.
     */
    private List<SaleSortDto.SaleSortDtosBean> list;
    private Context context;
    private Listener onItemClickListener;

    public SalesRankAdapter(List<SaleSortDto.SaleSortDtosBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sales_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the recycled holder's views unchanged, but the row still gets its
        // tag and click handler below.
        SaleSortDto.SaleSortDtosBean bean = list.get(position);
        if (bean != null) {
            holder.rank.setText(StringUtils.removeNull(bean.rank));
            // Ranks 1 to 3, and any rank at or below zero, get the highlight color. Rank 4 or a
            // null rank gets opaque black, which has to be set explicitly because holders are
            // reused.
            if (bean.rank != null && bean.rank <= 3) {
                holder.rank.setTextColor(0xFFFFB600);
            } else {
                holder.rank.setTextColor(0xFF000000);
            }
            holder.name.setText(StringUtils.removeNull(bean.nickName));
            holder.num.setText(StringUtils.removeNull(bean.customerNum));

            Glide.with(context).load(MyUtils.getHeadUrl(StringUtils.removeNull(bean.headImgUrl)))
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.headPortrait);
        }
        // The tag is what onClick passes on; for example, tapping the third row sends Integer 2.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rank, name,num;
        public ImageView headPortrait;

        public ViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.rank);
            name = view.findViewById(R.id.name);
            num = view.findViewById(R.id.num);
            headPortrait = view.findViewById(R.id.head_portrait);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored. The field is read at click time, so the listener
        // can be set after rows are bound.
        if(onItemClickListener!=null){
            onItemClickListener.callback(v.getTag());
        }
    }

    public void setOnItemClickListener(Listener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
