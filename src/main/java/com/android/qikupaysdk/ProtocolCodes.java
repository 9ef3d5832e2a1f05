/*
 * Request command numbers of the pay protocol, plus some answer numbers; an answer number sets bit
 * 0x8000 on its request number, as CommandIds does for others.
 */
package com.android.qikupaysdk;

/**
 * 协议命令号（请求）；应答命令号为请求命令号 | 0x8000
 */
public final class ProtocolCodes {

    /**
     * INIT：请求用客户端私钥签名
     */
    public static final int codeA = 0x301;

    /**
     * INIT 应答：用渠道密钥验签
     */
    public static final int codeB = 0x8301;

    /**
     * 建立会话：请求用客户端私钥签名
     */
    public static final int codeC = 0x001;

    /**
     * 建立会话应答：用会话密钥验签
     */
    public static final int codeD = 0x8001;

    /**
     * 虚拟币活动
     */
    public static final int codeE = 0x103;

    public static final int CMD_CONFIG_VERSION = 0x011;
    public static final int CMD_PAY = 0x202;
    public static final int CMD_FULL_PAY = 0x215;
    public static final int CMD_CARD_PAY = 0x216;
    /**
     * BankCardResponse answers to this as 0x217 | 0x8000 = 0x8217.
     */
    public static final int CMD_BIND_BANK_CARD = 0x217;
    public static final int CMD_CARD_NO = 0x218;
    /**
     * YLDKTieCardResponse answers under 0x219 | 0x8000 = 0x8219.
     */
    public static final int CMD_USER_ID = 0x219;
    public static final int CMD_VALIDATE_CODE = 0x21A;
    public static final int CMD_REFUND_APPLY = 0x221;
    public static final int CMD_REFUND_QUERY = 0x222;
    public static final int codePayMessage = 0x201;
    public static final int codeW = 0x21B;
    public static final int codeActivityPay = 0x203;
    public static final int codeChargeOrder = 0x204;
    public static final int codeCoinPay = 0x205;
    public static final int codeIdentity = 0x206;
    public static final int codeIdentityVerify = 0x207;
    public static final int codeOrderQuery = 0x209;
    public static final int codePayOrder = 0x20A;
    public static final int codePrepayOrder = 0x20B;
    public static final int codeUnbind = 0x20C;

    /**
     * 应答命令号
     */
    public static final int CMD_CHARGE_POINT_SMS = CMD_PAY | 0x8000;
    /**
     * 0x216 | 0x8000 = 0x8216.
     */
    public static final int CMD_SMS_CONFIRM = CMD_CARD_PAY | 0x8000;
    /**
     * 0x20A | 0x8000 = 0x820A.
     */
    public static final int CMD_PAY_STATUS = codePayOrder | 0x8000;
    /**
     * 0x218 | 0x8000 = 0x8218.
     */
    public static final int CMD_BANK_CARD_INFO = CMD_CARD_NO | 0x8000;

    /**
     * Constants only; the private constructor blocks instances.
     */
    private ProtocolCodes() {
    }
}
