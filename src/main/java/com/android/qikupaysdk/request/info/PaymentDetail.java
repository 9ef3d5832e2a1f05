/*
 * Parses one payment breakdown from a JSON object: the pay account and its description, the amount
 * and discount, the applied coupon, the cost, extra fees, and voucher use and balance. fromJson
 * overwrites only fields whose keys are present and non-null, then returns this. Getters expose
 * most of the values, and toString prints them all.
 */
package com.android.qikupaysdk.request.info;

import com.android.qikupaysdk.response.InvalidBodyException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentDetail implements Serializable {
    private  int amount;
    private int costAmount; 	// 实际应支付金额
    private int couponId; //使用的优惠信息ID,
    private String couponName;//优惠名称
    /**
     * Starts at 100 rather than 0, so a body without a Discount key keeps 100; it has no getter
     * and is visible only through toString.
     */
    private int discount=100;
    private int extraFee;  //额外补差费用
    private int extraKuCoin;  //额外补差酷币多少个
    private int payAccount;
    private String payAccountDesc; 
    private int voucherBalance; //用户代金券剩余金额   
    private int voucherUseFee; //使用的代金券金额

    static {
        int[] accountTypes = {1, 2, 3, 4, 6, 7, 8, 9, 11, 12, 15, 33, 41, 50};
        int[] limitedAccountTypes = {1, 2, 3, 4, 6, 7, 8, 9, 11, 12, 15, 33, 41, 50};
    }

    public int getPayAccount() {
        return this.payAccount;
    }

    /**
     * A null argument raises InvalidBodyException. A value that getInt cannot turn into a number
     * throws JSONException and leaves the fields read before it already changed.
     */
    public PaymentDetail fromJson(JSONObject json) throws JSONException {
    	if (json == null) {
           throw new InvalidBodyException("JSONObject is null");
       }
       if (!json.isNull("PayAccount")) {
           this.payAccount = json.getInt("PayAccount");
       }
       if (!json.isNull("PayAccountDesc")) {
           this.payAccountDesc = json.getString("PayAccountDesc");
       }
       if (!json.isNull("Amount")) {
           this.amount = json.getInt("Amount");
       }
       // For example, {"Amount":500} sets amount to 500 but leaves discount at 100 and costAmount
       // at 0, because absent keys are skipped.
       if (!json.isNull("Discount")) {
           this.discount = json.getInt("Discount");
       }
       if (!json.isNull("CouponId")) {
           this.couponId = json.getInt("CouponId");
       }
       if (!json.isNull("CouponName")) {
           this.couponName = json.getString("CouponName");
       }
       if (!json.isNull("CostAmount")) {
           this.costAmount = json.getInt("CostAmount");
       }
       if (!json.isNull("ExtraKuCoin")) {
           this.extraKuCoin = json.getInt("ExtraKuCoin");
       }
       if (!json.isNull("ExtraFee")) {
           this.extraFee = json.getInt("ExtraFee");
       }
       if (!json.isNull("VoucherUseFee")) {
           this.voucherUseFee = json.getInt("VoucherUseFee");
       }
       if (!json.isNull("VoucherBalance")) {
           this.voucherBalance = json.getInt("VoucherBalance");
       }
       return this;
    }

    public String getPayAccountDesc() {
        return this.payAccountDesc;
    }

    public int getAmount() {
        return this.amount;
    }

    public int getCostAmount() {
        return this.costAmount;
    }

    public int getExtraKuCoin() {
        return this.extraKuCoin;
    }

    public int getExtraFee() {
        return this.extraFee;
    }

    public int getVoucherUseFee() {
        return this.voucherUseFee;
    }

    public int getVoucherBalance() {
        return this.voucherBalance;
    }
    
    /**
     * Prints every field, including discount, couponId and couponName, which have no getters.
     */
    @Override
    public String toString() {
    	return  " PayAccount:" + this.payAccount +
    			" PayAccountDesc:" + this.payAccountDesc +
        		" Amount:"+this.amount +
        		" Discount:"+this.discount +
                " CouponId:" + this.couponId +
                " CouponName:" + this.couponName +
                " CostAmount:" + this.costAmount +
                " ExtraKuCoin:" + this.extraKuCoin +
                " ExtraFee:" + this.extraFee +
                "VoucherUseFee:" + this.voucherUseFee+
                "VoucherBalance:" + this.voucherBalance;
    }
}
