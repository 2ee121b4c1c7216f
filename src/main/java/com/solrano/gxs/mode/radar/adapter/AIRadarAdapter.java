/*
 * Binds one AIAnalysisDto per row, showing nickname, position and a six-axis RadarView chart.
 * Clicking a row's name opens PersonalRadarActivity for that person, passing the row's
 * "backendAccountId" and "accountId". The list is held by reference, so changes the caller makes
 * show up after it notifies the adapter.
 */
package com.solrano.gxs.mode.radar.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.activity.PersonalRadarActivity;
import com.solrano.gxs.mode.radar.entity.AIAnalysisDto;
import com.solrano.gxs.mode.radar.view.RadarView;
import com.solrano.gxs.utils.StringUtils;

import java.util.List;

public class AIRadarAdapter extends RecyclerView.Adapter<AIRadarAdapter.ViewHolder> {
    private List<AIAnalysisDto> list;
    private Context context;

    public AIRadarAdapter(List<AIAnalysisDto> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ai_radar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AIAnalysisDto dto = list.get(position);
        // removeNull is applied to both texts so a missing nickname or position does not show up
        // as a null value.
        holder.name.setText(StringUtils.removeNull(dto.nickName));
        holder.position.setText(StringUtils.removeNull(dto.position));
        // Each score goes through intValue() before becoming a double, so a fractional score such
        // as 7.9 is drawn as 7.0. The array order fixes which axis of the RadarView each score is
        // drawn on.
        double[] ds = {dto.customerInteraction.intValue(), dto.productPromotion.intValue(),
                dto.websitePromotion.intValue(), dto.salesInitiative.intValue(), dto.customerAbility.intValue(),
                dto.personalAppeal.intValue()};
        holder.radarView.setData(ds);
        // The listener is set again on every bind and captures this position's dto, so a recycled
        // holder always opens the person it currently shows.
        holder.name.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalRadarActivity.class);
            intent.putExtra("backendAccountId", dto.backendAccountId);
            intent.putExtra("accountId", dto.accountId);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView position;
        public RadarView radarView;

        /**
         * Views are looked up once per holder here, and onBindViewHolder reuses them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            position = itemView.findViewById(R.id.position);
            radarView = itemView.findViewById(R.id.radar_view);
        }
    }
}
