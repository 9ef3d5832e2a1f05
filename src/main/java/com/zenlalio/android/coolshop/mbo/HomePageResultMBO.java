/*
 * Maps the home page payload: a banner list plus three goods lists, specials, recommends and hots,
 * that share the HomePageResultSingleMBO shape. Each list stays null unless set, on its own.
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.List;

/**
 * 首页数据 (apk/index.htm)
 */
public class HomePageResultMBO {
	private List<HomeBanner> banners;
	private List<HomePageResultSingleMBO> specials;
	private List<HomePageResultSingleMBO> recommends;
	private List<HomePageResultSingleMBO> hots;

	public List<HomeBanner> getBanners() {
		return banners;
	}

	public void setBanners(List<HomeBanner> banners) {
		this.banners = banners;
	}

	public List<HomePageResultSingleMBO> getSpecials() {
		return specials;
	}

	public void setSpecials(List<HomePageResultSingleMBO> specials) {
		this.specials = specials;
	}

	public List<HomePageResultSingleMBO> getRecommends() {
		return recommends;
	}

	public void setRecommends(List<HomePageResultSingleMBO> recommends) {
		this.recommends = recommends;
	}

	public List<HomePageResultSingleMBO> getHots() {
		return hots;
	}

	public void setHots(List<HomePageResultSingleMBO> hots) {
		this.hots = hots;
	}

	/**
	 * 首页轮播图
	 */
	public static class HomeBanner {
		/**
		 * Image, link and title are all kept as strings.
		 */
		private String img;
		private String url;
		private String title;

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * 首页商品(特价/推荐/热销)
	 */
	public static class HomePageResultSingleMBO {
		private String name;
		/**
		 * The price is a string as received.
		 */
		private String price;
		private String img;
		private String url;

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

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
