/*
 * Carries one bound bank card's binding id, card number parts, card name, validity value, phone
 * and merchant account as public fields. Getters expose three of these, and toString prints all of
 * them on one line for logging.
 */
package com.android.qikupaysdk.request.info;

import java.io.Serializable;
import java.util.ArrayList;

public final class BankCard implements Serializable {
    public String bindId;
    public int bindValidThru;
    public String cardLast;
    public String cardName;
    public String cardTop;
    /**
     * Static, so one list is shared across all BankCard objects.
     */
    public static ArrayList items;
    public String merchantAccount;
    public String phone;

    public String getBindId() {
        return this.bindId;
    }

    public String getCardLast() {
        return this.cardLast;
    }

    public String getCardName() {
        return this.cardName;
    }

    @Override
    public String toString() {
        return "BindId:" + this.bindId +
                " Card_Top:" + this.cardTop +
                " Card_last:" + this.cardLast +
                " Card_name:" + this.cardName +
                " BindValidthru:" + this.bindValidThru +
                " phone:" + this.phone +
                " MerchantAccount:" + this.merchantAccount;
    }
}
