/*
 * Models a summary response made of action counters, current, yesterday and peer header figures, a
 * transaction-rate funnel, three interest values, a company name, and three per-day series for
 * added, followed and consulting customers. Its nested beans mirror those in DataAnalysisDto field
 * for field but are separate types. Data from one therefore cannot be passed where the other is
 * expected without copying.
 */
package com.solrano.gxs.mode.radar.entity;

import java.util.List;

public class SummaryDto {
    /**
     * radarActionDto : {"consultProductNum":28,"customerInterest":"","callMobilePhoneNum":0,"copyEmailNum":0,"copyWeChatNum":23,"playVoiceNum":0,"skimGoodsNum":12,"maxNum":0,"totalNum":0,"skimWebsiteNum":11,"skimDynamicsNum":15,"skimCardNum":1,"forwardCardNum":12,"saveMobilePhoneNum":164,"feelReliabilityNum":323}
     * headInfoDto : {"totalCustomerNum":325,"followNum":163,"forwardCardNum":3468,"skimCardNum":162,"saveMobilePhoneNum":2893,"feelReliabilityNum":157,"yCustomerNum":0,"yFollowNum":0,"yForwardCardNum":0,"ySkimCardNum":0,"ySaveMobilePhoneNum":0,"yFeelReliabilityNum":0,"compareFollowNum":92,"compareForwardCardNum":285,"compareSkimCardNum":527,"compareSaveMobilePhoneNum":14,"compareFeelReliabilityNum":2628,"compareCustomerNum":0}
     * rateFunnelDto : {"oneHundredTransactionRateNum":1,"fiftyTransactionRateNum":2,"ninetyNineTransactionRateNum":0,"eightyTransactionRateNum":1}
     * backendAccountId : 1
     * customerInterest : {"interestMe":25.31,"interestProduct":38.38,"interestCompany":36.31}
     */

    public RadarActionDtoBean radarActionDto;
    public HeadInfoDtoBean headInfoDto;
    public RateFunnelDtoBean rateFunnelDto;
    /**
     * A primitive, so an absent ID reads as 0 rather than null; the sample gives 1.
     */
    public int backendAccountId;
    public CustomerInterestBean customerInterest;
    /**
     * Absent from the sample above; it stays null when the input lacks it.
     */
    public String companyName;
    /**
     * Each of the three series has its own class with the same point shape: timestamp, date, num
     * and maxNum. The sample point has num 9 and maxNum 26.
     */
    public List<AddCustomerListBean> addCustomerList;
    public List<FollowCustomerListBean> followCustomerList;
    public List<ConsultCustomerListBean> consultCustomerList;

    /**
     * Counters for customer actions. All are ints except customerInterest, so missing counters
     * read as 0.
     */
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
         * Typed as Object so it holds any JSON type. The sample sends an empty string here,
         * separate from the outer class's structured customerInterest field.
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
     * Only yCustomerNum and compareCustomerNum are Integer and may be null; the other sixteen
     * figures are ints that default to 0. In the sample, totalCustomerNum is 325 against a
     * compareCustomerNum of 0.
     */
    public static class HeadInfoDtoBean {
        /**
         * totalCustomerNum : 325
         * followNum : 163
         * forwardCardNum : 3468
         * skimCardNum : 162
         * saveMobilePhoneNum : 2893
         * feelReliabilityNum : 157
         * yCustomerNum : 0
         * yFollowNum : 0
         * yForwardCardNum : 0
         * ySkimCardNum : 0
         * ySaveMobilePhoneNum : 0
         * yFeelReliabilityNum : 0
         * compareFollowNum : 92
         * compareForwardCardNum : 285
         * compareSkimCardNum : 527
         * compareSaveMobilePhoneNum : 14
         * compareFeelReliabilityNum : 2628
         * compareCustomerNum : 0
         */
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

    /**
     * Four int counts; in the sample they add to 4 (1 + 2 + 0 + 1).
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

    /**
     * Doubles with two decimals in the sample, 25.31, 38.38 and 36.31, which sum to 100.00.
     */
    public static class CustomerInterestBean {
        /**
         * interestMe : 25.31
         * interestProduct : 38.38
         * interestCompany : 36.31
         */

        public double interestMe;
        public double interestProduct;
        public double interestCompany;
    }

    /**
     * Only this series type overrides toString; printing the other two gives Object's default
     * class-and-hash text.
     */
    public static class AddCustomerListBean {
        /**
         * num : 9
         * maxNum : 26
         */

        public Long timestamp;
        public String date;
        public Integer num;
        public Integer maxNum;

        /**
         * Concatenates the four fields into one line; null boxed values print as "null".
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

    /**
     * Has the same fields as AddCustomerListBean but no toString; num and maxNum are boxed and may
     * be null.
     */
    public static class FollowCustomerListBean {
        /**
         * num : 9
         * maxNum : 26
         */

        public Long timestamp;
        public String date;
        public Integer num;
        public Integer maxNum;
    }

    /**
     * Mirrors FollowCustomerListBean for the consult series.
     */
    public static class ConsultCustomerListBean {
        /**
         * num : 9
         * maxNum : 26
         */

        public Long timestamp;
        public String date;
        public Integer num;
        public Integer maxNum;
    }
}
