/*
 * Lists SaleSortDetailDto rows showing an avatar, a nickname, a relative follow-up label, a rate
 * line and an optional expected date, and reports taps to a single Listener. onBindViewHolder tags
 * each row view with its position and registers the adapter itself as the click handler. onClick
 * then passes that tag to the listener set through setOnItemClickListener. getTime turns a
 * follow-up timestamp into a day count through getGapCount.
 */
package com.solrano.gxs.mode.radar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.entity.SaleSortDetailDto;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RankDetailsAdapter extends RecyclerView.Adapter<RankDetailsAdapter.ViewHolder> implements View.OnClickListener{
    private List<SaleSortDetailDto> list;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called; taps before then are ignored.
     */
    private Listener         onItemClickListener;

    public RankDetailsAdapter(List<SaleSortDetailDto> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rank_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SaleSortDetailDto dto = list.get(position);
        if (dto != null){
            holder.name.setText(StringUtils.removeNull(dto.nickName));
            holder.followTime.setText(getTime(dto.followTime));
            holder.closingText.setText("AI成交率" + StringUtils.removeNull(dto.transactionRate));
            // The date text is cleared when missing, because a recycled holder would otherwise
            // still show another row's date.
            if (StringUtils.isNotEmpty(dto.transactionDate)){
                holder.transactionDate.setText("预计成交时间:" + dto.transactionDate);
            }else {
                holder.transactionDate.setText("");
            }
            Glide.with(context).load(MyUtils.getHeadUrl(dto.headImgUrl)).into(holder.imageView);
        }else {
            holder.name.setText("");
            holder.followTime.setText("");
            holder.closingText.setText("");
            holder.transactionDate.setText("");
            holder.imageView.setImageResource(R.mipmap.im_chat_more_photo);
        }
        // The tag is the position at bind time; onClick passes it unchanged as the callback
        // argument.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    /**
     * Null means there has been no follow-up yet and returns a fixed label. Otherwise the day gap
     * to now picks today (0), yesterday (1) or N days ago; for example, a gap of 5 gives "5天前跟进过".
     */
    public String getTime(Long followTime){
        if (followTime == null){
            return "还未跟进过";
        }
        String s = "";
        Date time1 = new Date(followTime);
        Date time2= new Date();
        int days = getGapCount(time1, time2);
        if (days == 1) {
            s += "昨天";
        }else if (days == 0) {
            s += "今天";
        }else{
            s += days + "天前";
        }
        return s + "跟进过";
    }

    /**
     * Counts calendar days in the default time zone: both dates are moved to midnight, then the
     * millisecond difference is divided by 86,400,000 and truncated to an int. A start at 23:50
     * yesterday and an end at 00:10 today give 1, even though only 20 minutes have passed.
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000 * 60 * 60 * 24));
    }

    public void setOnItemClickListener(Listener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.callback(view.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView name;
        public TextView followTime;
        public TextView closingText;
        public TextView  transactionDate;
        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
            name = view.findViewById(R.id.name);
            followTime = view.findViewById(R.id.follow_time);
            closingText = view.findViewById(R.id.closing_text);
            transactionDate = view.findViewById(R.id.transaction_date);
        }

    }
}
