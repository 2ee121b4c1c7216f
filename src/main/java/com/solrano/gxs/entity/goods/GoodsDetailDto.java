package com.solrano.gxs.entity.goods;

import java.util.List;

/**
 * All fields are boxed, so an absent value stays null rather than defaulting to 0 or false.
 */
public class GoodsDetailDto {
	/**
	 * 商户id
	 */
	public Integer backendAccountId;
	/**
	 * 卖家id
	 */
	public Integer accountId;
	/**
	 * 商品id
	 */
	public Integer goodsId;
	/**
	 * 商品名称
	 */
	public String goodsName;
	/**
	 * 商品编码
	 */
	public String goodsNo;
	/**
	 * 排序
	 */
	public Integer indexSort;
	/**
	 * 排序
	 */
	public Integer sortMaxNum;
	/**
	 * 价格
	 */
	public Double price;
	/**
	 * 规格
	 */
	public String spec;
	/**
	 * 上架与否
	 */
	public String shelf;
	/**
	 * 是否显示 显示   - true
	 * 隐藏- false
	 */
	public Boolean showSku;
	/**
	 * Both lists are null, not empty, when the payload omits them.
	 */
	public List<PictureReqListBean> pictureReqList;
	public List<GoodsSkuReqListBean> goodsSkuReqList;

	/**
	 * Nested classes are static so they can be created without an outer GoodsDetailDto instance.
	 */
	public static class PictureReqListBean {
		/**
		 * 产品图片 id
		 */
		public Integer goodsPictureId;
		/**
		 * 产品图片 url
		 */
		public String urlPicture;
		/**
		 * 是否 广播
		 */
		public Boolean broadcast;
		/**
		 * 产品图片 高
		 */
		public Integer height;
		/**
		 * 产品图片 宽
		 */
		public Integer width;
	}

	public static class GoodsSkuReqListBean {
		/**
		 * 排序
		 */
		public Integer indexSort;
		/**
		 * 是否显示 true-是  false--否
		 */
		public Boolean show;
		/**
		 * 库存size
		 */
		public Integer stock;
		/**
		 * 销量
		 */
		public Integer sales;
		/**
		 * 规格名称
		 */
		public String skuName;
		/**
		 * 规格ID
		 */
		public Integer skuId;
		/**
		 * 价格
		 */
		public Float price;
	}
}
