/*
 * Plain data holder for one row of the company-switch list, read by EnterpriseAdapter.
 */
package com.solrano.gxs.mode.set.entity;

/**
 * 切换企业列表的一行（个人名片 / 企业）
 */
public class SwitchEnterpriseEntity {
    public String name;
    public int backendAccountId;
    /**
     * 已加入；未加入的是邀请，点击进入加入企业页
     */
    public boolean joined;
    /**
     * 当前所在企业
     */
    public boolean currentCompany;
}
