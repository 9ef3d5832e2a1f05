/*
 * Parses the payment reply for command 33820. On RetCode 0 the body must hold OrderStatus, and the
 * optional Error and Detail_Error_Des strings are kept for toString.
 */
package com.android.qikupaysdk.response;

import org.json.JSONException;

/**
 * Function: 出参报文
 * <p>
 * 
 * 支付宝代扣支付
 * <p>
 *
 */
public final class ZfbDaiKouPayResponse extends BaseResponse
{

    /**
     * 订单状态
     */
    private int					orderStatus;
    
    /**
     * 错误分类
     */
    private String              error;
    
    /**
     * 错误内容
     */
    private String              detailErrorDes;
    
    

    public ZfbDaiKouPayResponse()
    {
        super();
        CommandID = 33820;
    }

    public final int getOrderStatus()
    {
        return orderStatus;
    }

    @Override
    public final void parseJson(String jsonString) throws JSONException
    {
        super.parseJson(jsonString);
        if (RetCode == 0)
        {
            if (mBodyJsonObject == null)
                throw new InvalidBodyException("body is null");
            // Unlike the optional keys, OrderStatus is read without an isNull check, so a missing
            // or null value throws JSONException and the two error fields are never read.
            orderStatus = mBodyJsonObject.getInt("OrderStatus");
			if (!mBodyJsonObject.isNull("Error")) {
				error = mBodyJsonObject.getString("Error");
			}
			if (!mBodyJsonObject.isNull("Detail_Error_Des")) {
				detailErrorDes = mBodyJsonObject.getString("Detail_Error_Des");
			}

        }
    }

    @Override
    public final String toString()
    {
        // Builds its own text from the three body fields and leaves out the base header.
        return "ZFBDaiKouPayResponse [OrderStatus=" + orderStatus+ ", Error=" + error+ ", Detail_Error_Des=" + detailErrorDes+ "]";
    }
    
    

}
