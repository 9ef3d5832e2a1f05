/*
 * Holds one category entry as three strings: display name, target url and image url.
 */
package com.zenlalio.android.coolshop.mbo;

/**
 * 分类 (旧版 apk/category.html)
 */
public class CategoryResultMBO {
	private String name;
	private String url;
	private String imgUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
