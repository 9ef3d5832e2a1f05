/*
 * Wraps the list of goods waiting for a review. Each entry holds an id, image path, title, price
 * and date text, all as strings.
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.List;

/**
 * 待评价商品列表
 */
public class EvaluateOrderMBO {
	private List<SingleMBO> goods;

	public List<SingleMBO> getGoods() {
		return goods;
	}

	public void setGoods(List<SingleMBO> goods) {
		this.goods = goods;
	}

	public static class SingleMBO {
		/**
		 * A string here, unlike FavouriteMBO.GoodMBO.id, which is an int.
		 */
		private String id;
		private String path;
		private String title;
		private String price;
		/**
		 * Date text, kept as received.
		 */
		private String dateString;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getDateString() {
			return dateString;
		}

		public void setDateString(String dateString) {
			this.dateString = dateString;
		}
	}
}
