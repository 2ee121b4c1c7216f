/*
 * Models a data-analysis response as five optional parts: a transaction-rate funnel, action
 * counters, a header of current, yesterday and peer figures, three interest values, and a per-day
 * activity series. Each part is a plain nested class with public fields. Any part missing from the
 * input stays null in the outer object.
 */
package com.solrano.gxs.mode.radar.entity;

import java.util.List;

public class DataAnalysisDto {
    /**
     * rateFunnelDto : {"oneHundredTransactionRateNum":1,"fiftyTransactionRateNum":2,"ninetyNineTransactionRateNum":0,"eightyTransactionRateNum":1}
     * radarActionDto : {"consultProductNum":28,"customerInterest":"","callMobilePhoneNum":0,"copyEmailNum":0,"copyWeChatNum":23,"playVoiceNum":0,"skimGoodsNum":12,"maxNum":0,"totalNum":0,"skimWebsiteNum":11,"skimDynamicsNum":15,"skimCardNum":1,"forwardCardNum":12,"saveMobilePhoneNum":164,"feelReliabilityNum":323}
     * customerInterest : {"interestMe":25.31,"interestProduct":38.38,"interestCompany":36.31}
     */

    public RateFunnelDtoBean rateFunnelDto;
    /**
     * Counters of customer actions; every field except customerInterest is a primitive int, so a
     * missing counter reads as 0.
     */
    public RadarActionDtoBean radarActionDto;
    public HeadInfoDtoBean headInfoDto;
    /**
     * Three doubles; in the sample they add up to 100.00 (25.31 + 38.38 + 36.31).
     */
    public CustomerInterestBean customerInterest;
    /**
     * One point per day. num and maxNum are boxed, so a point may carry null for either.
     */
    public List<FifteenActivityDtosBean> fifteenActivityDtos;

    /**
     * Four primitive counts, so an absent key reads as 0; the sample gives 1, 2, 0 and 1.
     */
    public static class RateFunnelDtoBean {
        /**
         * oneHundredTransactionRateNum : 1
         * fiftyTransactionRateNum : 2
         * ninetyNineTransactionRateNum : 0
         * eightyTransactionRateNum : 1
         */

        public int oneHundredTransactionRateNum;
        public int fiftyTransactionRateNum;
        public int ninetyNineTransactionRateNum;
        public int eightyTransactionRateNum;
    }

    //dashboard
    public static class RadarActionDtoBean {
        /**
         * consultProductNum : 28
         * customerInterest :
         * callMobilePhoneNum : 0
         * copyEmailNum : 0
         * copyWeChatNum : 23
         * playVoiceNum : 0
         * skimGoodsNum : 12
         * maxNum : 0
         * totalNum : 0
         * skimWebsiteNum : 11
         * skimDynamicsNum : 15
         * skimCardNum : 1
         * forwardCardNum : 12
         * saveMobilePhoneNum : 164
         * feelReliabilityNum : 323
         */

        //咨询产品次数
        public int consultProductNum;
        //查看官网次数
        public int skimWebsiteNum;
        //查看动态次数
        public int skimDynamicsNum;
        //名片点赞量
        public int skimCardNum;
        //名片转发量
        public int forwardCardNum;
        //保存电话次数
        public int saveMobilePhoneNum;
        //可信度量
        public int feelReliabilityNum;
        //查看商品次数
        public int skimGoodsNum;

        /**
         * Typed as Object so it accepts whatever JSON type arrives. The sample sends an empty
         * string here, unlike the structured top-level customerInterest.
         */
        public Object customerInterest;
        public int callMobilePhoneNum;
        public int copyEmailNum;
        public int copyWeChatNum;
        public int playVoiceNum;

        public int maxNum;
        public int totalNum;


    }

    /**
     * Mixes int and Integer: only yCustomerNum and compareCustomerNum can be null, and every other
     * figure defaults to 0 when unset.
     */
    public static class HeadInfoDtoBean {
        //总客户数
        public int totalCustomerNum;
        //跟进客户
        public int followNum;
        //转发
        public int forwardCardNum;
        //查看次数
        public int skimCardNum;
        //保存电话
        public int saveMobilePhoneNum;
        //可信度量
        public int feelReliabilityNum;
        //昨日总客户数
        public Integer yCustomerNum;
        //昨日跟进客户
        public int yFollowNum;
        //昨日转发
        public int yForwardCardNum;
        //昨日查看次数
        public int ySkimCardNum;
        //昨日保存电话
        public int ySaveMobilePhoneNum;
        //昨日可信度量
        public int yFeelReliabilityNum;
        //同行跟进客户
        public int compareFollowNum;
        //同行转发
        public int compareForwardCardNum;
        //同行查看次数
        public int compareSkimCardNum;
        //同行保存电话
        public int compareSaveMobilePhoneNum;
        //同行可信度量
        public int compareFeelReliabilityNum;
        //同行总客户数
        public Integer compareCustomerNum;

    }

    //客户意向
    public static class CustomerInterestBean {
        /**
         * interestMe : 25.31
         * interestProduct : 38.38
         * interestCompany : 36.31
         */
        //对我
        public double interestMe;
        //对产品
        public double interestProduct;
        //对公司
        public double interestCompany;
    }

    //最近15天图
    public static class FifteenActivityDtosBean {
        /**
         * num : 4
         * maxNum : 15
         */

        public Long timestamp;
        public String date;
        public Integer num;
        public Integer maxNum;

        /**
         * Builds a one-line text of the four fields for logging; null values print as "null".
         */
        @Override
        public String toString() {
            return "AddCustomerListBean{" +
                    "timestamp=" + timestamp +
                    ", date='" + date + '\'' +
                    ", num=" + num +
                    ", maxNum=" + maxNum +
                    '}';
        }
    }
}
