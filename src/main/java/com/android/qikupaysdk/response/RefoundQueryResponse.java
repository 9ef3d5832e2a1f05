/*
 * Parses a refund query reply. Once the base has read the header, RetCode 0 requires a body, and
 * its Result_Code, Result_Msg, Refund_Fee and Error_Code values become four string fields with
 * getters and setters. A key that is absent or JSON null leaves its field null, and a nonzero
 * RetCode skips the body altogether.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.ProtocolCodes;
import com.android.qikupaysdk.utils.SdkLog;

import org.json.JSONException;

public class RefoundQueryResponse extends BaseResponse{

    private static final long serialVersionUID = 1358421856839437728L;
    
    /**
     * Not transient, so these four values survive Java serialization, while the header fields
     * other than RetCode do not.
     */
    private String Error_Code;
    private String Refund_Fee;
    private String Result_Code;
    private String Result_Msg;
    
    
    public RefoundQueryResponse(){
        super();
        CommandID = ProtocolCodes.CMD_REFUND_QUERY;
    }

    public String getError_Code() {
        return Error_Code;
    }

    public String getRefund_Fee() {
        return Refund_Fee;
    }

    public String getResult_Code() {
        return Result_Code;
    }

    public String getResult_Msg() {
        return Result_Msg;
    }

    @Override
    public void parseJson(String jsonString) throws JSONException {
        super.parseJson(jsonString);
        if (RetCode == 0) {
            if (mBodyJsonObject == null)
                throw new InvalidBodyException("body is null");

            if (!mBodyJsonObject.isNull("Result_Code"))
                Result_Code = mBodyJsonObject.getString("Result_Code");
            if (!mBodyJsonObject.isNull("Result_Msg"))
                Result_Msg = mBodyJsonObject.getString("Result_Msg");
            if (!mBodyJsonObject.isNull("Refund_Fee"))
                Refund_Fee = mBodyJsonObject.getString("Refund_Fee");
            if (!mBodyJsonObject.isNull("Error_Code"))
                Error_Code = mBodyJsonObject.getString("Error_Code");
            // Logs the whole reply text, and only on the success path after all four keys have
            // been read.
            SdkLog.debug("fxq "+"BegSessionMessageResponse json = "+jsonString);
        }
    }
    
    public void setError_Code(String error_Code) {
        Error_Code = error_Code;
    }

    public void setRefund_Fee(String refund_Fee) {
        Refund_Fee = refund_Fee;
    }

    public void setResult_Code(String result_Code) {
        Result_Code = result_Code;
    }

    public void setResult_Msg(String result_Msg) {
        Result_Msg = result_Msg;
    }
    
}
