/*
 * Builds the request body for joining a voucher, holding an entrance value and a join-voucher
 * value. The constructor fixes the command id, the two reset methods store fixed values, and
 * getJSONObject writes both fields as integers.
 */
package com.android.qikupaysdk.request;

import com.android.qikupaysdk.ProtocolCodes;

import org.json.JSONException;
import org.json.JSONObject;

public final class JoinVoucherRequest extends BaseRequest {
    private int entrance;
    private int joinVoucher;

    public JoinVoucherRequest() {
        CommandID = ProtocolCodes.codeE;
    }

    public final void resetEntrance(int resetEntrance) {
        this.entrance = 3;
    }

    public final void resetJoinVoucher(int resetJoinVoucher) {
        this.joinVoucher = 0;
    }
    
    @Override
    public final JSONObject getJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Entrance", this.entrance);
        json.put("JoinVoucher", this.joinVoucher);
        return json;
    }
}
