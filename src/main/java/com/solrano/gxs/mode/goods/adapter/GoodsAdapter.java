/*
 * Binds the goods list to item_goods rows. Each row shows the name, shows price and stock only
 * when showSku is set, shows a proxy-sell label, loads the cover with Glide or falls back to the
 * app icon, and marks the image sold out. Every row view is tagged with its position, and this
 * adapter is the shared click listener that forwards the tag to an optional Listener. The caller's
 * list is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.solrano.gxs.mode.goods.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.entity.goods.GoodsDto;
import com.solrano.gxs.mode.goods.view.SellOutImageView;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;

import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * The list passed to the constructor; it is read on every bind and count.
     */
    private List<GoodsDto.ListBean> list;
    private Context context;
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private Listener onItemClickListener;

    public GoodsAdapter(List<GoodsDto.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public GoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsAdapter.ViewHolder holder, final int position) {
        // The position is stored as the tag so one shared listener can tell rows apart; onClick
        // hands it on as an Integer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        GoodsDto.ListBean listBean = list.get(position);
        holder.goodsName.setText(StringUtils.removeNull(listBean.goodsName));
        // Both branches set visibility because holders are reused; a row without SKU data must not
        // keep a previous row's visible price.
        if (listBean.showSku) {
            holder.price.setVisibility(View.VISIBLE);
            holder.repertory.setVisibility(View.VISIBLE);
            // Price gets a "￥" prefix and stock a "库存:" prefix, each passed through removeNull.
            holder.price.setText("￥" + StringUtils.removeNull(listBean.price));
            holder.repertory.setText("库存:" + StringUtils.removeNull(listBean.stock));
        } else {
            holder.price.setVisibility(View.GONE);
            holder.repertory.setVisibility(View.GONE);
        }
        // The label is shown only when removeBoolean(proxySell) is true; otherwise it is removed
        // from the layout.
        if (StringUtils.removeBoolean(listBean.proxySell))
            holder.saleByProxy.setVisibility(View.VISIBLE);
        else
            holder.saleByProxy.setVisibility(View.GONE);
        // Without a cover the app icon is set explicitly, after any load still pending for a
        // recycled holder is cancelled, so it does not show another item's picture.
        if (StringUtils.isNotEmpty(listBean.cover))
            Glide.with(context).load(MyUtils.getHeadUrl(listBean.cover)).into(holder.goodsPicture);
        else {
            Glide.clear(holder.goodsPicture);
            holder.goodsPicture.setImageResource(R.mipmap.app_icon_1);
        }
        // Set on every bind, so a reused holder never keeps another item's sold-out mark.
        holder.goodsPicture.setSellOut(StringUtils.removeBoolean(listBean.sellOut));
    }

    @Override
    public int getItemCount() {
        // One row per list entry.
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // The tag set in onBindViewHolder is what the listener receives.
        if (onItemClickListener != null)
            onItemClickListener.callback(v.getTag());
    }

    public void setOnItemClickListener(Listener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the row's views once so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SellOutImageView goodsPicture;
        private TextView goodsName;
        private TextView price;
        private TextView repertory;
        private TextView saleByProxy;

        public ViewHolder(View itemView) {
            super(itemView);
            goodsPicture = itemView.findViewById(R.id.goods_picture);
            goodsName = itemView.findViewById(R.id.goods_name);
            price = itemView.findViewById(R.id.price);
            repertory = itemView.findViewById(R.id.repertory);
            saleByProxy = itemView.findViewById(R.id.sale_by_proxy);
        }
    }
}
