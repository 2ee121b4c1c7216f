/*
 * Describes one customer in a ranking detail, with a toString that prints every field for logging.
 */
package com.solrano.gxs.mode.radar.entity;

public class SaleSortDetailDto {
    /**
     * nickName : !@#
     * followTime : 2342
     * transactionDate : 123
     * transactionRate : 2
     * openId : 1463111221590761m
     */

    public String nickName;
    public String headImgUrl;
    /**
     * followTime is a Long and the remaining fields are Strings, so transactionDate and
     * transactionRate keep whatever text arrives, even numeric text such as 123.
     */
    public Long followTime;
    public String transactionDate;
    public String transactionRate;
    public String openId;

    @Override
    public String toString() {
        return "SaleSortDetailDto{" +
                "nickName='" + nickName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", followTime='" + followTime + '\'' +
                ", transactionDate=" + transactionDate +
                ", transactionRate='" + transactionRate + '\'' +
                ", openId=" + openId +
                '}';
    }
}
