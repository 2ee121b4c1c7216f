/*
 * Serializable holder of one customer's contact, company and transaction fields; it has no
 * methods, so every value is set and read directly through its public fields.
 */
package com.solrano.gxs.entity.card;

import java.io.Serializable;

public class CustomerDetails implements Serializable {
	public String headImgUrl;
	public String address;
	public String companyName;
	public String fax;
	public String mobilePhone;
	public String email;
	public double rate;
	public String nikeName;
	public int customerId;
	public String type;//交易状态
	public String transactionDate;
	public String position;
	public String name;
	public String openId;
	public String cardImgUrl;
}
