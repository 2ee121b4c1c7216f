/*
 * Draws each specification group as a row of code-built RadioButtons and keeps a single selection
 * across all rows as selectedGroup and selectedChild, starting at 0,0. Any change on a button
 * stores its row and option, reports that SKU to the listener, and calls notifyDataSetChanged, so
 * every row is rebuilt with only that button checked. It works like GoodsDetailsDialogAdapter, but
 * it adds no row padding, uses 11 by 6 button padding, a left margin equal to the horizontal
 * padding, and different background and text-color drawables.
 */
package com.solrano.gxs.mode.goods.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.solrano.gxs.R;
import com.solrano.gxs.entity.goods.GoodsDetailDto;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.Utils;

import java.util.List;

/**
 * 规格 适配器
 */
public class GoodsSpecificationAdapter extends RecyclerView.Adapter<GoodsSpecificationAdapter.ViewHolder> {

    /**
     * Rows of options: list.get(row).get(option).
     */
    private List<List<GoodsDetailDto.GoodsSkuReqListBean>> list;
    private Context context;
    private Listener listener;

    /**
     * Paired with selectedGroup; the default checks the first option of the first row without a
     * callback.
     */
    private int selectedChild = 0;
    private int selectedGroup = 0;// 选中的行

    public GoodsSpecificationAdapter(List<List<GoodsDetailDto.GoodsSkuReqListBean>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public GoodsSpecificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsSpecificationAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_specification, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsSpecificationAdapter.ViewHolder holder, int position) {
        // Buttons are recreated on each bind, so any left in a reused holder are removed first.
        holder.viewGroup.removeAllViews();
        for (int i = 0; i < list.get(position).size(); i++) {
            final int j = i;// 第position行第j个
            final GoodsDetailDto.GoodsSkuReqListBean skuReqListBean = list.get(position).get(i);
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(skuReqListBean.skuName);
            radioButton.setTextSize(13F);
            radioButton.setGravity(Gravity.CENTER);
            int padding = Utils.getPx(context, 11);
            int top = Utils.getPx(context, 6);
            radioButton.setPadding(padding, top, padding, top);
            radioButton.setBackgroundResource(R.drawable.boss_radar_overview_time);
            // Null for a button not yet attached, so fresh wrap_content params are made.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Uses the same value as the horizontal padding, so the gap between buttons matches
            // their inner side padding.
            params.leftMargin = padding;
            // Drops the radio circle so that the background and text-color drawables show the
            // state.
            radioButton.setButtonDrawable(null);
            radioButton.setTextColor(ContextCompat.getColorStateList(context, R.drawable.boss_radar_overview_radiobutton_textcolor));// 设置文字颜色
            radioButton.setLayoutParams(params);
            holder.viewGroup.addView(radioButton);

            // Applied before the listener exists, so restoring the checked state does not fire a
            // callback.
            if (position == selectedGroup && j == selectedChild) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            // Without a RadioGroup, a tap on row 0, option 3 records 0 and 3, then the full rebind
            // unchecks every other button.
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                selectedChild = j;
                selectedGroup = position;
                if (listener != null) {
                    listener.callback(skuReqListBean);
                }
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Receives the tapped GoodsSkuReqListBean.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per group.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout viewGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            viewGroup = itemView.findViewById(R.id.viewGroup);
        }
    }
}
