package com.solrano.gxs.entity.card;

import java.io.Serializable;
import java.util.List;

/**
 * This class is Serializable with no serialVersionUID, so adding or removing fields breaks reading
 * instances serialized before the change.
 */
public class Card implements Serializable {
    public String jMsgUsername;//聊天用户名
    public String appId;//微信 -用户微信appId
    public String nickName;//姓名
    public String headImgUrl;//头像
    public String signature;//微信签名
    public String mobilePhone;//手机号
    public String telephone;//坐机
    /**
     * Holds either a mobile number or a landline, whichever the card shows.
     */
    public String cardMobilePhone;//手机号 或者 座机
    public String email;//邮箱
    public String wechat;//微信
    public String position;//职位
    public String address;//地址
    public String companyName;//公司名/资历（顾问）
    public String introduce;//个人介绍
    public String voiceIntroduce;//语音介绍
    /**
     * Boxed types stay null when the value is absent instead of becoming 0.
     */
    public Integer cardId;
    public Integer reliability;
    public Integer forward;
    public Integer popularity;//人气
    public List<String> pictures;//图片地址
}
