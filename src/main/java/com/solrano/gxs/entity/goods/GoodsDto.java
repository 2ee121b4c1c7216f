package com.solrano.gxs.entity.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表（分页）
 */
public class GoodsDto {

	public List<ListBean> list;
	public boolean hasNextPage;

	/**
	 * 作为 Intent extra "goods" 传给编辑页，所以要 Serializable
	 */
	public static class ListBean implements Serializable {
		/**
		 * 商品id
		 */
		public int goodsId;
		/**
		 * 商品名称
		 */
		public String goodsName;
		/**
		 * 商品编码
		 */
		public String goodsNo;
		/**
		 * 上架与否 UP_SHELF / DOWN_SHELF / SELL_OUT
		 */
		public String shelf;
		/**
		 * 封面图片 key
		 */
		public String cover;
		/**
		 * 价格
		 */
		public Double price;
		/**
		 * 库存
		 */
		public Integer stock;
		/**
		 * 销量
		 */
		public Integer sales;
		/**
		 * 排序
		 */
		public int indexSort;
		/**
		 * 是否显示价格和库存
		 */
		public boolean showSku;
		/**
		 * 是否代销商品
		 */
		public Boolean proxySell;
		/**
		 * 代销商品原商品id
		 */
		public Integer proxyGoodsId;
		/**
		 * 是否售罄
		 */
		public Boolean sellOut;
	}
}
