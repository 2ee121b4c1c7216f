/*
 * Holds one page of customer entries and a flag for whether a further page can be requested. The
 * fields are public and filled directly, with no logic of their own.
 */
package com.solrano.gxs.entity.card;

import java.io.Serializable;
import java.util.List;

/**
 * 名片夹客户列表（分页）
 */
public class CustomerListDto {

	public List<ListBean> list;
	public boolean hasNextPage;

	/**
	 * 传给详情页（Intent extra "details"），所以要 Serializable
	 */
	public static class ListBean implements Serializable {
		public int customerId;
		/**
		 * WECHAT / MANUAL
		 */
		public String type;
		public String name;
		public String nickName;
		public String mobilePhone;
		public String headImgUrl;
		public String companyName;
		/**
		 * 标签，最多显示 3 个
		 */
		public List<String> labelList;
	}
}
