/* Stand-in for the EHOO SMS pay SDK: the options of one payment (charge point, order date, order id). */
package com.ehoo.app;

public class PayOption {
	private String openChargePoint;
	private String orderDate;
	private String orderID;

	public void setOpenChargePoint(String openChargePoint) {
		this.openChargePoint = openChargePoint;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getOpenChargePoint() {
		return openChargePoint;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public String getOrderID() {
		return orderID;
	}
}
