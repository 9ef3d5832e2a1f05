/*
 * Maps the cart response: a status code, the cart itself (CartJson) with its lines and totals, and
 * a list of add-on offers (JjgJson). The data nests as CarGoodsMBO, then CartJson, then Items,
 * then SecondItems. Items is an inner class tied to a CartJson instance, while every other nested
 * type is static, so code that creates Items must have an enclosing CartJson.
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.List;

/**
 * 购物车数据; code: "100" 未登录, "102"/"200" 成功
 */
public class CarGoodsMBO {
	/**
	 * The code is a string, so compare it with equals. Both "102" and "200" must be treated as
	 * success.
	 */
	private String code;
	/**
	 * cartJson and jjgJson stay null unless set, so check them before reading nested lists.
	 */
	private CartJson cartJson;
	private JjgJson jjgJson;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public CartJson getCartJson() {
		return cartJson;
	}

	public void setCartJson(CartJson cartJson) {
		this.cartJson = cartJson;
	}

	public JjgJson getJjgJson() {
		return jjgJson;
	}

	public void setJjgJson(JjgJson jjgJson) {
		this.jjgJson = jjgJson;
	}

	public static class CartJson {
		private List<Items> items;
		/**
		 * Kept as strings as received. Parse them before doing arithmetic, because "3" + 1
		 * concatenates.
		 */
		private String quantity;
		private String total;

		public List<Items> getItems() {
			return items;
		}

		public void setItems(List<Items> items) {
			this.items = items;
		}

		public String getQuantity() {
			return quantity;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		/**
		 * 购物车商品 (非静态内部类: cartJson.new Items(...)); spbMsg/sxbMsg 为 "1", "0" 或 "-1"
		 */
		public class Items {
			private String goodsId;
			private String key;
			private String addBuyId;
			private String name;
			private String imgUrl;
			private String type;
			/**
			 * amount is stored, not computed here. A line with price 9.9 and quantity 3 keeps
			 * whatever amount was set, not 29.7.
			 */
			private double price;
			private int quantity;
			/**
			 * setQuantity does not clamp to this limit, so any check against availableMaxQuantity
			 * must be done by the caller.
			 */
			private int availableMaxQuantity;
			private double amount;
			/**
			 * Defaults to false when never set, so an unset line reads as invalid.
			 */
			private boolean valid;
			/**
			 * The spb and sxb fields form two parallel groups of message, name, price and id. Each
			 * field is set on its own, and the prices are strings, unlike the double price of the
			 * line.
			 */
			private String spbMsg;
			private String spbName;
			private String spbPrice;
			private String spbId;
			private String sxbMsg;
			private String sxbName;
			private String sxbPrice;
			private String sxbId;
			/**
			 * Sub-lines of this cart line, separate from CartJson.items, which holds the lines
			 * themselves.
			 */
			private List<SecondItems> items;

			/**
			 * Leaves every field at its default: null, 0 or false.
			 */
			public Items() {
			}

			/**
			 * type comes after price in the parameter order but before it in the field list, so
			 * watch the argument order. Ids, key, the spb and sxb fields and items stay null.
			 */
			public Items(String name, String imgUrl, double price, String type, int quantity,
					double amount, boolean valid) {
				this.name = name;
				this.imgUrl = imgUrl;
				this.price = price;
				this.type = type;
				this.quantity = quantity;
				this.amount = amount;
				this.valid = valid;
			}

			public String getGoodsId() {
				return goodsId;
			}

			public void setGoodsId(String goodsId) {
				this.goodsId = goodsId;
			}

			public String getKey() {
				return key;
			}

			public void setKey(String key) {
				this.key = key;
			}

			public String getAddBuyId() {
				return addBuyId;
			}

			public void setAddBuyId(String addBuyId) {
				this.addBuyId = addBuyId;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getImgUrl() {
				return imgUrl;
			}

			public void setImgUrl(String imgUrl) {
				this.imgUrl = imgUrl;
			}

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}

			public double getPrice() {
				return price;
			}

			public void setPrice(double price) {
				this.price = price;
			}

			public int getQuantity() {
				return quantity;
			}

			public void setQuantity(int quantity) {
				this.quantity = quantity;
			}

			public int getAvailableMaxQuantity() {
				return availableMaxQuantity;
			}

			public void setAvailableMaxQuantity(int availableMaxQuantity) {
				this.availableMaxQuantity = availableMaxQuantity;
			}

			public double getAmount() {
				return amount;
			}

			public void setAmount(double amount) {
				this.amount = amount;
			}

			public boolean isValid() {
				return valid;
			}

			public void setValid(boolean valid) {
				this.valid = valid;
			}

			public String getSpbMsg() {
				return spbMsg;
			}

			public void setSpbMsg(String spbMsg) {
				this.spbMsg = spbMsg;
			}

			public String getSpbName() {
				return spbName;
			}

			public void setSpbName(String spbName) {
				this.spbName = spbName;
			}

			public String getSpbPrice() {
				return spbPrice;
			}

			public void setSpbPrice(String spbPrice) {
				this.spbPrice = spbPrice;
			}

			public String getSpbId() {
				return spbId;
			}

			public void setSpbId(String spbId) {
				this.spbId = spbId;
			}

			public String getSxbMsg() {
				return sxbMsg;
			}

			public void setSxbMsg(String sxbMsg) {
				this.sxbMsg = sxbMsg;
			}

			public String getSxbName() {
				return sxbName;
			}

			public void setSxbName(String sxbName) {
				this.sxbName = sxbName;
			}

			public String getSxbPrice() {
				return sxbPrice;
			}

			public void setSxbPrice(String sxbPrice) {
				this.sxbPrice = sxbPrice;
			}

			public String getSxbId() {
				return sxbId;
			}

			public void setSxbId(String sxbId) {
				this.sxbId = sxbId;
			}

			public List<SecondItems> getItems() {
				return items;
			}

			public void setItems(List<SecondItems> items) {
				this.items = items;
			}

			/**
			 * 附属商品, type 为 GIFT 时作为单独一行显示
			 */
			public static class SecondItems {
				/**
				 * Has the same shape as a cart line without the ids, the validity flag and the spb
				 * and sxb fields. Both price and amount are stored without being derived.
				 */
				private String name;
				private String imgUrl;
				private double price;
				private String type;
				private int quantity;
				private double amount;

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public String getImgUrl() {
					return imgUrl;
				}

				public void setImgUrl(String imgUrl) {
					this.imgUrl = imgUrl;
				}

				public double getPrice() {
					return price;
				}

				public void setPrice(double price) {
					this.price = price;
				}

				public String getType() {
					return type;
				}

				public void setType(String type) {
					this.type = type;
				}

				public int getQuantity() {
					return quantity;
				}

				public void setQuantity(int quantity) {
					this.quantity = quantity;
				}

				public double getAmount() {
					return amount;
				}

				public void setAmount(double amount) {
					this.amount = amount;
				}
			}
		}
	}

	public static class JjgJson {
		/**
		 * Null unless set. The element type keeps its lowercase name children.
		 */
		private List<children> children;

		public List<children> getChildren() {
			return children;
		}

		public void setChildren(List<children> children) {
			this.children = children;
		}

		/**
		 * 加价购商品
		 */
		public static class children {
			private String name;
			/**
			 * The price is a string here, unlike the double price of Items. addbuyId is spelled
			 * with a lowercase b, unlike Items.addBuyId.
			 */
			private String price;
			private String goodsId;
			private String addbuyId;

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

			public String getGoodsId() {
				return goodsId;
			}

			public void setGoodsId(String goodsId) {
				this.goodsId = goodsId;
			}

			public String getAddbuyId() {
				return addbuyId;
			}

			public void setAddbuyId(String addbuyId) {
				this.addbuyId = addbuyId;
			}
		}
	}
}
