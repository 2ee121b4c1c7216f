/*
 * Feeds a RecyclerView with a timeline of InteractiveFollowDto records, each shown either as a
 * year divider row or as a dated entry with a date, a time, a round marker and a description.
 * getItemViewType picks a view type per position, onCreateViewHolder inflates the year layout only
 * for type -521 and the entry layout otherwise, and onBindViewHolder fills whichever holder it
 * gets from the same list, so the list and the view types must agree. Year rows show a single
 * label. Entries of type FOLLOW show their followDetail text in muted colors. Every other entry
 * builds a multi-colored sentence from the nickname plus segments chosen by actionType. The
 * adapter keeps the caller's list object rather than a copy, so it reads whatever that list holds
 * at the moment of each call.
 */
package com.solrano.gxs.mode.radar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.mode.radar.entity.InteractiveFollowDto;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.widget.RoundView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.ViewHolder> {
    /**
     * Rows in display order; every adapter method indexes straight into this list by position, and
     * getItemCount reports its size.
     */
    private List<InteractiveFollowDto> list;
    /**
     * Used to inflate both layouts and to resolve R.color.mainColor for the highlighted verb
     * segments.
     */
    private Context context;

    public FollowAdapter(List<InteractiveFollowDto> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Only -521 selects the year layout; the -1 that position 0 gets and the default type 0 both
     * fall through to the normal entry layout. YearViewHolder extends ViewHolder, which is what
     * lets both be returned under the adapter's single holder type.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -521){
            return new YearViewHolder(LayoutInflater.from(context).inflate(R.layout.item_boss_follow_years, parent, false));
        }else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_boss_follow, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is read before the type check, so position must be within the list's bounds at
        // bind time.
        InteractiveFollowDto dto = list.get(position);
        // Year rows reuse nickName as their label text and return early, so none of the timeline
        // views below are touched; the cast matches the YearViewHolder that onCreateViewHolder
        // builds for type -521.
        if (dto.type.equalsIgnoreCase("year")){
            ((YearViewHolder)holder).years.setText(StringUtils.removeNull(dto.nickName));
            return;
        }
        // Holders are recycled between rows, so visibility is set explicitly on every bind instead
        // of keeping whatever the previously bound row left.
        holder.time.setVisibility(View.VISIBLE);
        holder.moonDay.setVisibility(View.VISIBLE);
        holder.roundView.setVisibility(View.VISIBLE);
        // The connecting line is hidden only under the final item, so the timeline stops at the
        // last marker; every other row turns it back on, since a recycled holder may have been the
        // last row before.
        if (position == (list.size() - 1)) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        if (dto != null) {
            // The pattern puts a single space between date and time, which the split below depends
            // on: a timestamp on 15 March at 14:05 formats as "03/15 14:05" and splits into
            // "03/15" for moonDay and "14:05" for time. Formatting uses the device's default time
            // zone and locale.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
            String text = format.format(new Date(dto.timestamp));
            String[] parts = text.split(" ");
            holder.moonDay.setText(parts[0]);
            holder.time.setText(parts[1]);
            // FOLLOW entries (matched in any case) show followDetail as plain text with fixed
            // muted colors; every other type goes to the else branch and gets the composed action
            // sentence.
            if (StringUtils.removeNull(dto.type).equalsIgnoreCase("FOLLOW")) {
                holder.describe.setText(StringUtils.removeNull(dto.followDetail));
                holder.moonDay.setTextColor(0xFF6F7378);
                holder.time.setTextColor(0xFF9E9E9E);
                holder.roundView.setColor(0xFFD8D8D8);
                holder.describe.setTextColor(0xFF3f3f3f);
            } else {
                // Non-FOLLOW entries use one accent color for date, time and marker so they stand
                // apart from FOLLOW entries in the timeline.
                holder.moonDay.setTextColor(0xFF3296FA);
                holder.time.setTextColor(0xFF3296FA);
                holder.roundView.setColor(0xFF3296FA);
                // setText replaces whatever an earlier bind left in describe, and every case below
                // only appends, so the sentence always begins with the nickname.
                String nickName = StringUtils.removeNull(dto.nickName);
                SpannableString ss = new SpannableString(nickName);
                ForegroundColorSpan span = new ForegroundColorSpan(0xFF303030);
                // Every segment gets a span from 0 to that segment's own length, so each color
                // covers exactly one appended piece; here the end is nickName.length().
                ss.setSpan(span, 0, nickName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.describe.setText(ss);
                SpannableString ss2;
                ForegroundColorSpan span1;
                // Each case appends segments after the nickname in a fixed pattern: the action
                // verb in R.color.mainColor, a linking phrase in 0xFF303030, the object in
                // 0xFF2980F8, and for some cases a trailing phrase. The hard-coded span ends must
                // equal each literal's length, so changing a string also means changing its end
                // index.
                switch (dto.actionType) {
                    // The only case that adds a count, taken from dto.num.
                    case "SKIM_CARD":
                        ss2 = new SpannableString("查看");
                        span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("了你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("名片");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        // With num 3 this reads "3次,请尽快把握商机"; its span end comes from
                        // countText.length(), so any number of digits is covered.
                        String countText = dto.num + "次,请尽快把握商机";
                        ss = new SpannableString(countText);
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, countText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    // Same verb, link and object pattern as SKIM_CARD, without the count segment.
                    case "FEEL_RELIABILITY":
                        ss2 = new SpannableString("点赞");
                        span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("了你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("名片");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    // The link phrase here is four characters long, so its span ends at 4 instead
                    // of 3.
                    case "FEEL_NO_RELIABILITY":
                        ss2 = new SpannableString("取消");
                        span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("了对你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("点赞");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    // Adds a trailing four-character phrase after the object, colored like the
                    // link phrase.
                    case "SAVE_MOBILE_PHONE":
                        ss2 = new SpannableString("保存");
                        span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("了你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("电话");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("考虑拜访");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    case "FORWARD_CARD":
                        ss2 = new SpannableString("转发");
                        span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("了你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("名片");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    // The object literal is four characters long, so its span ends at 4.
                    case "PLAY_VOICE":
                        ss2 = new SpannableString("听完");
                        span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("了你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("语音介绍");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    case "CALL_MOBILE_PHONE":
                        ss2 = new SpannableString("拨打");
                        span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("了你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("手机");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    // Breaks the usual pattern: a two-character lead-in in 0xFF303030 comes first,
                    // then the verb in R.color.mainColor, then a two-character link and the
                    // object.
                    case "SKIM_PICTURE":
                        ss2 = new SpannableString("正在");
                        span1 = new ForegroundColorSpan(0xFF303030);
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("查看");
                        span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("图片");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    case "SKIM_WEBSITE":
                        ss2 = new SpannableString("查看");
                        span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("了你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("官网");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    // The object literal is four characters long, so its span ends at 4.
                    case "SKIM_DYNAMICS":
                        ss2 = new SpannableString("查看");
                        span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("了你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("企业动态");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    // Has no separate object segment: after the lead-in and the verb comes one
                    // nine-character trailing phrase, so its span ends at 9.
                    case "CONSULT_PRODUCT":
                        ss2 = new SpannableString("正在");
                        span1 = new ForegroundColorSpan(0xFF303030);
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("查看");
                        span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("商品,尽快把握商机");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    // The trailing phrase starts with an ASCII comma and is seven characters long,
                    // matching the end index 7.
                    case "SKIM_GOODS":
                        ss2 = new SpannableString("查看");
                        span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("了你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("商城");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString(",尽快把握商机");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    // The trailing phrase starts with a full-width comma and is ten characters
                    // long, matching the end index 10.
                    case "COPY_WECHAT":
                        ss2 = new SpannableString("复制");
                        span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("了你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("微信");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("，留意微信新朋友消息");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    case "COPY_EMAIL":
                        ss2 = new SpannableString("复制");
                        span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mainColor));
                        ss2.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss2);
                        ss = new SpannableString("了你的");
                        span = new ForegroundColorSpan(0xFF303030);
                        ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        ss = new SpannableString("邮箱");
                        span = new ForegroundColorSpan(0xFF2980F8);
                        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.describe.append(ss);
                        break;
                    // Unrecognised action types only log the raw value through L.d, so describe
                    // keeps the nickname alone.
                    default:
                        L.d(StringUtils.removeNull(dto.actionType));
                        break;
                }
            }
        }
    }

    /**
     * Position 0 returns -1 before its item is read, so the first row is never typed as a year
     * row. Other positions get -521 when type equals "year" in any case, and otherwise the
     * superclass default, which is 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return -1;
        }
        InteractiveFollowDto dto = list.get(position);
        if (dto.type.equalsIgnoreCase("year")){
            return -521;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the entry layout's views; the lookups run once per holder rather than on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView moonDay;
        public TextView time;
        public TextView describe;
        public View line;
        public RoundView roundView;
        public ViewHolder(View view) {
            super(view);
            moonDay = view.findViewById(R.id.moon_day);
            time = view.findViewById(R.id.time);
            describe = view.findViewById(R.id.describe);
            line = view.findViewById(R.id.line);
            roundView = view.findViewById(R.id.round_view);
        }
    }

    /**
     * Extends ViewHolder so it can be returned from onCreateViewHolder. Its constructor also runs
     * the parent's lookups against the year layout, but binding a year row uses only years.
     */
    public class YearViewHolder extends ViewHolder{
        public TextView years;
        public YearViewHolder(View itemView) {
            super(itemView);
            years = itemView.findViewById(R.id.years);
        }
    }
}
