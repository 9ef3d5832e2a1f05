/*
 * Carries one payment request across process boundaries as a Parcelable. Callers fill it through
 * the setters. writeToParcel flattens the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order on the other side.
 */
package com.android.qikupaysdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付参数
 *
 */
public final class ExecuteParams implements Parcelable {
    /** 订单编号 */
    private String orderId;
    /** 商户编号 */
    private String merchantId;
    /** 订单标题 */
    private String subject;
    /** 订单介绍 */
    private String body;
    /** 商户异步通知地址 */
    private String notifyUrl;
    /** 同步回调地址 */
    private String returnUrl;
    /** 支付方式 */
    private int payType;
    /** 签名 */
    private String signature;
    /**
     * 我们给商户分配的唯一标识
     */
    private String appId;
    /** 渠道 */
    private String channel;
    /** 版本 */
    private String version;
    /** 时间戳 */
    private String timestamp;
    /** 备注 */
    private String remark;

   


    public ExecuteParams() {
    }

    /**
     * A Parcel has no field names, so each read must sit at the same position as its write in
     * writeToParcel; one shifted read misreads every field after it.
     */
    public ExecuteParams(Parcel in)    {
        orderId = in.readString();
        merchantId = in.readString();
        subject = in.readString();
        body = in.readString();
        notifyUrl = in.readString();
        returnUrl = in.readString();
        // payType is the only int, and it sits between returnUrl and signature in the stream.
        payType = in.readInt();
        signature = in.readString();
        appId = in.readString();
        channel = in.readString();
        version = in.readString();
        timestamp=in.readString();
        remark=in.readString();
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

   


	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setSubject(String subject) {
        this.subject = subject;
    }


    public void setBody(String body) {
        this.body = body;
    }

    

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }


    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 0 means the flattened form holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all thirteen fields in the order the Parcel constructor reads them. Null strings are
     * written as null and read back as null, and flags is not used.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(orderId);
        dest.writeString(merchantId);
        dest.writeString(subject);
        dest.writeString(body);
        dest.writeString(notifyUrl);
        dest.writeString(returnUrl);
        dest.writeInt(payType);
        dest.writeString(signature);
        dest.writeString(appId);
        dest.writeString(channel);
        dest.writeString(version);
        dest.writeString(timestamp); 
        dest.writeString(remark);
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances; it is a raw
     * Creator, so its results are Objects that callers cast to ExecuteParams.
     */
    public static final Creator CREATOR=new ExecuteParamsCreator();
    

}
