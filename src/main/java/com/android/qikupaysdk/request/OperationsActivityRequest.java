/*
 * Builds the operations-activity request. The class does not extend BaseRequest, so toJson returns
 * only these fields with no command header. buildMd5Content and toJson read the same fields, and
 * toJson adds Md5Content only after setMd5Content has been given a non-empty value.
 */
package com.android.qikupaysdk.request;

import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class OperationsActivityRequest{
	/**
	 * This is always written by both toJson and buildMd5Content, even when it is 0.
	 */
	private int joinVoucher = 0;//是否参加优惠活动

    private String openId;
    private String appId;
    private String accessToken;
    private String md5Content;

	public final void setJoinVoucher(int joinVoucher) {
		this.joinVoucher = 1;
	}

    public final void setOpenId(String openId) {
        this.openId = openId;
    }

    public final String toJson() throws JSONException{
        JSONObject jsonObject = new JSONObject();

        if (!ToolUtils.isEmpty(openId)) {
            jsonObject.put("OpenId", openId);
        }
        if (!ToolUtils.isEmpty(appId)) {
            jsonObject.put("AppId", appId);
        }
        if (!ToolUtils.isEmpty(accessToken)) {
            jsonObject.put("AccessToken", accessToken);
        }
        if (!ToolUtils.isEmpty(md5Content)) {
            jsonObject.put("Md5Content", md5Content);
        }

        jsonObject.put("JoinVoucher", joinVoucher);

        // 只记录字段名，不记录令牌
        SdkLog.debug("fxq OperationsActivityRequest json keys = "+jsonObject.names());
        return jsonObject.toString();
    }

    public final String buildMd5Content() {
        StringBuilder content = new StringBuilder();
        // Keys and values are appended in a fixed order, and a null field is appended as the text
        // null. For example, openId "o1", appId "a1", accessToken "t1" and joinVoucher 0 give
        // {"OpenId":"o1","AppId":"a1","AccessToken":"t1","JoinVoucher":0}.
        content.append("{\"OpenId\":\"").append(openId).append("\",")
        .append("\"AppId\":\"").append(appId).append("\",")
        .append("\"AccessToken\":\"").append(accessToken).append("\",")
        .append("\"JoinVoucher\":").append(joinVoucher).append("}");
        // 内容含令牌，只记录长度
        SdkLog.debug("fxq md5Content length = "+content.length());
        return content.toString();
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setMd5Content(String md5Content) {
        this.md5Content = md5Content;
    }
}
