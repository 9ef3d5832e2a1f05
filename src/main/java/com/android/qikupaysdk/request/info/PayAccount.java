/*
 * Holds one payment account's type, id, amount, status and description as public fields, printed
 * together by toString; no field is checked or derived here.
 */
package com.android.qikupaysdk.request.info;

import java.io.Serializable;

public final class PayAccount implements Serializable {
    public int accountType;
    public String accountId;
    public int amount;
    public String status;
    public String accountDesc;

    @Override
    public String toString() {
        return "AccountID:" + this.accountId +
                " Status:" + this.status +
                " AccountDesc:" + this.accountDesc +
                " AccountType:" + this.accountType +
                " Amount:" + this.amount;
    }
}
