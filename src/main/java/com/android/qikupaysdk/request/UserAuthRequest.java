/*
 * Builds the JSON body of a user authentication request from an auth type, an auth name, an IMEI
 * and a phone model, each set by its own method. The finished body is logged through SdkLog before
 * it is returned, and unset values are left out rather than sent as null.
 */
package com.android.qikupaysdk.request;

import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserAuthRequest extends BaseRequest {
    private String authName;
    /**
     * Boxed Integer, so "never set" (null) can be told apart from 0; the type is written only
     * after resetAuthType has stored a value.
     */
    private Integer authType;
    private String imei;
    private String mobileModel;

    /**
     * Fixes the command id inherited from BaseRequest for this message.
     */
    public UserAuthRequest() {
        CommandID = 7;
    }

    public final void resetAuthType(int resetAuthType) {
        this.authType = resetAuthType;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public final void setAuthName(String authName) {
        this.authName = authName;
    }

    @Override
    public final JSONObject getJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.authType != null) {
            json.put("AuthType", this.authType);
        }
        if (!ToolUtils.isEmpty(this.authName)) {
            json.put("AuthName", this.authName);
        }
        if (!ToolUtils.isEmpty((String) null)) {
            json.put("Password", null);
        }
        if (!ToolUtils.isEmpty(this.imei)) {
            json.put("Imei", this.imei);
        }
        if (!ToolUtils.isEmpty(this.mobileModel)) {
            json.put("Mobilemodel", this.mobileModel);
        }
        SdkLog.debug("fxq UserAuthMessageRequest json = " + json.toString());
        return json;
    }
}
