/*
 * Shows a list of strings, each with a radio button, and keeps a single selected index that starts
 * at 0. A click makes its row the selection through setSelect, which rebinds every row so only one
 * stays checked. The index is then reported to the listener, if one is set.
 */
package com.solrano.gxs.mode.set.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.utils.Listener;

import java.util.List;

/**
 * 快捷入口选择 适配器：单选，点击的行成为选中项并回调它的下标（int）
 */
public class SelectShortcutAdapter extends RecyclerView.Adapter<SelectShortcutAdapter.ViewHolder> {

    private List<String> list;
    private Context context;
    private Listener listener;
    /**
     * Not range-checked: an index outside the list leaves no row checked.
     */
    private int select = 0;

    public SelectShortcutAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_shortcut, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(list.get(position));
        holder.select.setChecked(position == select);
        holder.itemView.setOnClickListener(v -> {
            // The row becomes selected even when no listener is set.
            setSelect(position);
            if (listener != null) {
                listener.callback(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setSelect(int select) {
        this.select = select;
        // A full refresh is needed so the previous row loses its check as well as the new row
        // gaining one.
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public RadioButton select;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            select = view.findViewById(R.id.select);
        }
    }
}
