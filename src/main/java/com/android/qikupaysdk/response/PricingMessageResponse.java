/*
 * Turns the pricing reply into fee, payment-type, account, activity and package lists plus many
 * scalar settings. parseJson runs the base parse, then, only when RetCode is 0, requires a body
 * and copies each present key into its field. Five private static helpers turn the JSON arrays
 * into lists of info objects and throw InvalidBodyException on a null array. Fields start at Java
 * defaults except cacheFlag and syncRespFlag, which start at 1, and a key missing from the reply
 * leaves its field as it was. After every parse, the whole state is written to the debug log
 * through toString.
 */
package com.android.qikupaysdk.response;

import java.util.ArrayList;

import com.android.qikupaysdk.request.info.FeeInfo;
import com.android.qikupaysdk.request.info.MessageInfo;
import com.android.qikupaysdk.request.info.PackageInfo2;
import com.android.qikupaysdk.request.info.PayAccount;
import com.android.qikupaysdk.request.info.PaymentDetail;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费信息
 */
public final class PricingMessageResponse extends BaseResponse {
	// 计费类型
	private int feeType;
	// 赠送次数
	private int freeuseCount;
	// 到期时间
	private String endTime;
	// 提示信息
	private String tips;
	// 交易ID
	private String transId;
	// CP名称
	private String cpName;
	// 商品名称
	private String waresName;
	// 计费点名称
	private String chargePointName;
	// 费用信息列表
	private ArrayList feeinfoList;
	// 支付方式列表
    private ArrayList paytypeList;
	// 帐户信息列表
	private ArrayList accountList;
	// 优惠信息列表
	private ArrayList activityList;
	// 套餐列表
	private ArrayList pkgList;
	// 应用key
	private String appRespKey;
	// 应用modlus
	private String appModKey;
	// CP服务号码
	private String cpServiceNo;
	// CP服务邮箱地址
	private String cpServiceEmail;
	// CP服务时间
	private String cpServiceTime;
	// CP帮助信息
	private String cpHelpInfo;
	// 套餐个数
	private int pkgNum;
    //CP ID
    private String cpid;
    //第三方用户ID
    private String appUserId;
	// 缓存标志
	private int cacheFlag = 1;

	// 同步响应标志
	private int syncRespFlag = 1;
	    
    //支付宝提示次数
    public int alipayWhAlertTimes;
    
    //支付宝提示间隔时间
    public int alipayWhIntervalTime;
    
    
    //混合支付模式
    private String mixPayMode ;
    
    
    
    //最近一次的支付方式
    private String lastestPayWay;

    //直接支付类型
    private int directPayType;
    
	/**
	 * Returns the MixPayMode string as received, or null if the reply lacked it or parseJson has
	 * not run.
	 */
	public final String getMixPayMode() {
		return mixPayMode;
	}

	/**
	 * Overwrites the parsed value; a later parseJson with MixPayMode present replaces it again.
	 */
	public final void setMixPayMode(String mixPayMode) {
		this.mixPayMode = mixPayMode;
	}

	/**
	 * Returns the LastestPayWay string from the reply, or null when it was absent.
	 */
	public final String getLastestPayWay() {
		return lastestPayWay;
	}

	/**
	 * Replaces the ChargePointName read from the reply; getChargePointName and toString then
	 * report the new value until another parse supplies the key.
	 */
	public final void setChargePointName(String chargePointName) {
		this.chargePointName = chargePointName;
	}
	
	/**
	 * Fixes the command id to 33026 for every instance.
	 */
	public PricingMessageResponse() {
		this.CommandID = 33026;
	}


	/**
	 * Returns DirectPayType, or 0 when the reply carried none.
	 */
	public final int getDirectPayType() {
		return directPayType;
	}

    public final String getCpid() {
        return cpid;
    }

    public final String getAppUserId() {
        return appUserId;
    }

	/**
	 * Returns TransID from the reply, or null until a successful parse supplies it.
	 */
	public final String getTransId() {
		return transId;
	}

	/**
	 * Returns the CpName value from the reply; no separate app-name field exists.
	 */
	public final String getAppName() {
		return cpName;
	}

	public final String getWaresName() {
		return waresName;
	}

	public final String getChargePointName() {
		return chargePointName;
	}

	/**
	 * Returns the list built by parseFeeInfoList, whose elements are all FeeInfo, or null when the
	 * reply had no FeeinfoList key. The field reference itself is returned, so a caller's changes
	 * show up in toString.
	 */
	public final ArrayList<FeeInfo> getFeeinfoList() {
		return feeinfoList;
	}

    /**
     * Elements are PaymentDetail objects filled by PaymentDetail.fromJson; the result is null when
     * PaytypeList was absent.
     */
    public final ArrayList<PaymentDetail> getPaytypeList(){
        return paytypeList;
    }
	
	/**
	 * Builds one FeeInfo per array element, in array order. An empty array gives an empty list,
	 * and an element that is not a JSON object makes getJSONObject throw JSONException, which ends
	 * the whole parse.
	 */
	private static ArrayList parseFeeInfoList(JSONArray array) throws JSONException {
		if(array == null) {
			throw new InvalidBodyException("JSONArray is null");
		}
		ArrayList feeinfoList = new ArrayList();
		int size = array.length();
		for(int i = 0; i < size; i++) {
			FeeInfo feeInfo = new FeeInfo();
			JSONObject jsonObject = array.getJSONObject(i);
			if(jsonObject == null) {
				throw new InvalidBodyException("JSONObject is null");
			}
			if(!jsonObject.isNull("FeeID")) {
				feeInfo.feeId = jsonObject.getString("FeeID");
			}
			if(!jsonObject.isNull("FeeUrl")) {
				feeInfo.feeUrl = jsonObject.getString("FeeUrl");
			}
			if(!jsonObject.isNull("FeeTip")) {
				feeInfo.feeTip = jsonObject.getString("FeeTip");
			}
			if(!jsonObject.isNull("FeeType")) {
				feeInfo.feeType = jsonObject.getInt("FeeType");
			}
			// A missing or null Price is stored as -1 rather than left at the default, so it
			// differs from a real price of 0; for example, {"FeeID":"f1"} yields feeId f1 and
			// price -1.
			if(!jsonObject.isNull("Price")) {
				feeInfo.price = jsonObject.getInt("Price");
			} else{
			    feeInfo.price = -1;
			}
			// Count and Unit are set only when present; otherwise they keep FeeInfo's initial
			// values.
			if(!jsonObject.isNull("Count")) {
				feeInfo.count = jsonObject.getInt("Count");
			}
			if(!jsonObject.isNull("Unit")) {
				feeInfo.unit = jsonObject.getInt("Unit");
			}
			// Every element adds one entry, so the list length equals the array length.
			feeinfoList.add(feeInfo);
		}
		return feeinfoList;
	}

    /**
     * Maps each element to a MessageInfo with its Title and Detail, keeping array order; missing
     * keys leave those fields unset.
     */
    private static ArrayList parseActivityList(JSONArray array) throws JSONException {
        if(array == null) {
            throw new InvalidBodyException("JSONArray is null");
        }
        ArrayList activityList = new ArrayList();
        int size = array.length();
        for(int i = 0; i < size; i++) {
            MessageInfo activity = new MessageInfo();
            JSONObject jsonObject = array.getJSONObject(i);
            if(jsonObject == null) {
                throw new InvalidBodyException("JSONObject is null");
            }
            if(!jsonObject.isNull("Title")) {
                activity.title = jsonObject.getString("Title");
            }
            if(!jsonObject.isNull("Detail")) {
                activity.detail = jsonObject.getString("Detail");
            }
            activityList.add(activity);
        }
        return activityList;
    }

	/**
	 * Each element goes to PaymentDetail.fromJson; no per-key checks happen here, so what counts
	 * as required is decided by that method.
	 */
	private static ArrayList parsePaytypeList(JSONArray array) throws JSONException {
		if(array == null) {
			throw new InvalidBodyException("JSONArray is null");
		}
		ArrayList paytypeList = new ArrayList();
		int size = array.length();
		for(int i = 0; i < size; i++) {
			PaymentDetail payInfo = new PaymentDetail();
			payInfo.fromJson(array.getJSONObject(i));
			paytypeList.add(payInfo);
		}
		return paytypeList;
	}

    
    /**
     * Builds PayAccount entries with AccountID, Status and AccountDesc as strings and AccountType
     * and Amount as ints, each only when present. An AccountType or Amount that getInt can't
     * convert throws JSONException.
     */
    private static ArrayList parseAccountList(JSONArray array) throws JSONException {
        if(array == null) {
            throw new InvalidBodyException("JSONArray is null");
        }
        ArrayList accountList = new ArrayList();
        int size = array.length();
        for(int i = 0; i < size; i++) {
            PayAccount account = new PayAccount();
            JSONObject jsonObject = array.getJSONObject(i);
            if(jsonObject == null) {
                throw new InvalidBodyException("JSONObject is null");
            }
            if(!jsonObject.isNull("AccountID")) {
                account.accountId = jsonObject.getString("AccountID");
            }
            if(!jsonObject.isNull("Status")) {
                account.status = jsonObject.getString("Status");
            }
            if(!jsonObject.isNull("AccountDesc")) {
                account.accountDesc = jsonObject.getString("AccountDesc");
            }
            if(!jsonObject.isNull("AccountType")) {
                account.accountType = jsonObject.getInt("AccountType");
            }
            if(!jsonObject.isNull("Amount")) {
                account.amount = jsonObject.getInt("Amount");
            }
            accountList.add(account);
        }
        return accountList;
    }

	/**
	 * Builds PackageInfo2 entries from PkgID, PkgName and PkgDetail, in array order.
	 */
	private static ArrayList parsePkgList(JSONArray array) throws JSONException {
		if(array == null) {
			throw new InvalidBodyException("JSONArray is null");
		}
		ArrayList pkgList = new ArrayList();
		int size = array.length();
		for(int i = 0; i < size; i++) {
			PackageInfo2 pkgInfo = new PackageInfo2();
			JSONObject jsonObject = array.getJSONObject(i);
			if(jsonObject == null) {
				throw new InvalidBodyException("JSONObject is null");
			}
			if(!jsonObject.isNull("PkgID")) {
				pkgInfo.pkgId = jsonObject.getString("PkgID");
			}
			if(!jsonObject.isNull("PkgName")) {
				pkgInfo.pkgName = jsonObject.getString("PkgName");
			}
			if(!jsonObject.isNull("PkgDetail")) {
				pkgInfo.pkgDetail = jsonObject.getString("PkgDetail");
			}
			pkgList.add(pkgInfo);
		}
		return pkgList;
	}

	/**
	 * The base parse runs first, and RetCode and mBodyJsonObject are read only after it. Scalar
	 * keys are guarded with isNull and list keys with has.
	 */
	@Override
	public void parseJson(String str) throws JSONException {
	    SdkLog.debug("fxq PricingMessageResponse parseJson = " + str);
		super.parseJson(str);
		// On a non-zero RetCode nothing below runs, so every field keeps its prior value and only
		// the debug log line is written.
		if(this.RetCode == 0) {
			if(this.mBodyJsonObject == null) {
				throw new InvalidBodyException("body is null");
			}
			// Each scalar read follows one rule: an absent or JSON-null key leaves the field
			// unchanged. A value that can't be read as the requested type throws JSONException,
			// which aborts the parse with the earlier fields already set.
			if(!this.mBodyJsonObject.isNull("FeeType")) {
				this.feeType = this.mBodyJsonObject.getInt("FeeType");
			}
			if(!this.mBodyJsonObject.isNull("FreeuseCount")) {
				this.freeuseCount = this.mBodyJsonObject.getInt("FreeuseCount");
			}
			if(!this.mBodyJsonObject.isNull("EndTime")) {
				this.endTime = this.mBodyJsonObject.getString("EndTime");
			}
			if(!this.mBodyJsonObject.isNull("Tips")) {
				this.tips = this.mBodyJsonObject.getString("Tips");
			}
			if(!this.mBodyJsonObject.isNull("TransID")) {
				this.transId = this.mBodyJsonObject.getString("TransID");
			}
			if(!this.mBodyJsonObject.isNull("CpName")) {
				this.cpName = this.mBodyJsonObject.getString("CpName");
			}
			if(!this.mBodyJsonObject.isNull("WaresName")) {
				this.waresName = this.mBodyJsonObject.getString("WaresName");
			}
			if(!this.mBodyJsonObject.isNull("ChargePointName")) {
				this.chargePointName = this.mBodyJsonObject.getString("ChargePointName");
			}
			if(!this.mBodyJsonObject.isNull("Realprice")){
				this.mBodyJsonObject.getString("Realprice");
			}
            if(!this.mBodyJsonObject.isNull("Cpid")) {
                this.cpid = this.mBodyJsonObject.getString("Cpid");
            }
            if(!this.mBodyJsonObject.isNull("Appuserid")) {
                this.appUserId = this.mBodyJsonObject.getString("Appuserid");
            }
            
            if(!this.mBodyJsonObject.isNull("MixPayMode")) {
                this.mixPayMode = this.mBodyJsonObject.getString("MixPayMode");
            }
            
            if(!this.mBodyJsonObject.isNull("LastestPayWay")) {
                this.lastestPayWay = this.mBodyJsonObject.getString("LastestPayWay");
            }
            
            if(!this.mBodyJsonObject.isNull("DirectPayType")) {
            	this.directPayType = this.mBodyJsonObject.getInt("DirectPayType");
            }
            
            // AlipaywhAlertTimes and AlipaywhIntervalTime go into public fields that have no
            // getters; absent keys leave them at 0.
            if(!this.mBodyJsonObject.isNull("AlipaywhAlertTimes")) {
            	this.alipayWhAlertTimes = this.mBodyJsonObject.getInt("AlipaywhAlertTimes");
            }  
            
            
            if(!this.mBodyJsonObject.isNull("AlipaywhIntervalTime")) {
            	this.alipayWhIntervalTime = this.mBodyJsonObject.getInt("AlipaywhIntervalTime");
            }
            
            // Lists use has rather than isNull. An absent key leaves the list null, but a key
            // present with a JSON null or a non-array value makes getJSONArray throw
            // JSONException.
            if (mBodyJsonObject.has("FeeinfoList")) {
                feeinfoList = parseFeeInfoList(mBodyJsonObject.getJSONArray("FeeinfoList"));
            }
            
            if(!this.mBodyJsonObject.isNull("PaytypeNum")) {
            	this.mBodyJsonObject.getInt("PaytypeNum");
            }
            
            if(this.mBodyJsonObject.has("PaytypeList")){
           	   this.paytypeList = parsePaytypeList(this.mBodyJsonObject.getJSONArray("PaytypeList"));
           }
            
            if(!this.mBodyJsonObject.isNull("ActivityNum")) {
            	this.mBodyJsonObject.getInt("ActivityNum");
            }
            
            // An empty ActivityList array yields an empty list, not null.
            if (mBodyJsonObject.has("ActivityList")) {
                activityList = parseActivityList(mBodyJsonObject.getJSONArray("ActivityList"));
            }

            if(!this.mBodyJsonObject.isNull("AccountNum")) {
            	this.mBodyJsonObject.getInt("AccountNum");
            }
	           
            if(this.mBodyJsonObject.has("AccountList")){
            	this.accountList = parseAccountList(this.mBodyJsonObject.getJSONArray("AccountList"));
            }

            if(!this.mBodyJsonObject.isNull("AppRespKey")) {
                this.appRespKey = this.mBodyJsonObject.getString("AppRespKey");
            }
            if(!this.mBodyJsonObject.isNull("AppModKey")) {
                this.appModKey = this.mBodyJsonObject.getString("AppModKey");
            }
            if(!this.mBodyJsonObject.isNull("ExCpId")) {
                this.mBodyJsonObject.getString("ExCpId");
            }

            // CacheFlag and SyncRespFlag start at 1, so a reply without them reads as 1, not 0.
            if(!mBodyJsonObject.isNull("CacheFlag")) {
                this.cacheFlag = mBodyJsonObject.getInt("CacheFlag");
            }
            if(!mBodyJsonObject.isNull("SyncRespFlag")) {
                this.syncRespFlag = mBodyJsonObject.getInt("SyncRespFlag");
            }
            if(!this.mBodyJsonObject.isNull("CpServiceNo")) {
                this.cpServiceNo = this.mBodyJsonObject.getString("CpServiceNo");
            }
            if(!this.mBodyJsonObject.isNull("CpServiceEmail")) {
                this.cpServiceEmail = this.mBodyJsonObject.getString("CpServiceEmail");
            }
            if(!this.mBodyJsonObject.isNull("CpServiceTime")) {
                this.cpServiceTime = this.mBodyJsonObject.getString("CpServiceTime");
            }
            if(!this.mBodyJsonObject.isNull("CpHelpInfo")) {
                this.cpHelpInfo = this.mBodyJsonObject.getString("CpHelpInfo");
            }
            // PkgNum is stored as sent and is not compared with the PkgList length.
            if(!this.mBodyJsonObject.isNull("PkgNum")) {
                this.pkgNum = this.mBodyJsonObject.getInt("PkgNum");
            }
            if(this.mBodyJsonObject.has("PkgList")){
           	   this.pkgList = parsePkgList(this.mBodyJsonObject.getJSONArray("PkgList"));
           }            
		}
		// Runs for every reply, successful or not, and logs the state built so far.
		SdkLog.debug(this.toString());
	}
	/**
	 * Joins the fields into one string of space-prefixed "Key:value" pairs, with lists rendered by
	 * ToolUtils.listToString. Null fields print as "null", for example " Tips:null".
	 * DirectPayType, Cpid, Appuserid and the two alipay values are not included.
	 */
	@Override
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(" FeeType:"+feeType);
		sBuilder.append(" FreeuseCount:"+freeuseCount);
		sBuilder.append(" EndTime:"+endTime);
		sBuilder.append(" Tips:"+tips);
		sBuilder.append(" TransID:"+transId);
		sBuilder.append(" CpName:"+cpName);
		sBuilder.append(" WaresName:"+waresName);
		sBuilder.append(" ChargePointName:"+chargePointName);
		sBuilder.append(" FeeinfoList:"+ToolUtils.listToString(feeinfoList));
		sBuilder.append(" PaytypeList:"+ToolUtils.listToString(paytypeList));
		sBuilder.append(" AccountList:"+ToolUtils.listToString(accountList));
		sBuilder.append(" ActivityList:"+ToolUtils.listToString(activityList));
		sBuilder.append(" PkgList:"+ToolUtils.listToString(pkgList));
		sBuilder.append(" AppRespKey:"+appRespKey);
		sBuilder.append(" AppModKey:"+appModKey);
		sBuilder.append(" CacheFlag:"+cacheFlag);
		sBuilder.append(" SyncRespFlag:"+syncRespFlag);
		sBuilder.append(" CpServiceNo:"+cpServiceNo);
		sBuilder.append(" CpServiceEmail:"+cpServiceEmail);
		sBuilder.append(" CpServiceTime:"+cpServiceTime);
		sBuilder.append(" CpHelpInfo:"+cpHelpInfo);
		sBuilder.append(" PkgNum:"+pkgNum);
		sBuilder.append(" MixPayMode:"+mixPayMode);
		sBuilder.append(" LastestPayWay:" + lastestPayWay);
		return sBuilder.toString();
	}
}
