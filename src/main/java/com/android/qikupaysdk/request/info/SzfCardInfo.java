package com.android.qikupaysdk.request.info;

import java.io.Serializable;

/**
 * One prepaid card type of the config answer ("pcId:pmId:cardName"), for the Shenzhoufu and
 * Gaoyang card screens. The card code (e.g. "CMJFK") is the pay method id.
 */
public final class SzfCardInfo implements Serializable {
    public String pcId;
    public String pmId;
    public String cardName;
    public String url;

    public String getPcId() {
        return this.pcId;
    }

    public String getPmId() {
        return this.pmId;
    }

    public String getName() {
        return this.cardName;
    }

    public String getUrl() {
        return this.url;
    }

    public String getCardCode() {
        return this.pmId;
    }

    public String getCardType() {
        return this.pmId;
    }

    @Override
    public String toString() {
        return "SzfCardInfo [pcId=" + pcId + ", pmId=" + pmId + ", cardName=" + cardName + "]";
    }
}
