/*
 * Parses a charge point SMS reply. After the shared header, RetCode 0 requires a body whose
 * PayTransID and ChargePointSMS strings land in public fields; those fields stay null when the
 * keys are absent or null, or when the reply failed.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;

public final class ChargePointSmsResponse extends BaseResponse
{

    public String payTransId;
    public String chargePointSms;

    public ChargePointSmsResponse()
    {
        super();
        CommandID = ProtocolCodes.CMD_CHARGE_POINT_SMS;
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
            if (!mBodyJsonObject.isNull("ChargePointSMS"))
                chargePointSms = mBodyJsonObject.getString("ChargePointSMS");
        }
    }

}
