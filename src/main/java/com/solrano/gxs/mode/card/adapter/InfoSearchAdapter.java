/*
 * Binds customer entries to the same item_card_search row layout as the card search list, but
 * fills only the avatar, a display name and the company. Row taps report the bound position, kept
 * as the view tag, to the optional Listener.
 */
package com.solrano.gxs.mode.card.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.entity.card.CustomerListDto;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;

import java.util.List;

public class InfoSearchAdapter extends RecyclerView.Adapter<InfoSearchAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;

    private List<CustomerListDto.ListBean> list;

    private Listener onItemClickListener;

    public InfoSearchAdapter(List<CustomerListDto.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // The entry is looked up once and reused for every field below.
        CustomerListDto.ListBean infoBean = list.get(position);
        String type = infoBean.type;
        // The display name uses name and falls back to nickName when name is empty. A non-empty
        // mobilePhone is added in parentheses, so an empty name, nickName "N" and phone "123" give
        // "N(123)", while an empty phone gives just the name.
        if (!TextUtils.isEmpty(infoBean.name)) {
            holder.name.setText(TextUtils.isEmpty(infoBean.mobilePhone) ? infoBean.name : infoBean.name + (!TextUtils.isEmpty(infoBean.mobilePhone) ? ("(" + infoBean.mobilePhone + ")") : ""));
        } else {
            holder.name.setText(TextUtils.isEmpty(infoBean.mobilePhone) ? infoBean.nickName : infoBean.nickName + (!TextUtils.isEmpty(infoBean.mobilePhone) ? ("(" + infoBean.mobilePhone + ")") : ""));
        }
        // Only a type exactly equal to "WECHAT" picks the alternative placeholder icon. A null or
        // differently cased type gets the default head placeholder, because equals is called on
        // the literal.
        Glide.with(context).load(MyUtils.getHeadUrl(infoBean.headImgUrl)).placeholder("WECHAT".equals(type) ? R.mipmap.icon_wechat_empty : R.mipmap.icon_no_head_image).into(holder.headPortrait);
        holder.company.setText(StringUtils.removeNull(infoBean.companyName));
    }


    public void setOnItemClickListener(Listener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView headPortrait;

        public TextView name, company;

        public ViewHolder(View view) {
            super(view);
            headPortrait = view.findViewById(R.id.head_portrait);
            name = view.findViewById(R.id.name);
            company = view.findViewById(R.id.company);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped while no listener is set; otherwise the Integer position tag from
        // onBindViewHolder is passed on.
        if (onItemClickListener != null) {
            onItemClickListener.callback(view.getTag());
        }
    }
}
