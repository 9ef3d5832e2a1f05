/*
 * Assembles the JSON body of a payment order. Callers fill product, terminal, user and transaction
 * fields through setters, or assign bindId directly because it is public, and then getJSONObject
 * copies them out. String entries are written only when they are non-empty. Currency and
 * IdentityType are always 0, and Amount and TerminalType are always written, so an amount that was
 * never set goes out as 0.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayOrderRequest2 extends BaseRequest {
    private int amount;
    /**
     * Public with no setter, so callers assign it directly; it is sent only when non-empty.
     */
    public String bindId;
    private String productCatalog;
    private String productDesc;
    private String productName;
    private int terminalType;
    private String terminalId;
    private String transId;
    private String userIp;

    public PayOrderRequest2() {
        CommandID = ProtocolCodes.codeW;
    }

    /**
     * Stores 0 in terminalType whatever value is passed, which is also the field's starting value.
     */
    public final void resetTerminalType(int resetTerminalType) {
        this.terminalType = 0;
    }

    public final void setTransId(String transId) {
        this.transId = transId;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final void setProductCatalog(String productCatalog) {
        this.productCatalog = productCatalog;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public final void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public final void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    @Override
    public final JSONObject getJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        
        // The order id is never set, so this entry is never written
        if (!TextUtils.isEmpty(null)) {
            json.put("OrderId", null);
        }
        if (!TextUtils.isEmpty(this.productCatalog)) {
            json.put("ProductCatalog", this.productCatalog);
        }
        if (!TextUtils.isEmpty(this.productName)) {
            json.put("ProductName", this.productName);
        }
        if (!TextUtils.isEmpty(this.productDesc)) {
            json.put("ProductDesc", this.productDesc);
        }
        if (!TextUtils.isEmpty(this.userIp)) {
            json.put("UserIp", this.userIp);
        }
        if (!TextUtils.isEmpty(this.terminalId)) {
            json.put("TerminalId", this.terminalId);
        }
        // These four numeric entries are written unconditionally, so every body carries them; for
        // example, if setAmount was never called, Amount is sent as 0.
        json.put("Currency", 0);
        json.put("Amount", this.amount);
        json.put("IdentityType", 0);
        json.put("TerminalType", this.terminalType);
        if (!TextUtils.isEmpty(this.transId)) {
            json.put("TransId", this.transId);
        }
        if (!TextUtils.isEmpty(this.bindId)) {
            json.put("BindId", this.bindId);
        }
        return json;
    }
}
