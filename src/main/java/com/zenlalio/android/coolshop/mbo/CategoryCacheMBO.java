/*
 * Maps the cached category tree: an updateDate and a list of top-level Catalogs, each holding
 * Child entries with a link, an image and type ids. The tree has exactly two levels, because Child
 * holds no further children.
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.List;

/**
 * 分类数据 (apk/category-0.htm)
 */
public class CategoryCacheMBO {
	/**
	 * Kept as the text received. Compare it as a string unless you parse it first.
	 */
	private String updateDate;
	private List<Catalogs> catalogs;

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public List<Catalogs> getCatalogs() {
		return catalogs;
	}

	public void setCatalogs(List<Catalogs> catalogs) {
		this.catalogs = catalogs;
	}

	public static class Catalogs {
		private String name;
		/**
		 * Null unless set, so treat a missing list and an empty one separately when iterating.
		 */
		private List<Child> child;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<Child> getChild() {
			return child;
		}

		public void setChild(List<Child> child) {
			this.child = child;
		}

		/**
		 * isCustomUrl 为 1 时 url 直接打开
		 */
		public static class Child {
			private String name;
			private String url;
			private String imgUrl;
			/**
			 * Both are ints and default to 0 when missing, so 0 cannot be told apart from an
			 * absent value.
			 */
			private int typeId;
			private int typeLevel;
			/**
			 * Only 1 triggers the direct-open behaviour. Any other value, including the default 0
			 * when the field is missing, does not.
			 */
			private int isCustomUrl;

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

			public int getIsCustomUrl() {
				return isCustomUrl;
			}

			public void setIsCustomUrl(int isCustomUrl) {
				this.isCustomUrl = isCustomUrl;
			}
		}
	}
}
