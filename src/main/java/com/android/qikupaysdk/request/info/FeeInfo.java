/*
 * Holds one fee item's id, link, tip, type, price, count and unit as public fields. Getters expose
 * the id and price, and toString prints every field on one line for logging.
 */
package com.android.qikupaysdk.request.info;

import java.io.Serializable;

public final class FeeInfo implements Serializable {
    public int count;
    public String feeId;
    public String feeTip;
    public int feeType;
    public String feeUrl;
    public int price;
    public int unit;

    public String getFeeId() {
        return this.feeId;
    }

    public int getPrice() {
        return this.price;
    }

    @Override
    public String toString() {
        return "FeeID:" + this.feeId +
                " FeeUrl:" + this.feeUrl +
                " FeeTip:" + this.feeTip +
                " FeeType:" + this.feeType +
                " Price:" + this.price +
                " Count:" + this.count +
                " Unit:" + this.unit;
    }
}
