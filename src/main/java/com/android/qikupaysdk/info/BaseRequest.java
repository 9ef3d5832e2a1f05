package com.android.qikupaysdk.info;

import java.io.Serializable;

/**
 * 上送的日志请求基类 
 *
 */
public abstract  class BaseRequest implements Serializable
{
    /**
    * 消息类型
     */
    public  String msgType;
    /**
     * 终端ID
     */
    public  String  terminalId;
}
