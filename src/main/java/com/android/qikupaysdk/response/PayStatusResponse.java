/*
 * Parses a payment status reply. On RetCode 0 the body must exist; PayTransId is optional, but
 * Status is required, because getInt throws JSONException when that key is missing or not a
 * number.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;

/**
 * Function: 查询支付状态应答报文
 *
 */
public final class PayStatusResponse extends BaseResponse
{

    /**
     * Remains 0 when RetCode is nonzero.
     */
    public int status;                          // 订单状态
    public String payTransId;                   // 支付订单号
    
    public PayStatusResponse()
    {
        super();
        CommandID = ProtocolCodes.CMD_PAY_STATUS;
    }

    @Override
    public final void parseJson(String jsonString) throws JSONException
    {
        super.parseJson(jsonString);
        if (RetCode == 0)
        {
            if (mBodyJsonObject == null)
                throw new InvalidBodyException("body is null");

            if (!mBodyJsonObject.isNull("PayTransId"))
                payTransId = mBodyJsonObject.getString("PayTransId");
            status = mBodyJsonObject.getInt("Status");

        }
    }
}
