/*
 * Answer parsed entirely by BaseResponse and registered under command number 0x217 | 0x8000 =
 * 0x8217.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.ProtocolCodes;

/**
 * 银联代扣绑卡应答：只看应答码
 */
public final class BankCardResponse extends BaseResponse {

    public BankCardResponse() {
        CommandID = ProtocolCodes.CMD_BIND_BANK_CARD | 0x8000;
    }
}
