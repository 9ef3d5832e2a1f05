/*
 * Parses the reply to command 33301. When RetCode is 0 and the body exists, it takes the
 * transaction id from the body's PayTransID key.
 */
package com.android.qikupaysdk.response;

import org.json.JSONException;

public final class PayTransResponse extends BaseResponse
{

    private String payTransId;



    public PayTransResponse()
    {
        super();
        CommandID = 33301;
    }

    public final String getPayTransId()
    {
        return payTransId;
    }

    @Override
    public final void parseJson(String jsonString) throws JSONException
    {
        super.parseJson(jsonString);
        if (RetCode == 0)
        {
            if (mBodyJsonObject == null)
                throw new InvalidBodyException("body is null");
            if (!mBodyJsonObject.isNull("PayTransID"))
                payTransId = mBodyJsonObject.getString("PayTransID");
        }
    }

    @Override
    public final String toString() { super.toString(); return mBuffer.append(" PayTransID:" + payTransId).toString(); }

}
