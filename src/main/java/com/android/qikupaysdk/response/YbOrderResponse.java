/*
 * Checks an order reply: after the header, RetCode 0 demands a body, and a missing body raises
 * InvalidBodyException. No constructor presets CommandID, so it stays 0 until the reply supplies
 * one.
 */
package com.android.qikupaysdk.response;

import org.json.JSONException;

public final class YbOrderResponse extends BaseResponse
{
    @Override
    public final void parseJson(String jsonString) throws JSONException
    {
        super.parseJson(jsonString);
        if (RetCode == 0)
        {
            if (mBodyJsonObject == null)
                throw new InvalidBodyException("body is null");
            if (!mBodyJsonObject.isNull("OrderId"))
                mBodyJsonObject.getString("OrderId");
            
            if (!mBodyJsonObject.isNull("YbOrderID"))
                mBodyJsonObject.getString("YbOrderID");
        }
    }

}
