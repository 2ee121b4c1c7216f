/*
 * Shows a list of Entity items, each with a label, a number and an optional change value.
 * onBindViewHolder chooses the number's size, color and top margin, and whether an arrow with the
 * change value appears, first by whether change is null and then by its sign.
 */
package com.solrano.gxs.mode.radar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.Utils;

import java.util.ArrayList;

public class OverviewAdapter extends RecyclerView.Adapter<OverviewAdapter.ViewHolder> {


    private ArrayList<Entity> list;
    private Context context;

    public OverviewAdapter(ArrayList<Entity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_overview, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Entity e = list.get(position);
        holder.text.setText(StringUtils.removeNull(e.name));
        holder.num.setText(StringUtils.removeNull(e.num));
        // Each branch sets size, margin, color and group visibility, because recycled holders keep
        // whatever the previous item set.
        if (e.change != null){
            holder.num.setTextSize(20);
            // The cast assumes num's parent is a LinearLayout; the margin is applied only when
            // layout params exist.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.num.getLayoutParams(); //取控件textView当前的布局参数
            if(param != null){
                param.topMargin = Utils.getPx(context, 6);
                holder.num.setLayoutParams(param); //使设置好的布局参数应用到控件
            }
            holder.changeGroup.setVisibility(View.VISIBLE);
            // Zero counts as a rise, so a change of 0 shows the up icon in the rising color.
            if (e.change >= 0){
                holder.change.setText(StringUtils.removeNull(e.change));
                holder.num.setTextColor(0xFFFF5F3E);
                holder.changeImg.setImageResource(R.mipmap.boss_radar_up);
                holder.change.setTextColor(0xFFFF5F3E);
            }else if (e.change < 0){
                // The sign is carried by the down icon, so a change of -5 is shown as 5.
                holder.change.setText(StringUtils.removeNull(Math.abs(e.change)));
                holder.change.setTextColor(0xFF60D850);
                holder.num.setTextColor(0xFF60D850);
                holder.changeImg.setImageResource(R.mipmap.boss_radar_down);
            }else {
                holder.changeGroup.setVisibility(View.GONE);
            }
        }else {
            // With no change data, the number gets a top margin of 11 instead of 6, size 21
            // instead of 20, and the neutral color; the change group is hidden.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.num.getLayoutParams(); //取控件textView当前的布局参数
            if(param != null){
                param.topMargin = Utils.getPx(context, 11);
                holder.num.setLayoutParams(param); //使设置好的布局参数应用到控件
            }
            holder.num.setTextSize(21);
            holder.num.setTextColor(0xFF3f3f3f);
            holder.changeGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public TextView change;
        public TextView num;
        public LinearLayout changeGroup;
        public ImageView changeImg;
        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            num = view.findViewById(R.id.num);
            changeGroup = view.findViewById(R.id.change_group);
            changeImg = view.findViewById(R.id.change_img);
            change = view.findViewById(R.id.change);
        }
    }

    /**
     * change is a boxed Integer so that null can mean no change data, kept apart from a real
     * change of 0.
     */
    public static class Entity{
        public String name;
        public int    num;
        public Integer change;
    }
}
