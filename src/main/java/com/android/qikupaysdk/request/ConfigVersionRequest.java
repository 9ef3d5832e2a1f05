/*
 * Builds the config-version request body. Its only field, the version string set by the caller, is
 * sent as CfgVersion when it is non-empty.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigVersionRequest extends BaseRequest {
    private String cfgVersion;

    public ConfigVersionRequest(){
        CommandID = ProtocolCodes.CMD_CONFIG_VERSION;
    }

    public final void setCfgVersion(String cfgVersion) {
        this.cfgVersion = cfgVersion;
    }

    @Override
    public final JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null or empty version gives an empty body object, which toJson still nests under Body.
        if (!TextUtils.isEmpty(cfgVersion)) {
            jsonObject.put("CfgVersion", cfgVersion);
        }
        return jsonObject;
    }
}
