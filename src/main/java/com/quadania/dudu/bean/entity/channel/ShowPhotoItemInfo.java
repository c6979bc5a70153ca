/*
 * One entry of a photo-show list: the posting anchor's profile, the post text and image URLs, and
 * three Vector lists of likes, comments and supports, each with a matching has-flag. The nested
 * classes carry a sender id, a nickname and a double time per entry; comments also carry a
 * receiver and a comment id.
 */
package com.quadania.dudu.bean.entity.channel;

import java.util.Vector;

/*
 *  秀图列表详情单个条目
 */
public class ShowPhotoItemInfo {
	/**
	 * Starts at 1 rather than Java's default 0, and toString leaves it out.
	 */
	public int flag = 1;

	public int showInfoId;
	public int anchorId;
	public int anchorShowId;

	public String nickName;
	public int sex;
	public String headImageUrl;
	public String city;
	public String region;

	public int level;
	public int livingChannelId;

	public double showTime;
	public int followNumber;
	public int hasFollowed;

	public String showText;
	public String[] showImageUrls;

	public int hasLiked = 0;
	public Vector<LikeList> likeList;
	public Vector<CommentList> commentList;
	public int hasCommented;

	public Vector<SupportList> supportList;
	public int hasSupported;

	public static class SupportList {
		public int senderId;
		public String senderNickName;

		public double time;
		public int number;
	}

	public static class CommentList {
		public String text;
		public int senderId;
		public String senderNickName;

		public int receiverId;
		public String receiverNickName;

		public double time;
		public int senderType;
		public int commentId;
	}

	public static class LikeList {
		public int senderId;
		public String senderNickName;

		public double time;
	}



	/**
	 * Calls toString on showImageUrls and on all three Vectors, so each must be non-null before
	 * printing.
	 */
	@Override
	public String toString() {
		return "ShowPhotoListItem [showInfoId=" + showInfoId + ", anchorId="
				+ anchorId + ", anchorShowId=" + anchorShowId + ", nickname="
				+ nickName + ", sex=" + sex + ", headImageUrl=" + headImageUrl
				+ ", city=" + city + ", region=" + region + ", level=" + level
				+ ", livingChannelId=" + livingChannelId + ", showTime="
				+ showTime + ", hasFollowed=" + hasFollowed
				+ ", followNumber=" + followNumber + ", showText=" + showText
				+ ", showImageUrls=" + showImageUrls.toString()
				+ ", hasLiked=" + hasLiked + ", likeList="
				+ likeList.toString() + ", commentList="
				+ commentList.toString() + ", hasCommented="
				+ hasCommented + ", supportList="
				+ supportList.toString() + ", hasSupported="
				+ hasSupported + "]";
	}
}
