/*
 * Holds the choices for one payment: bankName (the selected denomination text), the card number
 * and the password. It also holds static lists that feed the selection dialogs and a static
 * current instance that GaoyangPayActivity replaces on each create. BankItemClickListener and
 * PayClickListener write to it, and PayClickListener and PayRequestCallback read it to build each
 * request.
 */
package com.android.qikupaysdk.third.gaoyang;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the card selection and credentials entered for the current card payment.
 */
public final class GaoyangPaySession implements Serializable {
    private String bankName;

    private String accountId;

    private String password;
 
    public static GaoyangPaySession current; 
    /**
     * Elements are SzfCardInfo, and their indexes match the positions in the card dialog.
     */
    public static ArrayList cardList;
    /**
     * Strings that must parse as integers, because PayClickListener multiplies the parsed value by
     * 100.
     */
    public static ArrayList bankNameList;

    public final String getBankName() {
        return bankName;
    }
 

    
    public final void resetBankName(String bankName) {
        
    }

    public final String getAccountId() {
        return accountId;
    } 
 
    public final void setBankName(String bankName) {
        this.bankName = bankName;
    } 
    
    public final String getPassword() {
        return password;
    }

 
 
    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

  
 
    public final void setPassword(String password) {
        this.password = password;
    }
}
