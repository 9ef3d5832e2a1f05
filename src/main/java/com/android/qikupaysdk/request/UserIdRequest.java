/*
 * Builds the body for the user-id command. It holds one user id and sends it as UserId only when
 * the id is neither null nor empty; otherwise the body is an empty object.
 */
package com.android.qikupaysdk.request;

import android.text.TextUtils;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserIdRequest extends BaseRequest {
    private String userId;

    public UserIdRequest() {
        CommandID = ProtocolCodes.CMD_USER_ID;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public final JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(userId)) {
            jsonObject.put("UserId", userId);
        }
        return jsonObject;
    }
}
