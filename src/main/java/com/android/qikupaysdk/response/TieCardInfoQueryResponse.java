/*
 * Parses the bound-card query reply into a list of BankCard objects. parseJson logs the raw text,
 * runs the base parse and, on RetCode 0, requires a body. If CardList is present, the static
 * helper turns each array element into a BankCard. cardList stays null when the key is absent, and
 * getCardList returns that same list reference.
 */
package com.android.qikupaysdk.response;

import com.android.qikupaysdk.CommandIds;
import com.android.qikupaysdk.request.info.BankCard;
import com.android.qikupaysdk.utils.SdkLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡信息查询响应
 */
public final class TieCardInfoQueryResponse extends BaseResponse {
    //绑定卡列表
   private ArrayList cardList;

    public TieCardInfoQueryResponse() {
        this.CommandID = CommandIds.TIE_CARD_INFO_QUERY;
    }

	public final ArrayList getCardList() {
		return cardList;
	}
	
	/**
	 * Fills one BankCard per element, in array order, from the string keys BindId, Card_Top,
	 * Card_Last, Card_Name, Phone and MerchantAccount plus the int BindValidthru, each only when
	 * present. An empty array gives an empty list.
	 */
	private static ArrayList parseCardList(JSONArray array) throws JSONException {
		if(array == null) {
			throw new InvalidBodyException("JSONArray is null");
		}
		ArrayList cardList = new ArrayList();
		int size = array.length();
		for(int i = 0; i < size; i++) {
			BankCard cardInfo = new BankCard();
			JSONObject jsonObject = array.getJSONObject(i);
			if(jsonObject == null) {
				throw new InvalidBodyException("JSONObject is null");
			}
			if(!jsonObject.isNull("BindId")) {
				cardInfo.bindId = jsonObject.getString("BindId");
			}
			if(!jsonObject.isNull("Card_Top")) {
				cardInfo.cardTop = jsonObject.getString("Card_Top");
			}
			if(!jsonObject.isNull("Card_Last")) {
				cardInfo.cardLast = jsonObject.getString("Card_Last");
			}
			if(!jsonObject.isNull("Card_Name")) {
				cardInfo.cardName = jsonObject.getString("Card_Name");
			}
			// A BindValidthru value that getInt can't convert throws JSONException, which discards
			// the partly built list and leaves cardList as it was.
			if(!jsonObject.isNull("BindValidthru")) {
				cardInfo.bindValidThru = jsonObject.getInt("BindValidthru");
			}
			
			if(!jsonObject.isNull("Phone")) {
			    cardInfo.phone = jsonObject.getString("Phone");
            }
			
			if(!jsonObject.isNull("MerchantAccount")) {
                cardInfo.merchantAccount = jsonObject.getString("MerchantAccount");
            }
			
			cardList.add(cardInfo);
		}
		return cardList;
	}

	@Override
	public void parseJson(String str) throws JSONException {
		SdkLog.debug("fxq TieCardInfoQueryResponse parseJson = " + str);
		super.parseJson(str);
		if (this.RetCode == 0) {
			if(this.mBodyJsonObject == null) {
				throw new InvalidBodyException("body is null");
			}
			if (!this.mBodyJsonObject.isNull("TieCardInfoListNum")) {
				this.mBodyJsonObject.getInt("TieCardInfoListNum");
			}
			// has is true even for a JSON null value, and in that case getJSONArray throws
			// JSONException.
			if(this.mBodyJsonObject.has("CardList")) {
				this.cardList = parseCardList(this.mBodyJsonObject.getJSONArray("CardList"));
			}
		}
	}
}
