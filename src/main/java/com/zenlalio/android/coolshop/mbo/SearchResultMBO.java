/*
 * Maps a search result page: two path prefixes and a list of goods entries.
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.List;

/**
 * 搜索结果 (apk/search.htm)
 */
public class SearchResultMBO {
	private String imagePathPrefix;
	private String goodsPathPrefix;
	private List<GoodsInfoMBO> goodsList;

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

	/**
	 * A separate type from ChildCategoryResultMBO.GoodsInfoMBO. It uses title where that class
	 * uses name, so the two cannot be swapped.
	 */
	public static class GoodsInfoMBO {
		private String goodsId;
		private String title;
		private String path;
		/**
		 * The price is a string as received.
		 */
		private String price;

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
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
}
