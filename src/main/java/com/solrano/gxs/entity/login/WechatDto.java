/*
 * Login data holding session and upload tokens, a chat username, profile fields and a selected
 * page index.
 */
package com.solrano.gxs.entity.login;

public class WechatDto {
	/**
	 * unionId
	 */
	public String unionId;
	/**
	 * accessToken
	 */
	public String accessToken;
	/**
	 * refreshToken
	 */
	public String refreshToken;
	public Integer selectPageIndex;
	public String jMsgUsername;
	public String upToken;
	public String headImgUrl;
	/**
	 * 手机号
	 */
	public String mobilePhone;
	public String nickName;

}
