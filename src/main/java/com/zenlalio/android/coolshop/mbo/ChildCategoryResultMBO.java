/*
 * Maps one page of a category listing: the goods on the page, the sort options and the
 * subcategories, plus two path prefixes kept apart from each item's path. Sort options and
 * subcategories share the SpinnerItemMBO shape and differ only by the list that holds them.
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.List;

/**
 * 分类商品列表; isLastPage 为 1 时没有下一页
 */
public class ChildCategoryResultMBO {
	/**
	 * An int flag, not a boolean. Only 1 marks the last page, so the default 0 when the field is
	 * absent reads as more pages to load.
	 */
	private int isLastPage;
	private String imagePathPrefix;
	private String goodsPathPrefix;
	/**
	 * Null unless set, which is different from an empty page. Check both before paging.
	 */
	private List<GoodsInfoMBO> goodsList;
	private List<SpinnerItemMBO> orderByList;
	private List<SpinnerItemMBO> childCategory;

	public int getIsLastPage() {
		return isLastPage;
	}

	public void setIsLastPage(int isLastPage) {
		this.isLastPage = isLastPage;
	}

	public String getImagePathPrefix() {
		return imagePathPrefix;
	}

	public void setImagePathPrefix(String imagePathPrefix) {
		this.imagePathPrefix = imagePathPrefix;
	}

	public String getGoodsPathPrefix() {
		return goodsPathPrefix;
	}

	public void setGoodsPathPrefix(String goodsPathPrefix) {
		this.goodsPathPrefix = goodsPathPrefix;
	}

	public List<GoodsInfoMBO> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<GoodsInfoMBO> goodsList) {
		this.goodsList = goodsList;
	}

	public List<SpinnerItemMBO> getOrderByList() {
		return orderByList;
	}

	public void setOrderByList(List<SpinnerItemMBO> orderByList) {
		this.orderByList = orderByList;
	}

	public List<SpinnerItemMBO> getChildCategory() {
		return childCategory;
	}

	public void setChildCategory(List<SpinnerItemMBO> childCategory) {
		this.childCategory = childCategory;
	}

	public static class GoodsInfoMBO {
		private String goodsId;
		private String name;
		private String path;
		/**
		 * The price is kept as a string as received.
		 */
		private String price;

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}

	/**
	 * 排序项或子分类; 子分类带 typeId/typeLevel
	 */
	public static class SpinnerItemMBO {
		/**
		 * Sort entries carry no type ids, so for them typeId and typeLevel stay 0.
		 */
		private String name;
		private int typeId;
		private int typeLevel;

		public int getTypeId() {
			return typeId;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

		public int getTypeLevel() {
			return typeLevel;
		}

		public void setTypeLevel(int typeLevel) {
			this.typeLevel = typeLevel;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
