/*
 * Maps one page of the order list: a page count and the orders, each with its goods reduced to
 * image paths.
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.List;

/**
 * 订单列表
 */
public class OrdersResultMBO {
	/**
	 * Defaults to 0 when missing, which is the same value as no pages.
	 */
	private int pageTotal;
	private List<SingleOrderResultMBO> ordersList;

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	public List<SingleOrderResultMBO> getOrdersList() {
		return ordersList;
	}

	public void setOrdersList(List<SingleOrderResultMBO> ordersList) {
		this.ordersList = ordersList;
	}

	/**
	 * year 不来自服务器, 由列表按 createTime 分组时设置
	 */
	public static class SingleOrderResultMBO {
		private String orderId;
		private String areaId;
		private String createTime;
		/**
		 * Null on each parsed order until the list code sets it.
		 */
		private String year;
		/**
		 * The cost is a string. Parse it before any arithmetic.
		 */
		private String orderRealCost;
		private List<GoodsMBO> goodsList;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getAreaId() {
			return areaId;
		}

		public void setAreaId(String areaId) {
			this.areaId = areaId;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getYear() {
			return year;
		}

		public void setYear(String year) {
			this.year = year;
		}

		public String getOrderRealCost() {
			return orderRealCost;
		}

		public void setOrderRealCost(String orderRealCost) {
			this.orderRealCost = orderRealCost;
		}

		public List<GoodsMBO> getGoodsList() {
			return goodsList;
		}

		public void setGoodsList(List<GoodsMBO> goodsList) {
			this.goodsList = goodsList;
		}

		public static class GoodsMBO {
			/**
			 * The only data kept for each goods entry of an order.
			 */
			private String imagePath;

			public String getImagePath() {
				return imagePath;
			}

			public void setImagePath(String imagePath) {
				this.imagePath = imagePath;
			}
		}
	}
}
