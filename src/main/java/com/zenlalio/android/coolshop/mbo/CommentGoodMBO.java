/*
 * Carries one page of goods-comment results: a numeric code, a comment type, a page total and a
 * list of per-goods entries. It also holds counts of evaluated goods, member comments and
 * not-yet-evaluated goods. It does not implement Serializable, and it keeps plain fields behind
 * getters and setters with no validation or derived values.
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.ArrayList;
import java.util.List;

public class CommentGoodMBO {
	private int code;
	private String commentType;
	private int evaluatedGoodsNum;
	private int memberCommentNum;
	private int notEvaluatinGoodsNum;
	private int pageTotal;
	/**
	 * Starts as an empty list rather than null, so callers can read and append without a null
	 * check unless setCommentGoodsList is later passed null. The getter returns this same list,
	 * not a copy.
	 */
	private List<CommentList> commentGoodsList = new ArrayList<CommentList>();


	public int getCode() {
		return code;
	}


	public void setCode(int code) {
		this.code = code;
	}

	public List<CommentList> getCommentGoodsList() {
		return commentGoodsList;
	}


	public void setCommentGoodsList(List<CommentList> commentGoodsList) {
		this.commentGoodsList = commentGoodsList;
	}


	public String getCommentType() {
		return commentType;
	}


	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}


	public int getEvaluatedGoodsNum() {
		return evaluatedGoodsNum;
	}


	public void setEvaluatedGoodsNum(int evaluatedGoodsNum) {
		this.evaluatedGoodsNum = evaluatedGoodsNum;
	}


	public int getMemberCommentNum() {
		return memberCommentNum;
	}


	public void setMemberCommentNum(int memberCommentNum) {
		this.memberCommentNum = memberCommentNum;
	}


	public int getNotEvaluatinGoodsNum() {
		return notEvaluatinGoodsNum;
	}


	public void setNotEvaluatinGoodsNum(int notEvaluatinGoodsNum) {
		this.notEvaluatinGoodsNum = notEvaluatinGoodsNum;
	}


	public int getPageTotal() {
		return pageTotal;
	}


	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}



	/**
	 * This is a non-static inner class, so each entry needs an enclosing CommentGoodMBO to be
	 * constructed. goodsId, orderDetailId and price are kept as text, and commentNum is the only
	 * numeric field.
	 */
	public class CommentList {
		private int commentNum;
		private String goodsId;
		private String goodsName;
		private String imgPath;
		private String orderDetailId;
		private String price;

		public int getCommentNum() {
			return commentNum;
		}

		public void setCommentNum(int commentNum) {
			this.commentNum = commentNum;
		}

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public String getOrderDetailId() {
			return orderDetailId;
		}

		public void setOrderDetailId(String orderDetailId) {
			this.orderDetailId = orderDetailId;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}
}
