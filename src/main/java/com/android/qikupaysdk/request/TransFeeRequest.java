/*
 * Builds the body for command 704 from a transaction id, a total fee and a subject.
 */
package com.android.qikupaysdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransFeeRequest extends BaseRequest {
    private int totalFee;
    private String transId;
    private String subject;

    public TransFeeRequest() {
        CommandID = 704;
    }

    public final void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public final void setTransId(String transId) {
        this.transId = transId;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public final JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // There are no emptiness checks here. Total_Fee is always written, and a null transId or
        // subject is dropped by JSONObject.put, while "" is sent as an empty string.
        jsonObject.put("TransId", transId);
        jsonObject.put("Total_Fee", totalFee);
        jsonObject.put("Subject", subject);
        return jsonObject;
    }
}
