/*
 * Parses a signing key reply for command 33537. On RetCode 0 the body must exist and supplies a
 * key sequence number and two key strings, which the getters return.
 */
package com.android.qikupaysdk.response;

import org.json.JSONException;

public final class SignKeyResponse extends BaseResponse
{

    /**
     * Stays 0 when SignKeySeq is absent or null, or when the reply failed.
     */
    private int signKeySeq;
    /**
     * Kept exactly as the server sent the text; no decoding happens here.
     */
    private String servPublicKey;
    private String servModKey;

    public SignKeyResponse()
    {
        super();
        CommandID = 33537;
    }

    public final int getSignKeySeq()
    {
        return signKeySeq;
    }

    public final String getServPublicKey()
    {
        return servPublicKey;
    }

    public final String getServModKey()
    {
        return servModKey;
    }

    @Override
    public final void parseJson(String jsonString) throws JSONException
    {
        super.parseJson(jsonString);
        // A failed reply leaves both key strings null, so callers must check RetCode before using
        // them.
        if (RetCode == 0)
        {
            if (mBodyJsonObject == null)
                throw new InvalidBodyException("body is null");
            if (!mBodyJsonObject.isNull("SignKeySeq"))
                signKeySeq = mBodyJsonObject.getInt("SignKeySeq");

            if (!mBodyJsonObject.isNull("ServPublicKey"))
                servPublicKey = mBodyJsonObject.getString("ServPublicKey");
            
            if (!mBodyJsonObject.isNull("ServModKey"))
                servModKey = mBodyJsonObject.getString("ServModKey");
            
            if (!mBodyJsonObject.isNull("VersionURL")) {
                mBodyJsonObject.getString("VersionURL");
            }
        }
    }


}
