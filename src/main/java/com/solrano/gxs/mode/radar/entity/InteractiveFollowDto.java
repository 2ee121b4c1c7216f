package com.solrano.gxs.mode.radar.entity;

public class InteractiveFollowDto {
    /**
     * actionType : view_card
     * followDetail : 查看客户名片
     * timestamp : 1489042139773
     * type : 1
     * nickName : 最
     * num : 1
     */
//    其中的num，不同客户是不一样的。  表示这个客户查看你的所有对象的总次数。

    public String actionType;
    public String followDetail;
    /**
     * Epoch milliseconds, 13 digits in the sample.
     */
    public Long timestamp;
    /**
     * Kept as a String although the sample value is 1.
     */
    public String type;
    public String nickName;
    public Integer num;
}
