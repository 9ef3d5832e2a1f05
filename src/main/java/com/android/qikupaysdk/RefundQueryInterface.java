/*
 * Callback the merchant app implements to receive the refund query response.
 */
package com.android.qikupaysdk;

import com.android.qikupaysdk.response.RefoundQueryResponse;

//退款查询
public interface RefundQueryInterface {
	void refundQuery(RefoundQueryResponse response);
}
