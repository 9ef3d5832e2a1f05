/*
 * A serializable three-level tree: this class is a province with City children, and each City has
 * Shop children.
 */
package com.zenlalio.android.coolshop.mbo;

import java.io.Serializable;
import java.util.List;

/**
 * 服务网点: 省 -> 市 -> 网点
 */
public class ServiceNetMBO implements Serializable {
	private String name;
	/**
	 * Serializing the tree requires every element type below it to be Serializable, which is why
	 * City and Shop each implement it and declare their own serialVersionUID.
	 */
	private List<City> child;

	private static final long serialVersionUID = 1L;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<City> getChild() {
		return child;
	}

	public void setChild(List<City> child) {
		this.child = child;
	}

	public static class City implements Serializable {
		private String name;
		/**
		 * Null unless set, so check before listing the shops.
		 */
		private List<Shop> child;

		private static final long serialVersionUID = 1L;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<Shop> getChild() {
			return child;
		}

		public void setChild(List<Shop> child) {
			this.child = child;
		}

		public static class Shop implements Serializable {
			private String name;
			private String address;
			/**
			 * Phone and address are plain strings, not validated here.
			 */
			private String phone;

			private static final long serialVersionUID = 1L;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getAddress() {
				return address;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public String getPhone() {
				return phone;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}
		}
	}
}
