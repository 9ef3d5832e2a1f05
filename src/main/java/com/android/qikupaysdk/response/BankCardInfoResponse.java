/*
 * Parses a bank card lookup reply. The base class reads the header first; on RetCode 0 the body
 * must exist, and its BankName, CardType and IsValid values fill the fields behind the getters. A
 * key that is absent or JSON null leaves its field at the default: null for the name and 0 for the
 * two ints.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.ProtocolCodes;
import com.android.qikupaysdk.utils.SdkLog;

import org.json.JSONException;

/**
 * Function: 银行卡信息查询
 * <p>
 * 
 * 银行卡信息查询
 *
 */
public final class BankCardInfoResponse extends BaseResponse
{

    private String bankName;
    private int isValid;
    private int cardType;


    public BankCardInfoResponse()
    {
        super();
        CommandID = ProtocolCodes.CMD_BANK_CARD_INFO;
    }

    public final String getBankName()
    {
        return bankName;
    }

    public final int getIsValid()
    {
        return isValid;
    }
    
	public final int getCardType() {
        return cardType;
    }

    @Override
    public final void parseJson(String jsonString) throws JSONException
    {
        SdkLog.debug("fxq CardInfoQueryResponse parseJson = "+jsonString);
        super.parseJson(jsonString);

        // Any nonzero RetCode skips the body entirely, so the getters keep their defaults and
        // ErrorMsg holds whatever text the server sent.
        if (RetCode == 0)
        {
            if (mBodyJsonObject == null)
                throw new InvalidBodyException("body is null");

            if (!mBodyJsonObject.isNull("BankName"))
            	bankName = mBodyJsonObject.getString("BankName");
            
            if (!mBodyJsonObject.isNull("CardNo"))
            	mBodyJsonObject.getString("CardNo");
            
            if (!mBodyJsonObject.isNull("CardType"))
                cardType = mBodyJsonObject.getInt("CardType");
            
            if (!mBodyJsonObject.isNull("IsValid"))
            	isValid = mBodyJsonObject.getInt("IsValid");
            	
        }
    }


}
