/*
 * Binds a list of customer entries to item_card_search rows, each showing an avatar, a name, a
 * company and up to three label chips. The adapter is itself the click listener of every row. The
 * row position is stored as the view tag when the row is bound, and a tap hands that tag to the
 * optional Listener so the caller can map it back to its own list. The list is held by reference,
 * so the caller changes it and then notifies the adapter.
 */
package com.solrano.gxs.mode.card.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class CardSearchAdapter extends RecyclerView.Adapter<CardSearchAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;

    private List<CustomerListDto.ListBean> list;

    /**
     * Set through setOnItemClickListener; while it is null, row taps do nothing.
     */
    private Listener onItemClickListener;

    public CardSearchAdapter(List<CustomerListDto.ListBean> list, Context context) {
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
        // The tag is the position boxed as an Integer when the row is bound; onClick reads it back
        // unchanged.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.name.setText(StringUtils.removeNull(list.get(position).name));
        // The avatar address is resolved through MyUtils.getHeadUrl, and the placeholder icon
        // fills the view until Glide has loaded it.
        Glide.with(context).load(MyUtils.getHeadUrl(list.get(position).headImgUrl)).placeholder(R.mipmap.icon_no_head_image).into(holder.headPortrait);
        holder.company.setText(StringUtils.removeNull(list.get(position).companyName));

        // The label count decides which chips show: none or a null list hides all three, one shows
        // sex, two show sex and type, and three show all of them.
        List<String> labels = list.get(position).labelList;
        if (labels == null || labels.isEmpty()) {
            holder.sex.setVisibility(View.INVISIBLE);
            holder.type.setVisibility(View.INVISIBLE);
            holder.relation.setVisibility(View.INVISIBLE);
        } else {
            holder.sex.setText(labels.get(0));
            holder.sex.setVisibility(View.VISIBLE);
            // recycled holders may still show labels of an earlier item
            holder.type.setVisibility(View.INVISIBLE);
            holder.relation.setVisibility(View.INVISIBLE);
            // Only sizes 2 and 3 have branches, so four or more labels show just the first one in
            // sex, because type and relation were hidden above. For example, ["A","B"] puts A in
            // sex and B in type and leaves relation hidden.
            if (2 == labels.size()) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText(labels.get(1));
            } else if (3 == labels.size()) {
                holder.type.setVisibility(View.VISIBLE);
                holder.relation.setVisibility(View.VISIBLE);
                holder.type.setText(labels.get(1));
                holder.relation.setText(labels.get(2));
            }
        }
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

        public TextView name, company, sex, type, relation;

        public ViewHolder(View view) {
            super(view);
            headPortrait = view.findViewById(R.id.head_portrait);
            name = view.findViewById(R.id.name);
            company = view.findViewById(R.id.company);
            sex = view.findViewById(R.id.sex);
            type = view.findViewById(R.id.type);
            relation = view.findViewById(R.id.relation);
        }
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.callback(view.getTag());
        }
    }
}
