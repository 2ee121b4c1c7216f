/*
 * Holds one page of store goods search results and a next-page flag, as plain public fields.
 */
package com.solrano.gxs.entity.goods;

import java.util.List;

/**
 * 商城商品搜索结果（分页）；ListBean 整个转成 JSON 交给 H5 商品详情页
 */
public class SellGoodsList {

	public List<ListBean> list;
	public boolean hasNextPage;

	public static class ListBean {
		public Integer goodsId;
		public String goodsName;
		public String cover;
		public Double price;
	}
}
