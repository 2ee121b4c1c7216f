/*
 * Binds SwitchEnterpriseEntity rows into a RecyclerView, showing each row's name or, when
 * geRenMingPian is set and the name is empty, a fixed personal-card label. A radio button is
 * checked for the current company; joined rows show that radio button, while invitations show a
 * state label instead. Clicks on joined rows pass backendAccountId to the listener from
 * setListener. Clicks on invitations start JoinEnterpriseActivity for a result with request code
 * 521, so the hosting activity must handle that code.
 */
package com.solrano.gxs.mode.set.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.set.activity.JoinEnterpriseActivity;
import com.solrano.gxs.mode.set.entity.SwitchEnterpriseEntity;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.StringUtils;

import java.util.ArrayList;

/**
 * 切换企业 适配器。已加入的行点击后回调它的 backendAccountId（Integer）；
 * 未加入的行是邀请，点击打开加入企业页（type 1），结果回到 521。
 */
public class EnterpriseAdapter extends RecyclerView.Adapter<EnterpriseAdapter.ViewHolder> {

    /**
     * The list is held by reference, and getList returns this same list, so callers who change it
     * must notify the adapter themselves.
     */
    private ArrayList<SwitchEnterpriseEntity> list;
    private Activity context;
    private Listener listener;

    /**
     * 个人名片列表：没有名称的行显示“个人名片”
     */
    public boolean geRenMingPian = false;

    public EnterpriseAdapter(ArrayList<SwitchEnterpriseEntity> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_enterprise, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SwitchEnterpriseEntity entity = list.get(position);
        String name = StringUtils.removeNull(entity.name);
        if (geRenMingPian && name.isEmpty()) {
            name = "个人名片";
        }
        holder.name.setText(name);
        // The checked state is set on every row, even invitations whose radio button is hidden, so
        // recycled holders never keep a stale check.
        holder.select.setChecked(entity.currentCompany);
        if (entity.joined) {
            holder.state.setVisibility(View.GONE);
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.state.setVisibility(View.VISIBLE);
            holder.select.setVisibility(View.GONE);
        }
        // The lambda captures this row's entity, so a click acts on the data as it was at bind
        // time.
        holder.itemView.setOnClickListener(v -> {
            if (entity.joined) {
                if (listener != null) {
                    listener.callback(entity.backendAccountId);
                }
            } else {
                Intent intent = new Intent(context, JoinEnterpriseActivity.class);
                intent.putExtra("type", 1);
                // The raw name is passed here, not the personal-card label.
                intent.putExtra("name", entity.name);
                intent.putExtra("backendAccountId", entity.backendAccountId);
                context.startActivityForResult(intent, 521);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<SwitchEnterpriseEntity> getList() {
        return list;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, state;
        public RadioButton select;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            state = view.findViewById(R.id.state);
            select = view.findViewById(R.id.select);
        }
    }
}
