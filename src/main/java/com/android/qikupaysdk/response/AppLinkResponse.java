/*
 * Holds the server's reply to command 33818. After the shared header is parsed, a success code
 * makes the body mandatory, and its AppId and LinkString values are copied into the fields the
 * getters return.
 */
package com.android.qikupaysdk.response;

import org.json.JSONException;

/**
 * Function: 
 * <p>
 * 
 * 应答包
 *
 */
public  final class AppLinkResponse extends BaseResponse
{

    /**
     * 应用ID
     */
    private String              appId;
    
    /**
     * 应用链接地址
     */
    private String              linkString;
    
    public AppLinkResponse()
    {
        super();
        // Preset so the object carries its command before any reply arrives; parseJson overwrites
        // it when the reply has a CommandID key.
        CommandID = 33818;
    }

    public final String getAppId()
    {
        return appId;
    }

    public final String getLinkString()
    {
        return linkString;
    }

    @Override
    public final void parseJson(String jsonString) throws JSONException
    {
        super.parseJson(jsonString);

        if (RetCode == 0)
        {
            if (mBodyJsonObject == null)
                throw new InvalidBodyException("body is null");

            if (!mBodyJsonObject.isNull("AppId"))
                appId = mBodyJsonObject.getString("AppId");
            
            if (!mBodyJsonObject.isNull("LinkString"))
                linkString = mBodyJsonObject.getString("LinkString");

            
        }
    }


}
