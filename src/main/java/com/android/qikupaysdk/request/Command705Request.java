/*
 * Header-only request for command 705; because the body is null, toJson omits the Body key.
 */
package com.android.qikupaysdk.request;

import org.json.JSONObject;

public final class Command705Request extends BaseRequest {
    public Command705Request() {
        CommandID = 705;
    }

    @Override
    public final JSONObject getJSONObject() {
        return null;
    }
}
