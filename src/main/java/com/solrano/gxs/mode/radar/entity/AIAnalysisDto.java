package com.solrano.gxs.mode.radar.entity;

/**
 * Gson builds one of these from each array element. The fragment unboxes rank, so it must not be
 * null; a missing score is drawn as 0.
 */
public class AIAnalysisDto {
    /**
     * customerAbility : 76
     * backendAccountId : 1
     * accountId : 1
     * salesInitiative : 93
     * customerInteraction : 66
     * productPromotion : 75
     * position : 市场专员
     * websitePromotion : 86
     * personalAppeal : 64
     * rank : 1
     */

    public Integer customerAbility;
    public Integer backendAccountId;
    public Integer accountId;
    public String headImgUrl;
    public Integer salesInitiative;
    public Integer customerInteraction;
    public String nickName;
    public Integer productPromotion;
    public String position;
    public Integer websitePromotion;
    public Integer personalAppeal;
    public Integer rank;
}
