/*
 * Holds one page of feed posts and a flag for whether another page exists. Each post nests its
 * pictures and its comment list, and has a list of the nicknames of people who liked it. All
 * fields are public with no logic, so readers must handle null lists and values themselves.
 */
package com.solrano.gxs.entity.dynamic;

import java.util.List;

/**
 * 动态列表（分页）
 */
public class DynamicsListDto {

	public List<ListBean> list;
	public boolean hasNextPage;

	public static class ListBean {
		/**
		 * 动态id
		 */
		public int dynamicId;
		/**
		 * TXT 图文 / LINK 分享链接
		 */
		public String dynamicType;
		public String text;
		/**
		 * 发布人昵称或公司名称
		 */
		public String nickNameOrCompanyName;
		/**
		 * 公司 logo 或头像
		 */
		public String logoOrHeadImgUrl;
		/**
		 * 发布时间（毫秒）
		 */
		public long timeStamp;
		public String linkTitle;
		public String linkLogo;
		/**
		 * 我是否已点赞
		 */
		public boolean liked;
		/**
		 * 是否可以评论
		 */
		public boolean canComment;
		/**
		 * 点赞人昵称
		 */
		public List<String> nickNames;
		public List<PicturesBean> pictures;
		public List<CommentDtoListBean> commentDtoList;

		public static class PicturesBean {
			public String urlPicture;
			/**
			 * Integer rather than int, so width and height can be null when a picture has no size.
			 */
			public Integer width;
			public Integer height;
		}

		public static class CommentDtoListBean {
			public int dynamicCommentId;
			/**
			 * 评论人
			 */
			public String replyNickName;
			/**
			 * 被回复的人
			 */
			public String commentNickName;
			public String content;
			/**
			 * 是否我发的评论
			 */
			public boolean fromMe;
		}
	}
}
