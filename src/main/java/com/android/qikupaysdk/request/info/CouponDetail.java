/*
 * Parses one coupon entry from a JSON object: its ids, amounts and item value, its name and
 * content, the app, merchant and product it applies to, and its start and end times.
 * ActivityInfo.fromJson creates one of these for each element of its detail array. Only keys
 * present with non-null values overwrite fields, and the method returns this.
 */
package com.android.qikupaysdk.request.info;

import com.android.qikupaysdk.response.InvalidBodyException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class CouponDetail implements Serializable {
    public static ArrayList items;
    private String applyAppid;
    private String applyMch;
    private String applyProduct;
    private int chargeAmount; //酷币面额
    private String content;
    private int costAmount; //所需金额
    private int couponId; //优惠券酷币编号
    private int detailId; //优惠券酷币明细编号
    private int enableAmount; //可用酷币额
    private String endTime; //截至时间
    private String name;
    private String startTime;
    private int item;

    public int getChargeAmount() {
        return this.chargeAmount;
    }

    /**
     * A null argument raises InvalidBodyException. Numeric keys go through getInt, so a numeric
     * string such as "5" is accepted, but a non-numeric value throws JSONException partway through
     * and leaves the fields set so far.
     */
    public CouponDetail fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            throw new InvalidBodyException("JSONObject is null");
        }
        if (!json.isNull("DetailId")) {
            this.detailId = json.getInt("DetailId");
        }
        if (!json.isNull("ChargeAmount")) {
            this.chargeAmount = json.getInt("ChargeAmount");
        }
        if (!json.isNull("CouponId")) {
            this.couponId = json.getInt("CouponId");
        }
        if (!json.isNull("CostAmount")) {
            this.costAmount = json.getInt("CostAmount");
        }
        if (!json.isNull("EnableAmount")) {
            this.enableAmount = json.getInt("EnableAmount");
        }
        if (!json.isNull("Item")) {
            this.item = json.getInt("Item");
        }
        if (!json.isNull("Name")) {
            this.name = json.getString("Name");
        }
        if (!json.isNull("Content")) {
            this.content = json.getString("Content");
        }
        if (!json.isNull("ApplyMch")) {
            this.applyMch = json.getString("ApplyMch");
        }
        if (!json.isNull("ApplyAppid")) {
            this.applyAppid = json.getString("ApplyAppid");
        }
        if (!json.isNull("ApplyProduct")) {
            this.applyProduct = json.getString("ApplyProduct");
        }
        // Times are kept as the raw strings received, with no parsing or validation.
        if (!json.isNull("StartTime")) {
            this.startTime = json.getString("StartTime");
        }
        if (!json.isNull("EndTime")) {
            this.endTime = json.getString("EndTime");
        }
        return this;
    }

    public int getCouponId() {
        return this.couponId;
    }

    public int getCostAmount() {
        return this.costAmount;
    }

    public int getItem() {
        return this.item;
    }

    /**
     * Prints every parsed field; unset ints show as 0 and unset strings as null.
     */
    @Override
    public String toString() {
        return "DetailId:" + this.detailId +
                " ChargeAmount:" + this.chargeAmount +
                " CouponId:" + this.couponId +
                " CostAmount:" + this.costAmount +
                " EnableAmount:" + this.enableAmount +
                " Item:" + this.item +
                " Name:" + this.name +
                " Content:" + this.content +
                " ApplyMch:" + this.applyMch +
                " ApplyAppid:" + this.applyAppid +
                " ApplyProduct:" + this.applyProduct +
                " StartTime:" + this.startTime +
                " EndTime:" + this.endTime;
    }
}
