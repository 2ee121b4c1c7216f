/*
 * Renders one text-and-picture feed entry: its text, author name and avatar, time, a single sized
 * picture or a three-column grid of several, the users who liked it, and its comment thread. The
 * operation button opens ShareViewHolder's popup. The popup's like action calls praise and then
 * updates nickNames, liked and the like row in place. Its comment action appends a local comment
 * and rebuilds the thread through refreshCommentView. Holders are recycled, so setData first
 * resets visibilities and then shows only what the entry carries. Likes and comments are written
 * back into the same ListBean, so a later rebind shows them.
 */
package com.solrano.gxs.mode.dynamic.adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.entity.dynamic.DynamicsListDto;
import com.solrano.gxs.mode.dynamic.activity.DynamicActivity;
import com.solrano.gxs.mode.im.activity.ImgActivity;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureWordsViewHolder extends DynamicAdapter.ViewHolder {

    private TextView text; //文字内容
    private ImageView img;
    private RecyclerView imgList; //图片列表
    private TextView name; //名称
    private ImageView headPortrait; //头像
    private ImageView operation; //操作
    private View praiseGroup; //点赞
    private TextView praiseNames; //赞的名称列表
    private TextView time; //时间
    private LinearLayout comments; //评论
    private ImageView triangleIcon; //评论和点赞的中间连接上面的小三角
    private View interactiveLayout; //预览和点赞的布局和小三角
    private DynamicActivity context;
    /**
     * Static and shared by all instances; each constructor sets it to 180 dp in pixels, and getwh
     * uses it as the cap for a single picture's sides.
     */
    private static int maxLength;

    public PictureWordsViewHolder(DynamicActivity context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_dynamic_picture_words, parent, false));
        this.context = context;
        maxLength = Utils.getDp(context, 180);
        text = itemView.findViewById(R.id.text);
        img = itemView.findViewById(R.id.img);
        imgList = itemView.findViewById(R.id.img_list);
        name = itemView.findViewById(R.id.name);
        headPortrait = itemView.findViewById(R.id.head_portrait);
        operation = itemView.findViewById(R.id.operation);
        praiseGroup = itemView.findViewById(R.id.praise_group);
        praiseNames = itemView.findViewById(R.id.praise_names);
        time = itemView.findViewById(R.id.time);
        comments = itemView.findViewById(R.id.comments);
        triangleIcon = itemView.findViewById(R.id.triangle_icon);
        interactiveLayout = itemView.findViewById(R.id.interactive_layout);
    }

    private PopupWindow window;

    @Override
    public void setData(final DynamicsListDto.ListBean listBean, final int position) {
        // Hidden first and shown again near the end only when the entry has text, so a recycled
        // row never keeps an old entry's text.
        text.setVisibility(View.GONE);
        if (listBean.pictures != null && listBean.pictures.size() > 0) {
            if (listBean.pictures.size() > 1) {
                img.setVisibility(View.GONE);
                imgList.setVisibility(View.VISIBLE);
                final List<String> list = new ArrayList<>();
                for (DynamicsListDto.ListBean.PicturesBean b : listBean.pictures) {
                    // Each picture key is prefixed with the image host constant to form a full
                    // URL.
                    list.add(Constants.QiNiuImageKeyUrl + b.urlPicture);
                }
                // The three-argument constructor makes a display-only grid with no add cell.
                ImgAdapter adapter = new ImgAdapter(context, list, false);
                adapter.setListener(o -> {
                    Intent intent = new Intent(context, ImgActivity.class);
                    // The viewer receives the full URL list and the tapped index, so tapping the
                    // third picture opens it at index 2.
                    intent.putStringArrayListExtra("list", (ArrayList<String>) list);
                    intent.putExtra("i", (int) o);
                    intent.putExtra("display_position", true);
                    context.startActivity(intent);
                });
                imgList.setLayoutManager(new GridLayoutManager(context, 3));
                imgList.setAdapter(adapter);
                imgList.setFocusable(false);
            } else if (listBean.pictures.size() == 1) {
                img.setVisibility(View.VISIBLE);
                imgList.setVisibility(View.GONE);
                DynamicsListDto.ListBean.PicturesBean b = listBean.pictures.get(0);
                // The tag remembers the last key loaded into this view, so when a recycled view
                // already shows this picture, resizing and reloading are skipped. A null tag never
                // matches, so a fresh view always loads.
                if (!b.urlPicture.equalsIgnoreCase((String) img.getTag())) {
                    img.setTag(null);
                    if (b.height != null) {
                        // Only when the entry carries a height are the view size and placeholder
                        // colour set; otherwise the view keeps its current layout size.
                        int[] wh = getwh(b.width, b.height);
                        ViewGroup.LayoutParams l = img.getLayoutParams();
                        if (l == null) {
                            l = new ViewGroup.LayoutParams(wh[0], wh[1]);
                        } else {
                            l.height = wh[1];
                            l.width = wh[0];
                        }
                        img.setLayoutParams(l);
                        img.setBackgroundColor(0xFFC1BFBF);
                        // The URL asks the server for a crop at the capped size wh, while override
                        // still decodes the image at the entry's original width and height.
                        Glide.with(context).load(Constants.QiNiuImageKeyUrl + b.urlPicture + "?imageView2/1/w/" + wh[0] + "/h/" + wh[1])
                                .override(b.width, b.height).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
                    } else {
                        Glide.with(context).load(Constants.QiNiuImageKeyUrl + b.urlPicture)
                                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
                    }
                    img.setTag(b.urlPicture);
                }
                // The handler is replaced on each bind and opens the viewer at index 0 with only
                // this entry's first picture.
                img.setOnClickListener(view -> {
                    Intent intent = new Intent(context, ImgActivity.class);
                    ArrayList<String> l = new ArrayList<>();
                    l.add(Constants.QiNiuImageKeyUrl + listBean.pictures.get(0).urlPicture);
                    intent.putStringArrayListExtra("list", l);
                    intent.putExtra("i", 0);
                    context.startActivity(intent);
                });
            }
        } else {
            // An entry with no pictures hides both the single view and the grid.
            img.setVisibility(View.GONE);
            imgList.setVisibility(View.GONE);
        }
        operation.setOnClickListener(view -> {
            ShareViewHolder.showPopupWindow(
                    view, window, context, position, listener,
                    s -> {
                        // Runs after the popup's like action, and the view changes only once
                        // praise calls back.
                        praise(context, listBean.dynamicId, o -> {
                            //是否已点赞
                            String myNickName = IeouApplication.instance.getSessionVal("nickName");
                            // liked chooses the direction: a liked entry loses this user's
                            // nickname and an unliked one gains it, then the flag flips.
                            if (listBean.nickNames == null) listBean.nickNames = new ArrayList<>();
                            if (listBean.liked) {
                                listBean.nickNames.remove(myNickName);
                            } else {
                                listBean.nickNames.add(myNickName);
                            }
                            listBean.liked = !listBean.liked;
                            if (listBean.nickNames.size() > 0) {
                                praiseGroup.setVisibility(View.VISIBLE);
                                triangleIcon.setVisibility(View.VISIBLE);
                                interactiveLayout.setVisibility(View.VISIBLE);
                                StringBuilder sb = new StringBuilder();
                                for (String s1 : listBean.nickNames) {
                                    sb.append(s1);
                                    sb.append(",");
                                }
                                String s2 = sb.toString();
                                // Drops the trailing comma: for ["A","B"] the builder holds "A,B,"
                                // and praiseNames shows "A,B". The list is non-empty in this
                                // branch.
                                s2 = s2.substring(0, s2.length() - 1);
                                praiseNames.setText(s2);
                            } else {
                                praiseGroup.setVisibility(View.GONE);
                                // The connecting triangle and the shared layout stay visible while
                                // comments remain, since they frame both the like row and the
                                // comments.
                                if (listBean.commentDtoList == null || listBean.commentDtoList.size() == 0) {
                                    triangleIcon.setVisibility(View.GONE);
                                    interactiveLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    },
                    s -> {
                        //评论
                        comments.setVisibility(View.VISIBLE);
                        triangleIcon.setVisibility(View.VISIBLE);
                        interactiveLayout.setVisibility(View.VISIBLE);
                        if (listBean.commentDtoList == null)
                            listBean.commentDtoList = new ArrayList<>();
                        DynamicsListDto.ListBean.CommentDtoListBean bean = new DynamicsListDto.ListBean.CommentDtoListBean();
                        bean.replyNickName = IeouApplication.instance.getSessionVal("nickName");
                        bean.content = (String) s;
                        bean.fromMe = true;
                        listBean.commentDtoList.add(bean);
                        // The whole thread is rebuilt, so the new comment gets the same row
                        // handling as the others.
                        refreshCommentView(listBean, position, comments, triangleIcon, interactiveLayout, context, itemView.getHeight());
                    },
                    itemView.getHeight(), listBean.liked, listBean.canComment);
        });
        if (StringUtils.isNotEmpty(listBean.text)) {
            text.setVisibility(View.VISIBLE);
            text.setText(StringUtils.removeNull(listBean.text));
        }
        name.setText(StringUtils.removeNull(listBean.nickNameOrCompanyName));
        Glide.with(context)
                .load(MyUtils.getHeadUrl(StringUtils.removeNull(listBean.logoOrHeadImgUrl)))
                .into(headPortrait);
        time.setText(ShareViewHolder.getTime(listBean.timeStamp));
        // Reset for recycling; the like row or comment thread below shows these again when either
        // has something to display.
        triangleIcon.setVisibility(View.GONE);
        interactiveLayout.setVisibility(View.GONE);
        praiseGroup.setVisibility(View.GONE);
        if (listBean.nickNames != null) {
            if (listBean.nickNames.size() > 0) {
                praiseGroup.setVisibility(View.VISIBLE);
                triangleIcon.setVisibility(View.VISIBLE);
                interactiveLayout.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                for (String s : listBean.nickNames) {
                    sb.append(s);
                    sb.append(",");
                }
                String s = sb.toString();
                // Same trailing comma removal as in the like handler; nickNames is non-empty here.
                s = s.substring(0, s.length() - 1);
                praiseNames.setText(s);
            }
        }
        comments.setVisibility(View.GONE);
        if (listBean.commentDtoList != null) {
            if (listBean.commentDtoList.size() > 0) {
                // Called only with a non-empty list, which is the only case in which
                // refreshCommentView draws anything.
                refreshCommentView(listBean, position, comments, triangleIcon, interactiveLayout, context, itemView.getHeight());
            }
        }
    }

    /**
     * 刷新评论列表
     *
     * @param listBean
     * @param position
     * @param comments
     * @param triangleIcon
     * @param interactiveLayout
     * @param context
     * @param itemHeight
     */
    public static void refreshCommentView(final DynamicsListDto.ListBean listBean,
                                          final int position,
                                          final ViewGroup comments,
                                          View triangleIcon,
                                          View interactiveLayout,
                                          final DynamicActivity context,
                                          final int itemHeight) {
        // With comments present, the method clears the container and adds one row per comment in
        // list order. A null or empty list leaves the container and its visibility untouched.
        if (listBean.commentDtoList != null) {
            if (listBean.commentDtoList.size() > 0) {
                comments.setVisibility(View.VISIBLE);
                triangleIcon.setVisibility(View.VISIBLE);
                interactiveLayout.setVisibility(View.VISIBLE);
                comments.removeAllViews();
                for (final DynamicsListDto.ListBean.CommentDtoListBean bean : listBean.commentDtoList) {
                    LinearLayout child = new LinearLayout(context);
                    addCommentView(child, bean, context, comments);
                    // A row becomes tappable only when the entry allows comments and the comment
                    // is not this user's own. Tapping opens the keyboard for this position with
                    // the tapped comment's id.
                    if (listBean.canComment) {
                        if (!bean.fromMe) {//评论自己的不能再评论
                            child.setOnClickListener(view -> {
                                String toWhoNickName = bean.replyNickName;//评论给谁
                                //弹出键盘输入框
                                context.popUpKeyboard(position, s -> {
                                    DynamicsListDto.ListBean.CommentDtoListBean reply = new DynamicsListDto.ListBean.CommentDtoListBean();
                                    reply.commentNickName = toWhoNickName;
                                    reply.content = (String) s;
                                    reply.fromMe = true;
                                    reply.replyNickName = IeouApplication.instance.getSessionVal("nickName");
                                    // The reply is stored in the entry and appended as a single
                                    // row instead of rebuilding the thread; that row gets no click
                                    // handler, which matches its fromMe value of true.
                                    listBean.commentDtoList.add(reply);
                                    //刷新评论
                                    addCommentView(reply, context, comments);
                                }, bean.dynamicCommentId, itemHeight);
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Scales both sides by the smaller of the two cap ratios so the aspect ratio is kept. With
     * maxLength at 360 px, a 720 by 480 picture gives s1 = 0.5 and s2 = 0.75, which yields 360 by
     * 240. Pictures within the cap keep their size.
     */
    private int[] getwh(int w, int h) {
        if (w > maxLength || h > maxLength) {
            float s1 = maxLength / (float) w;
            float s2 = maxLength / (float) h;
            if (s1 > s2) {
                s1 = s2;
            }
            return new int[]{(int) (w * s1), (int) (h * s1)};
        }
        return new int[]{w, h};
    }

    private Object[] getDrawable(int w, int h) {
        if (w > maxLength || h > maxLength) {
            float s1 = maxLength / (float) w;
            float s2 = maxLength / (float) h;
            if (s1 > s2) {
                s1 = s2;
            }
            w *= s1;
            h *= s1;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.eraseColor(0xFFC1BFBF);
        return new Object[]{w, h, new BitmapDrawable(context.getResources(), bitmap)};
    }

    /**
     * Overload that wraps the comment in a new, empty row.
     */
    private static void addCommentView(DynamicsListDto.ListBean.CommentDtoListBean bean,
                                       Context context, ViewGroup comments) {
        addCommentView(new LinearLayout(context), bean, context, comments);
    }

    private static void addCommentView(LinearLayout item, DynamicsListDto.ListBean.CommentDtoListBean bean,
                                       Context context, ViewGroup comments) {
        // The row is added to the container before its text is filled, so it appears at the end of
        // the thread.
        comments.addView(item);
        TextView v = new TextView(context);
        v.setTextSize(14);
        // Text layout: the replier's nickname, then " 回复 " and the target nickname when replying
        // to someone, then " : " and the content, each part coloured by its own span.
        if (StringUtils.isNotEmpty(bean.replyNickName)) {
            Spannable Nickname = new SpannableString(bean.replyNickName);
            Nickname.setSpan(new ForegroundColorSpan(0xFF5C6065), 0, bean.replyNickName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            v.append(Nickname);
        }
        if (StringUtils.isNotEmpty(bean.commentNickName)) {
            Spannable 回复 = new SpannableString(" 回复 ");
            // The span covers all four characters of " 回复 ", spaces included.
            回复.setSpan(new ForegroundColorSpan(0xFF000000), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            v.append(回复);
            Spannable Nickname1 = new SpannableString(bean.commentNickName);
            Nickname1.setSpan(new ForegroundColorSpan(0xFF5C6065), 0, bean.commentNickName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            v.append(Nickname1);
        }
        Spannable span = new SpannableString(" : ");
        span.setSpan(new ForegroundColorSpan(0xFF5C6065), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        v.append(span);

        String content = StringUtils.removeNull(bean.content);
        Spannable span1 = new SpannableString(content);
        span1.setSpan(new ForegroundColorSpan(0xFF000000), 0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        v.append(span1);
        item.addView(v);
    }

    /**
     * Posts a like request for the dynamic id as JSON with fixed accountType and openId fields on
     * the IO schedulers from SchedulersCompat; any listener is called with null from the
     * subscriber's onDone.
     */
    public static void praise(final Context context, int id, final Listener listener) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("dynamicId", id);
            obj.put("accountType", "APP");
            obj.put("openId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        HttpFactory.getHttpApi().dynamicLike(body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(context) {
                    @Override
                    protected void onDone(String s) {
                        if (listener != null)
                            listener.callback(null);
                    }
                });
    }

    /**
     * Logs device memory and app heap figures through L.
     */
    public static void checkMemory(Activity context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(mi);
        // The MemoryInfo is dumped as JSON first. The following lines print available memory in MB
        // and total memory in whole GB, where integer division turns 3.8 GB into 3. The heap
        // figures are printed in MB, except free heap, which is in KB.
        L.d(new Gson().toJson(mi));
        //系统可用内存
        L.d("系统可用内存：" + mi.availMem / 1024 / 1024 + "MB");
        //系统总内存
        L.d("系统总内存：" + mi.totalMem / 1024 / 1024 / 1024 + "GB");
        //应用可获得最大内存大小
        double maxMemory = Runtime.getRuntime().maxMemory();
        //应用已获得内存大小
        double totalMemory = Runtime.getRuntime().totalMemory();
        //已获得内存中未使用的内存的大小
        double freeMemory = Runtime.getRuntime().freeMemory();
        //应用可获得的最大内存
        L.d("应用程序可获得最大内存: " + (float) (maxMemory * 1.0 / (1024 * 1024)) + " MB");
        //已被应用使用的内存大小
        L.d("应用程序已获得内存: " + (float) (totalMemory * 1.0 / (1024 * 1024)) + " MB");
        //已获得内存中未使用的内存大小
        L.d("应用程序已获得内存中未使用内存: " + (float) (freeMemory * 1.0 / 1024) + " KB");
    }
}
