/*
 * Binds one shared-link post in the dynamic feed: link title and logo, optional text, author, a
 * relative time, likers and comments. The operation button opens a popup through the static
 * showPopupWindow. Its like callback edits shareBean.nickNames and shareBean.liked in place, and
 * its comment callback appends to shareBean.commentDtoList, so a later rebind of the same bean
 * shows the same state. setData resets every visibility because rows are recycled, and getTime
 * turns the post timestamp into a relative label.
 */
package com.solrano.gxs.mode.dynamic.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.entity.dynamic.DynamicsListDto;
import com.solrano.gxs.mode.dynamic.activity.DynamicActivity;
import com.solrano.gxs.utils.DateUtils;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShareViewHolder extends DynamicAdapter.ViewHolder {
    private DynamicActivity context;
    private TextView linkTitle;
    private ImageView linkLogo;
    private TextView text;
    private TextView name;
    private ImageView headPortrait;
    private ImageView operation;
    private View praiseGroup;
    private TextView praiseNames;
    private TextView time;
    private LinearLayout comments;
    private ImageView triangleIcon;
    private View interactiveLayout;
    /**
     * Handed to showPopupWindow on each tap; when it is non-null, that method only reshows it and
     * does not build a new popup.
     */
    private PopupWindow window;

    /**
     * Inflates item_dynamic_share with attachToRoot false, which leaves attaching to the list, and
     * caches the child views once so each bind reuses them.
     */
    public ShareViewHolder(DynamicActivity context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_dynamic_share, parent, false));
        this.context = context;
        linkTitle = itemView.findViewById(R.id.link_title);
        linkLogo = itemView.findViewById(R.id.link_logo);
        text = itemView.findViewById(R.id.text);
        name = itemView.findViewById(R.id.name);
        headPortrait = itemView.findViewById(R.id.head_portrait);
        operation = itemView.findViewById(R.id.operation);//操作按钮
        praiseGroup = itemView.findViewById(R.id.praise_group);
        praiseNames = itemView.findViewById(R.id.praise_names);
        time = itemView.findViewById(R.id.time);
        comments = itemView.findViewById(R.id.comments);//评论
        triangleIcon = itemView.findViewById(R.id.triangle_icon);//头部三角
        interactiveLayout = itemView.findViewById(R.id.interactive_layout);
    }

    @Override
    public void setData(DynamicsListDto.ListBean shareBean, int position) {
        //点赞和评论和详情弹窗
        linkTitle.setText(StringUtils.removeNull(shareBean.linkTitle));
        Glide.with(context).load(Constants.QiNiuImageKeyUrl + StringUtils.removeNull(shareBean.linkLogo)).into(linkLogo);
        // The popup arguments, including shareBean.liked and itemView.getHeight(), are read when
        // the button is tapped and not at bind time, so a newly built popup reflects the latest
        // like state. The first lambda is the like action and the second receives a comment.
        operation.setOnClickListener(v ->
                showPopupWindow(v, window, context, position, listener,
                        v1 -> PictureWordsViewHolder.praise(context, shareBean.dynamicId, object ->
                        {
                            // Runs when PictureWordsViewHolder.praise calls back and mirrors the
                            // like locally with the session nickname. The list is created lazily
                            // so that a first like on a post with no likers works.
                            String nickName = IeouApplication.instance.getSessionVal("nickName");
                            if (shareBean.nickNames == null) {
                                shareBean.nickNames = new ArrayList<>();
                            }
                            if (shareBean.liked) {
                                // List.remove drops only the first equal entry, so a nickname
                                // listed twice would still be shown once.
                                shareBean.nickNames.remove(nickName);
                            } else {
                                shareBean.nickNames.add(nickName);
                            }
                            // Flipped after the list edit, so the next popup labels the button to
                            // undo what was just done.
                            shareBean.liked = !shareBean.liked;
                            if (shareBean.nickNames.size() > 0) {
                                praiseGroup.setVisibility(View.VISIBLE);
                                triangleIcon.setVisibility(View.VISIBLE);
                                interactiveLayout.setVisibility(View.VISIBLE);
                                StringBuilder stringBuffer = new StringBuilder();
                                for (String names : shareBean.nickNames) {
                                    stringBuffer.append(names);
                                    stringBuffer.append(",");
                                }
                                String namesStr = stringBuffer.toString();
                                // Each name is followed by a comma, so the last character is
                                // always the extra one: ["A","B"] builds "A,B," and then becomes
                                // "A,B". Because size() > 0, there is at least one comma to drop.
                                String substring = namesStr.substring(0, namesStr.length() - 1);
                                praiseNames.setText(substring);
                            } else {
                                praiseGroup.setVisibility(View.GONE);
                                // The triangle and the interactive area also frame comments, so
                                // they are hidden only when there are no likes and no comments.
                                if (shareBean.commentDtoList == null || shareBean.commentDtoList.size() == 0) {
                                    triangleIcon.setVisibility(View.GONE);
                                    interactiveLayout.setVisibility(View.GONE);
                                }

                            }
                        }), object -> {
                    // Adds the submitted comment locally. The object is cast to String as its
                    // content and marked fromMe under the session nickname, and then
                    // refreshCommentView redraws the comment list.
                    comments.setVisibility(View.VISIBLE);
                    triangleIcon.setVisibility(View.VISIBLE);
                    interactiveLayout.setVisibility(View.VISIBLE);
                    if (shareBean.commentDtoList == null) {
                        shareBean.commentDtoList = new ArrayList<>();
                    }
                    DynamicsListDto.ListBean.CommentDtoListBean commentDtoListBean = new DynamicsListDto.ListBean.CommentDtoListBean();
                    commentDtoListBean.replyNickName = IeouApplication.instance.getSessionVal("nickName");
                    commentDtoListBean.content = (String) object;
                    commentDtoListBean.fromMe = true;
                    shareBean.commentDtoList.add(commentDtoListBean);
                    PictureWordsViewHolder.refreshCommentView(shareBean, position, comments, triangleIcon, interactiveLayout, context, itemView.getHeight());
                }, itemView.getHeight(), shareBean.liked, shareBean.canComment)
        );

        // Hidden first so a recycled row shows text only when this link has some.
        text.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(shareBean.text)) {
            text.setVisibility(View.VISIBLE);
            text.setText(StringUtils.removeNull(shareBean.text));
        }
        name.setText(StringUtils.removeNull(shareBean.nickNameOrCompanyName));
        Glide.with(context).load(MyUtils.getHeadUrl(StringUtils.removeNull(shareBean.logoOrHeadImgUrl))).into(headPortrait);
        time.setText(getTime(shareBean.timeStamp));
        // Hidden by default. The likes block below shows them again when there are likers, and
        // refreshCommentView receives them for the comment case.
        triangleIcon.setVisibility(View.GONE);
        interactiveLayout.setVisibility(View.GONE);
        //点赞初始化
        praiseGroup.setVisibility(View.GONE);
        if (shareBean.nickNames != null && shareBean.nickNames.size() > 0) {
            praiseGroup.setVisibility(View.VISIBLE);
            triangleIcon.setVisibility(View.VISIBLE);
            interactiveLayout.setVisibility(View.VISIBLE);
            StringBuilder stringBuffer = new StringBuilder();
            for (String names : shareBean.nickNames) {
                stringBuffer.append(names);
                stringBuffer.append(",");
            }
            String namesStr = stringBuffer.toString();
            String substring = namesStr.substring(0, namesStr.length() - 1);
            praiseNames.setText(substring);
        }
        //评论初始化
        comments.setVisibility(View.GONE);
        if (shareBean.commentDtoList != null && shareBean.commentDtoList.size() > 0) {
            PictureWordsViewHolder.refreshCommentView(shareBean, position, comments, triangleIcon, interactiveLayout, context, itemView.getHeight());
        }

    }


    //弹出框
    public static void showPopupWindow(View view, PopupWindow window, Context context, int position, Listener commentListener, Listener praiseListener, Listener getDataListener, int height, boolean isPraise, boolean canComment) {
        // Shows the like/comment popup beside the anchor view. When a PopupWindow is passed in, it
        // is only shown again at the same position, and the listeners and flags are not used.
        if (window != null) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            window.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, Utils.getDp(context, 41), location[1] - Utils.getDp(context, 12)); //设置layout在PopupWindow中显示的位置
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_operation, null, false);
        View comment = contentView.findViewById(R.id.comment);//评论
        View praise = contentView.findViewById(R.id.praise);//点赞
        View line = contentView.findViewById(R.id.line);//分隔线
        // Width is 169 with the comment button and separator, or 85 for the like button alone.
        // These widths and the height of 37 go through Utils.getDp.
        int width = 169;
        if (canComment) {//是否有评论
            comment.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            comment.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            width = 85;
        }
        PopupWindow popupWindow = new PopupWindow(contentView, Utils.getDp(context, width), Utils.getDp(context, 37), true);
        TextView praiseText = contentView.findViewById(R.id.praise_text);
        // The like button toggles: it reads 取消 when isPraise is true and 赞 otherwise.
        if (isPraise) {//是否点过赞
            praiseText.setText("取消");
        } else {
            praiseText.setText("赞");
        }
        // Both buttons dismiss the popup before calling out, so a null listener turns the tap into
        // a plain dismiss.
        comment.setOnClickListener(v -> {

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (commentListener != null) {
                // The receiver gets position, the comment-data listener and the item height in
                // that order and must unpack them by index.
                commentListener.callback(new Object[]{position, getDataListener, height});
            }
        });

        praise.setOnClickListener(v -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (praiseListener != null) {
                praiseListener.callback(null);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);

        // The popup is placed from the window's top-right corner, 41 from the right edge and 12
        // above the anchor's top. If the anchor sits at y = 600 and getDp(context, 12) returns 24,
        // the popup's top is at 576.
        popupWindow.showAtLocation(contentView, Gravity.TOP | Gravity.RIGHT, Utils.getDp(context, 41), location[1] - Utils.getDp(context, 12)); //设置layout在PopupWindow中显示的位置
    }

    //时间处理
    public static String getTime(long time) {
        // Turns a millisecond timestamp into a label relative to now. Within the last hour it
        // counts whole minutes and raises 0 to 1, so 30 seconds ago gives 1分钟前 and 59 min 59 s
        // gives 59分钟前.
        if (System.currentTimeMillis() - (1000 * 60 * 60) < time) {//小于一个小时
            int mint = (int) ((System.currentTimeMillis() - time) / (60 * 1000));
            if (mint == 0) {
                mint = 1;
            }
            return mint + "分钟前";
        } else {
            // Past an hour, the cutoffs come from DateUtils day starts. Time since getDayBegin is
            // counted in whole hours, so 5 h 40 min ago gives 5小时前.
            if (time >= DateUtils.getDayBegin().getTime()) {//今天
                int hours = (int) ((System.currentTimeMillis() - time) / (1000 * 60 * 60));
                return hours + "小时前";
            } else if (time >= DateUtils.getBeginDayOfYesterday().getTime()) {//昨天
                return "昨天";
            } else if (time >= DateUtils.getDayBegin().getTime() - (1000L * 60 * 60 * 48)) {
                return "2天前";
            } else if (time >= DateUtils.getDayBegin().getTime() - (1000L * 60 * 60 * 72)) {
                return "3天前";
            } else {
                // Anything older is shown as a yyyy-MM-dd date in the default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                return sdf.format(new Date(time));
            }
        }
    }
}
