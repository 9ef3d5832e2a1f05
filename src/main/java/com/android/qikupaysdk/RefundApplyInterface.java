/*
 * Callback the merchant app implements to receive the refund apply response.
 */
package com.android.qikupaysdk;

import com.android.qikupaysdk.response.RefoundApplyResponse;

//退款申请
public interface RefundApplyInterface {
	void refundApply(RefoundApplyResponse response);
}
