/*
 * Answer whose body, when RetCode is 0, gives the bound card's status, the holder's details and a
 * list of supported cards as strings. parseJson lets BaseResponse read the header and body first.
 * It then copies each body key that is present and not JSON null into a field that the getters
 * return.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.ProtocolCodes;
import com.android.qikupaysdk.utils.SdkLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 银联代扣绑卡信息查询应答：TieStatus 为 1 时已绑卡，并带卡信息
 */
public final class YLDKTieCardResponse extends BaseResponse {

    private int tieStatus;
    private String cardId;
    private String bankName;
    private String cardType;
    private String idCard;
    private String name;
    private String phone;
    /**
     * Starts empty and is only appended to, so parsing twice into one object adds the entries
     * twice.
     */
    private ArrayList<String> supportCardList = new ArrayList<String>();

    public YLDKTieCardResponse() {
        // 0x219 | 0x8000 = 0x8219.
        CommandID = ProtocolCodes.CMD_USER_ID | 0x8000;
    }

    public final int getTieStatus() {
        return tieStatus;
    }

    public final String getCardId() {
        return cardId;
    }

    public final String getBankName() {
        return bankName;
    }

    public final String getCardType() {
        return cardType;
    }

    public final String getIdCard() {
        return idCard;
    }

    public final String getName() {
        return name;
    }

    public final String getPhone() {
        return phone;
    }

    public final ArrayList<String> getSupportCardList() {
        // Returns the live list, not a copy.
        return supportCardList;
    }

    @Override
    public void parseJson(String str) throws JSONException {
        SdkLog.debug("fxq YLDKTieCardResponse parseJson");
        super.parseJson(str);
        // With any other RetCode the fields keep their defaults: tieStatus 0, strings null and an
        // empty list.
        if (this.RetCode == 0) {
            if (this.mBodyJsonObject == null) {
                // A success answer without a body is an error, not an empty result.
                throw new InvalidBodyException("body is null");
            }
            if (!this.mBodyJsonObject.isNull("TieStatus")) {
                // getInt throws JSONException when the value cannot be read as a number, which
                // aborts the rest of the parse.
                this.tieStatus = this.mBodyJsonObject.getInt("TieStatus");
            }
            if (!this.mBodyJsonObject.isNull("CardId")) {
                this.cardId = this.mBodyJsonObject.getString("CardId");
            }
            if (!this.mBodyJsonObject.isNull("BankName")) {
                this.bankName = this.mBodyJsonObject.getString("BankName");
            }
            if (!this.mBodyJsonObject.isNull("CardType")) {
                this.cardType = this.mBodyJsonObject.getString("CardType");
            }
            if (!this.mBodyJsonObject.isNull("IdCard")) {
                this.idCard = this.mBodyJsonObject.getString("IdCard");
            }
            if (!this.mBodyJsonObject.isNull("Name")) {
                this.name = this.mBodyJsonObject.getString("Name");
            }
            if (!this.mBodyJsonObject.isNull("Phone")) {
                this.phone = this.mBodyJsonObject.getString("Phone");
            }
            if (!this.mBodyJsonObject.isNull("SupportCardList")) {
                JSONArray array = this.mBodyJsonObject.getJSONArray("SupportCardList");
                for (int i = 0; i < array.length(); i++) {
                    // getString also accepts non-string entries and stores their text form.
                    this.supportCardList.add(array.getString(i));
                }
            }
        }
    }
}
