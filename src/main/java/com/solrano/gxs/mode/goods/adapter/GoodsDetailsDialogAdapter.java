/*
 * Shows specification groups as rows, each row a set of SKU options drawn as RadioButtons built in
 * code inside the row's LinearLayout. One selection across the whole grid is kept as selectedGroup
 * and selectedChild, starting at row 0, option 0. A change on any button records its coordinates,
 * passes that SKU to the listener, and rebinds every row so only the chosen button is checked.
 * Spacing here is a 6 top padding per row, 20 by 8 button padding, and a 15 left margin.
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
public class GoodsDetailsDialogAdapter extends RecyclerView.Adapter<GoodsDetailsDialogAdapter.ViewHolder> {

    /**
     * The outer index is the row and the inner index is the option within that row.
     */
    private List<List<GoodsDetailDto.GoodsSkuReqListBean>> list;
    private Context context;
    private Listener listener;

    /**
     * Together with selectedGroup this gives one selection for the whole grid; the 0,0 default
     * checks the first option of the first row on first bind without calling the listener.
     */
    private int selectedChild = 0;
    private int selectedGroup = 0;// 选中的行

    public GoodsDetailsDialogAdapter(List<List<GoodsDetailDto.GoodsSkuReqListBean>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public GoodsDetailsDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsDetailsDialogAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_specification, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsDetailsDialogAdapter.ViewHolder holder, int position) {
        // Holders are reused and buttons are made fresh on each bind, so old buttons must be
        // removed or options would pile up.
        holder.viewGroup.removeAllViews();
        float top = Utils.getPx(context, 6);
        holder.viewGroup.setPadding(0, (int) top, 0, 0);
        for (int i = 0; i < list.get(position).size(); i++) {
            final int j = i;// 第position行第j个
            final GoodsDetailDto.GoodsSkuReqListBean skuReqListBean = list.get(position).get(i);
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(skuReqListBean.skuName);
            radioButton.setTextSize(13F);
            radioButton.setGravity(Gravity.CENTER);
            int lr = Utils.getPx(context, 20);
            int tb = Utils.getPx(context, 8);
            radioButton.setPadding(lr, tb, lr, tb);
            radioButton.setBackgroundResource(R.drawable.goods_details_specification_select);
            // A newly built button has no parent, so this is null and wrap_content params are
            // created.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.leftMargin = Utils.getPx(context, 15);
            // Removes the radio circle so that only the background drawable shows the checked
            // state.
            radioButton.setButtonDrawable(null);
            radioButton.setTextColor(ContextCompat.getColorStateList(context, R.drawable.goods_details_specification_text_color));// 设置文字颜色
            radioButton.setLayoutParams(params);
            holder.viewGroup.addView(radioButton);

            // The checked state is set before the listener is attached, so this call does not
            // trigger the callback.
            if (position == selectedGroup && j == selectedChild) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            // The buttons are not in a RadioGroup, so exclusivity comes from the rebind. For
            // example, tapping row 1, option 2 stores 1 and 2, and after notifyDataSetChanged only
            // that button is checked.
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
     * The listener receives the selected GoodsSkuReqListBean.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per specification group.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The container that onBindViewHolder fills with buttons.
         */
        public LinearLayout viewGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            viewGroup = itemView.findViewById(R.id.viewGroup);
        }
    }
}
