/*
 * Wraps the older favorites list as entries with an int id, image path, title and price.
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.List;

/**
 * 收藏列表 (旧版); id 用于删除
 */
public class FavouriteMBO {
	private List<GoodMBO> goods;

	public List<GoodMBO> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodMBO> goods) {
		this.goods = goods;
	}

	public static class GoodMBO {
		/**
		 * An int that defaults to 0 when missing, so 0 cannot be told apart from an absent id.
		 */
		private int id;
		private String path;
		private String title;
		private String price;

		public int getId() {
			return id;
		}

		public void setId(int id) {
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
	}
}
