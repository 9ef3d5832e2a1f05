/*
 * Parses a binding status reply for command 33817, copying the body's Isbind and Bindstat strings
 * into fields when RetCode is 0 and the body exists.
 */
package com.android.qikupaysdk.response;

import org.json.JSONException;

public  final class ZfbSignedStatusResponse extends BaseResponse {

    private String              isBind;                           
  
    private String              bindStat;                    

    public ZfbSignedStatusResponse()
    {
        super();
        CommandID = 33817;
    }

    public final String getIsBind()
    {
        return isBind;
    }

    public final String getBindStat()
    {
        return bindStat;
    }

    @Override
    public final void parseJson(String jsonString) throws JSONException
    {
        super.parseJson(jsonString);

        if (RetCode == 0)
        {
            if (mBodyJsonObject == null)
                throw new InvalidBodyException("body is null");

            // Key lookups are case-sensitive, so the reply must use Isbind and Bindstat exactly;
            // otherwise both fields stay null.
            if (!mBodyJsonObject.isNull("Isbind"))
                isBind = mBodyJsonObject.getString("Isbind");
            
            if (!mBodyJsonObject.isNull("Bindstat"))
                bindStat = mBodyJsonObject.getString("Bindstat");
        }
    }

    @Override
    public final String toString()
    {
        // Prints only the two body fields, not the base header.
        return "ZFBSignedStatusResponse [Isbind=" + isBind  + ", Bindstat="+ bindStat +"]";
    }
}
