/*
 * Response envelope; HttpFactory reads its resultCode to detect expired tokens.
 */
package com.solrano.gxs.entity;

public class BaseResponse {
    public Object data;
    public String message;
    public int resultCode;
    public boolean success;
}
