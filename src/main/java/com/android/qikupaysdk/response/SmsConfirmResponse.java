/*
 * Parses an SMS confirmation reply, taking the Phone string from the body when RetCode is 0 and
 * the body is present.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;

public final class SmsConfirmResponse extends BaseResponse
{

    private String phone;

    public SmsConfirmResponse()
    {
        super();
        CommandID = ProtocolCodes.CMD_SMS_CONFIRM;
    }

    public final String getPhone()
    {
        return phone;
    }

    @Override
    public final void parseJson(String jsonString) throws JSONException
    {
        super.parseJson(jsonString);
        if (RetCode == 0)
        {
            if (mBodyJsonObject == null)
                throw new InvalidBodyException("body is null");
            if (!mBodyJsonObject.isNull("SmsConfirm"))
                mBodyJsonObject.getInt("SmsConfirm");
            // phone stays null when the key is absent or null, or when the reply failed.
            if (!mBodyJsonObject.isNull("Phone"))
                phone = mBodyJsonObject.getString("Phone");
        }
    }


}
