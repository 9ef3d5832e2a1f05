/*
 * Maps the favorites list: a total count, a shared image path prefix and the goods entries. Plain
 * concatenation adds no separator, so imgPath "img/" with path "1.jpg" gives "img/1.jpg", but
 * "img" would give "img1.jpg".
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.List;

/**
 * 收藏列表; 图片地址为 imgPath + path
 */
public class FavoriteListMbo {
	/**
	 * A separate count from goodsList.size(). Nothing here keeps the two equal.
	 */
	private int total;
	private String imgPath;
	private List<goods> goodsList;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public List<goods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<goods> goodsList) {
		this.goodsList = goodsList;
	}

	/**
	 * The lowercase class name and the field goods_id are used exactly as written.
	 */
	public static class goods {
		private String goods_id;
		private String path;
		private String name;
		private String price;

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}
}
