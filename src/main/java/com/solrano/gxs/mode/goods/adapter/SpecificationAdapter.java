/*
 * Binds an editable list of SKU beans to RecyclerView rows, one row per bean, each with text
 * fields for name, price and stock, a default checkbox and a remove icon. Each EditText keeps one
 * MyTextWatcher in its tag: it is made on the first bind and moved with setPosition on later
 * binds, so typing writes straight into the bean at that index and then fires the listener from
 * setOnDataChangeListener. Checking a row's box makes that bean the only one with show set, and
 * the close icon removes its bean. The adapter edits the list object passed to its constructor in
 * place.
 */
package com.solrano.gxs.mode.goods.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrano.gxs.R;
import com.solrano.gxs.entity.goods.GoodsDetailDto;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.Utils;

import java.util.List;

public class SpecificationAdapter extends RecyclerView.Adapter<SpecificationAdapter.ViewHolder>{
    private List<GoodsDetailDto.GoodsSkuReqListBean> list;
    private Context context;
    /**
     * Passed to each watcher only when that watcher is created, so setting it after rows were
     * first bound leaves those rows' watchers with the earlier value.
     */
    private Listener onDataChangeListener;
    public void setOnDataChangeListener(Listener listener){
        this.onDataChangeListener = listener;
    }

    public SpecificationAdapter(List<GoodsDetailDto.GoodsSkuReqListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_specification,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Dropping the old checked listener first keeps the setChecked below from running the
        // previous bind's lambda, which would reset every bean's show and redraw the list in the
        // middle of binding.
        holder.defaultSpecification.setOnCheckedChangeListener(null);

        // A null tag means this holder's field has no watcher yet; recycled holders reuse theirs,
        // so watchers never pile up on one view.
        if (holder.specificationName.getTag() == null){
            MyTextWatcher textWatcher = new MyTextWatcher(position,"name",list);
            textWatcher.setOnDataChangeListener(onDataChangeListener);
            holder.specificationName.addTextChangedListener(textWatcher);
            holder.specificationName.setTag(textWatcher);
        }else {
            MyTextWatcher textWatcher = (MyTextWatcher) holder.specificationName.getTag();
            // On rebind the existing watcher is pointed at the new position, so edits land on the
            // bean now shown in the row.
            textWatcher.setPosition(position);
        }
        Utils.checkoutMoney(holder.goodsPrice);
        if (holder.goodsPrice.getTag() == null){
            MyTextWatcher textWatcher = new MyTextWatcher(position,"goodsPrice",list);
            textWatcher.setOnDataChangeListener(onDataChangeListener);
            holder.goodsPrice.addTextChangedListener(textWatcher);
            holder.goodsPrice.setTag(textWatcher);
        }else {
            MyTextWatcher textWatcher = (MyTextWatcher) holder.goodsPrice.getTag();
            textWatcher.setPosition(position);
        }
        if (holder.repertory.getTag() == null){
            MyTextWatcher textWatcher = new MyTextWatcher(position,"repertory",list);
            textWatcher.setOnDataChangeListener(onDataChangeListener);
            holder.repertory.addTextChangedListener(textWatcher);
            holder.repertory.setTag(textWatcher);
        }else {
            MyTextWatcher textWatcher = (MyTextWatcher) holder.repertory.getTag();
            textWatcher.setPosition(position);
        }

        GoodsDetailDto.GoodsSkuReqListBean bean = list.get(position);
        if (bean != null)
        {
            // These setText calls run after the watchers point at this position, so each one goes
            // through onTextChanged, which writes the trimmed text back into the bean and calls
            // the data-change listener once per field.
            holder.specificationName.setText(StringUtils.removeNull(bean.skuName));
            holder.goodsPrice.setText(StringUtils.removeNull(bean.price));
            holder.repertory.setText(StringUtils.removeNull(bean.stock));
            holder.defaultSpecification.setChecked(StringUtils.removeBoolean(bean.show));
        }

        // only one specification can be the default one
        holder.defaultSpecification.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // The handler ignores isChecked: unchecking the box still clears show on every bean
            // and sets it on this one, and the full redraw then unchecks every other row.
            for (GoodsDetailDto.GoodsSkuReqListBean sku : list) {
                sku.show = false;
            }
            bean.show = true;
            notifyDataSetChanged();
        });

        // The first row has no remove icon, so the rows can never remove the bean at index 0.
        if (position == 0)
        {
            holder.close.setVisibility(View.GONE);
        }else {
            holder.close.setVisibility(View.VISIBLE);
            holder.close.setOnClickListener(v -> {
                // position is the value captured when this row was bound; the size check skips the
                // remove when the list is now too short for that index.
                if (list.size() > position)
                {
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        public   EditText specificationName;
        public   EditText goodsPrice;
        public   EditText repertory;
        public CheckBox   defaultSpecification;
        public ImageView  close;
        public ViewHolder(View itemView)
        {
            super(itemView);
            defaultSpecification= itemView.findViewById(R.id.default_specification);
            repertory           = itemView.findViewById(R.id.repertory);
            goodsPrice          = itemView.findViewById(R.id.goods_price);
            specificationName   = itemView.findViewById(R.id.specification_name);
            close               = itemView.findViewById(R.id.close);
        }
    }

    /**
     * Static, so it holds its own reference to the list, the row index and a type string that
     * picks the field to write: "name" sets skuName, "goodsPrice" sets price and "repertory" sets
     * stock. Any other type writes nothing but still fires the listener.
     */
    public static class MyTextWatcher implements TextWatcher{
        private Listener onDataChangeListener;
        public void setOnDataChangeListener(Listener listener){
            this.onDataChangeListener = listener;
        }

        private Integer position;
        private String type;
        private List<GoodsDetailDto.GoodsSkuReqListBean> list;
        public MyTextWatcher( Integer position,String type,List<GoodsDetailDto.GoodsSkuReqListBean> list) {
            this.position = position;
            this.type = type;
            this.list = list;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With a null position no bean is written, but the listener below still fires.
            if (position != null)
                switch (type){
                    case "name":{
                        list.get(position).skuName = s.toString().trim();
                    }break;
                    case "goodsPrice":{
                        // Trimmed text that is empty clears price to null; otherwise it is parsed
                        // as a Float, so " 12.5 " stores 12.5f.
                        String price = StringUtils.removeNull(s.toString().trim());
                        if (price.length() == 0)
                            list.get(position).price = null;
                        else
                            list.get(position).price = Float.valueOf(price);
                    }break;
                    case "repertory":{
                        String repertory = s.toString().trim();
                        // Empty stock text stores null; any other text is converted by
                        // StringUtils.getInt.
                        if (StringUtils.isEmpty(repertory)){
                            list.get(position).stock = null;
                        }else{
                            list.get(position).stock = StringUtils.getInt(repertory);
                        }
                    }break;
                }
            // The callback carries no data, so the receiver has to read the list itself; it fires
            // on every change, including the setText calls made while binding.
            if (onDataChangeListener != null){
                onDataChangeListener.callback(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
