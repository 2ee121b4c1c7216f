/*
 * Holds a success flag, access and refresh tokens, and chat credentials.
 */
package com.solrano.gxs.entity.login;

public class BindMobilePhoneDto {

    public String accessToken;
    public Boolean success;
	public String refreshToken;
	public String jMsgUsername;
	public String jMsgPassword;
}
