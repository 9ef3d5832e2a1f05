package com.zenlalio.appdata.userinfo;

/**
 * 记录发送接收到的字节数
 */
public final class ByteCounter {

    /** 接收的字节数 */
    public long rxBytes = -0;

    /** 发送的字节数 */
    public long txBytes = -0;

}
