/*
 * Parses an order-query reply with command id 33288. On RetCode 0 a body is required and
 * OrderStatus is read, while ErrorMsg is picked up from any non-null body whatever the code.
 */
package com.android.qikupaysdk.response;

import org.json.JSONException;

/**
 * 查询订单结果
 */
public final class QueryResultMsgResponse extends BaseResponse {
	private int orderStatus;
	private  String errorMsg;

    public QueryResultMsgResponse() {
        this.CommandID = 33288;
    }

	public final int getOrderStatus() {
		return orderStatus;
	}

    @Override
    public final String getErrorMsg() {
        return errorMsg;
    }

	@Override
	public void parseJson(String str) throws JSONException {
		super.parseJson(str);
		if (this.RetCode == 0) {
			if (this.mBodyJsonObject == null) {
				throw new InvalidBodyException("QueryResultMsgResponse body is null");
			}
			if (!this.mBodyJsonObject.isNull("OrderStatus")) {
				this.orderStatus = this.mBodyJsonObject.getInt("OrderStatus");
			}
			if (!this.mBodyJsonObject.isNull("Amount")) {
				this.mBodyJsonObject.getInt("Amount");
			}
		}
		
		//失败的情况
		if(this.mBodyJsonObject != null && !this.mBodyJsonObject.isNull("ErrorMsg")) {
			// Runs outside the RetCode check, so a failed reply that still carries a body can
			// report its message; a null body is skipped without throwing.
			this.errorMsg = this.mBodyJsonObject.getString("ErrorMsg");
		}
	}

    @Override
    public final void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Public, mutable statics holding 0 and 1; getOrderStatus returns the raw server int without
	 * comparing it to them.
	 */
	public static int STATUS_INIT = 0;
	public static int STATUS_DONE = 1;
}
