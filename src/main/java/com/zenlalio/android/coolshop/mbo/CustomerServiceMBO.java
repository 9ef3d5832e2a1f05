/*
 * Wraps the after-sales list as goods entries, each holding an image path, title, code, date text
 * and price as strings.
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.List;

/**
 * 售后服务列表
 */
public class CustomerServiceMBO {
	private List<GoodMBO> goods;

	public List<GoodMBO> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodMBO> goods) {
		this.goods = goods;
	}

	public static class GoodMBO {
		private String path;
		private String title;
		/**
		 * A field of each goods entry, separate from any response status code.
		 */
		private String code;
		/**
		 * Kept as text and not parsed here.
		 */
		private String dateString;
		private String price;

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

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getDateString() {
			return dateString;
		}

		public void setDateString(String dateString) {
			this.dateString = dateString;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}
}
