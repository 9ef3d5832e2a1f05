/*
 * Answer command numbers, each one its request code from ProtocolCodes with bit 0x8000 set; for
 * example, PREPAY is 0x20B | 0x8000 = 0x820B and TIE_CARD_INFO_QUERY is 0x206 | 0x8000 = 0x8206.
 */
package com.android.qikupaysdk;

/**
 * 应答命令号（请求命令号 | 0x8000）
 */
public final class CommandIds {

    public static final int VIRTUAL_EVENT = ProtocolCodes.codeE | 0x8000;
    public static final int PREPAY = ProtocolCodes.codePrepayOrder | 0x8000;
    public static final int PAY_TRANS_ID = ProtocolCodes.codeCoinPay | 0x8000;
    public static final int PAY_TRANS_2 = ProtocolCodes.codeChargeOrder | 0x8000;
    public static final int UNBIND = ProtocolCodes.codeUnbind | 0x8000;
    public static final int SMS_PHONE = ProtocolCodes.codeIdentityVerify | 0x8000;
    public static final int SMS_CONFIRM_PHONE = ProtocolCodes.codeW | 0x8000;
    public static final int TIE_CARD_INFO_QUERY = ProtocolCodes.codeIdentity | 0x8000;

    private CommandIds() {
    }
}
