package com.zenlalio.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * <Pre> 返回信息结果</Pre> 
 */
public final class StatusInfo {
    //返回状态码
    @SerializedName("a")
    private String code;
    
    //返回状态信息
    @SerializedName("b")
    private String message;
    
    /**
     * Gson uses this constructor; code and message stay null when keys "a" or "b" are absent.
     */
    public StatusInfo() {}

    /**
     * @return the code
     */
    public final String getCode() {
        return code;
    }

    /**
     * @return the message
     */
    public final String getMessage() {
        return message;
    }
    
}
