/*
 * Shows a goods-card chat message as either an outgoing or an incoming row, chosen in setData from
 * the message direction. The incoming path parses the message content as JSON to fill the card's
 * source, name, optional price and image. It also stores goodsId, proxySell and proxyGoodsId in
 * fields that onClick reads later. A tap on the card then opens either a WebActivity page for the
 * proxy goods or GoodsDetailsActivity for the plain goods id. The outgoing path only shows the
 * sender's avatar, plus a progress bar while the send is running.
 */
package com.solrano.gxs.mode.im.adapter.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.solrano.gxs.R;
import com.solrano.gxs.mode.goods.activity.GoodsDetailsActivity;
import com.solrano.gxs.mode.im.adapter.ChatAdapter;
import com.solrano.gxs.mode.im.bean.MyMessage;
import com.solrano.gxs.mode.im.bean.OnClickBean;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGoodsViewHolder extends ChatAdapter.ViewHolder implements View.OnClickListener {
    private View send;
    private View receive;
    private ProgressBar sendProgress;
    private ImageView receiveIcon, sendIcon;
    private TextView receiveFrom, receiveGoodsDescribe, receiveGoodsPrice;
    private ImageView receiveGoodsIcon;
    private View receiveGoods;
    private Activity context;
    /**
     * Adapter position from the last setData call; onClick copies it into the OnClickBean it
     * builds.
     */
    private int position;
    /**
     * Set from the JSON "goodsId" on each incoming bind and passed to GoodsDetailsActivity when
     * proxySell is false; optInt makes it 0 when the key is missing or not a number.
     */
    private Integer goodsId;
    /**
     * Picks the card's tap target in onClick: true opens the web page with proxyGoodsId, false
     * opens GoodsDetailsActivity with goodsId.
     */
    private boolean proxySell = false;
    private Integer proxyGoodsId;

    public ChatGoodsViewHolder(Activity activity, ViewGroup viewGroup) {
        // The row is inflated with attachToRoot false because the RecyclerView adds the item view
        // itself.
        super(LayoutInflater.from(activity).inflate(R.layout.item_chat_goods, viewGroup, false));
        context = activity;
        send = itemView.findViewById(R.id.send);
        receive = itemView.findViewById(R.id.receive);
        sendProgress = itemView.findViewById(R.id.send_progress);
        receiveIcon = itemView.findViewById(R.id.receive_icon);
        sendIcon = itemView.findViewById(R.id.send_icon);
        receiveFrom = itemView.findViewById(R.id.receive_from);
        receiveGoodsIcon = itemView.findViewById(R.id.receive_goods_icon);
        receiveGoodsDescribe = itemView.findViewById(R.id.receive_goods_describe);
        receiveGoodsPrice = itemView.findViewById(R.id.receive_goods_price);
        receiveGoods = itemView.findViewById(R.id.receive_goods);
    }

    @Override
    protected void setData(MyMessage myMessage, int position) {
        this.position = position;
        // Directions other than receive and send leave both row halves as the recycled view last
        // had them.
        switch (myMessage.message.getDirect()) {
            case receive:
                //接收的消息
                receive(myMessage, position);
                break;
            case send:
                //发送的消息
                send(myMessage, position);
                break;
            default:
                break;
        }
    }

    private void send(MyMessage myMessage, int position) {
        receive.setVisibility(View.GONE);
        send.setVisibility(View.VISIBLE);
        // The progress bar is hidden first so a recycled holder never keeps a spinner from an
        // earlier message; only the send_going case below turns it back on.
        sendProgress.setVisibility(View.GONE);
        Message sendMessage = myMessage.message;
        UserInfo userInfo = sendMessage.getFromUser();
        IMPublicMethods.setMyHeadPortrait(sendIcon, userInfo, context);

        switch (sendMessage.getStatus()) {
            case send_going:
                sendProgress.setVisibility(View.VISIBLE);
                sendMessage.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        // Both result codes hide the spinner; a failed send shows no separate
                        // state in this row.
                        if (responseCode == 0) {
                            sendProgress.setVisibility(View.GONE);
                        } else {
                            sendProgress.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void receive(MyMessage myMessage, int position) {
        receive.setVisibility(View.VISIBLE);
        send.setVisibility(View.GONE);
        Message receiveMessage = myMessage.message;
        // Makes the sender's avatar open the customer page when the username is long enough; see
        // ChatTextViewHolder.goToCustomerDetails.
        ChatTextViewHolder.goToCustomerDetails(receiveMessage, receiveIcon, context);
        // Unread incoming messages are marked read on bind, and the SDK result is ignored.
        if (!receiveMessage.haveRead()) {
            receiveMessage.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {

                }
            });
        }
        UserInfo userInfo = (UserInfo) receiveMessage.getTargetInfo();
        File headFile = userInfo.getAvatarFile();

        // A non-empty cached avatar file is loaded through Glide with the app icon as placeholder,
        // fallback and error image; otherwise the SDK fetches the bitmap, and a null result falls
        // back to the same icon.
        if (headFile != null && headFile.exists() && headFile.length() > 0) {
            Glide.with(context)
                    .load(headFile)
                    .placeholder(R.mipmap.app_icon_1)
                    .fallback(R.mipmap.app_icon_1)
                    .error(R.mipmap.app_icon_1)
                    .into(receiveIcon);

        } else {
            userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
                    if (bitmap == null) {
                        receiveIcon.setImageResource(R.mipmap.app_icon_1);
                    } else {
                        receiveIcon.setImageBitmap(bitmap);
                    }
                }
            });
        }
        MessageContent content = receiveMessage.getContent();
        try {
            // If the content is not valid JSON, the catch below skips every field update, so a
            // recycled holder keeps goodsId, proxySell and proxyGoodsId from its previous bind.
            JSONObject json = new JSONObject(content.toJson());
            L.d(content.toJson());
            receiveFrom.setText("来自:" + StringUtils.removeNull(json.optString("from")));
            receiveGoodsDescribe.setText(StringUtils.removeNull(json.optString("goodsName")));
            // optBoolean returns false for a missing key, so the price is shown only when
            // "showSku" is true; INVISIBLE keeps the price's space in the card.
            if (Boolean.valueOf(json.optBoolean("showSku"))) {
                receiveGoodsPrice.setVisibility(View.VISIBLE);
                receiveGoodsPrice.setText("￥" + StringUtils.removeNull(json.opt("goodsPrice")));
            } else {
                receiveGoodsPrice.setVisibility(View.INVISIBLE);
            }
            Glide.with(context)
                    .load(MyUtils.getHeadUrl(json.optString("goodsImgUrl")))
                    .into(receiveGoodsIcon);
            goodsId = json.optInt("goodsId");
            proxySell = StringUtils.removeBoolean(json.optBoolean("proxySell"));
            proxyGoodsId = json.optInt("proxyGoodsId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The card gets this holder as its listener on every incoming bind; outgoing rows never
        // set it.
        receiveGoods.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without an item listener the method returns here, so even the goods card, which does not
        // use the listener, opens nothing.
        if (onItemClickListener == null) {
            return;
        }
        OnClickBean bean = new OnClickBean();
        bean.position = position;
        switch (v.getId()) {
            case R.id.receive_goods:
                if (proxySell) {
                    // Example: proxyGoodsId 57 gives data {"goodsId":57,"hideProxyBtn":true}, sent
                    // with flag 9 to WebActivity.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("goodsId", proxyGoodsId);
                        json.put("hideProxyBtn", true);
                    } catch (JSONException e) {
                        L.d(e);
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, WebActivity.class);
                    intent.putExtra("flag", 9);
                    intent.putExtra("data", json.toString());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, GoodsDetailsActivity.class);
                    intent.putExtra("goodsId", goodsId);
                    context.startActivity(intent);
                }
                break;
            case R.id.receive_image:
                onItemClickListener.callback(bean);
                break;
            case R.id.send_image:
                onItemClickListener.callback(bean);
                break;
            default:
                break;
        }
    }
}
