/*
 * Turns a tap on a payment-type row into a filled-in request object for that payment channel, then
 * signals a handler to send it. onClick compares the row's pay account with the
 * BegSessionMessageRequest2 pay-type constants. In the first matching branch it builds a new
 * request and stores it in the matching field of the shared PayTypeItem. Amounts and ids come from
 * the pricing response and fee schema held on the item and from the static session object
 * BegSessionMessageRequest2.instance. The static SdkConfig.payStatus then replaces them for
 * recharge and activity flows. Only after that does it post an empty message whose what value is
 * the pay account.
 */
package com.android.qikupaysdk.ui;

import static com.android.qikupaysdk.SdkConfig.loadingStatus;
import static com.android.qikupaysdk.SdkConfig.payStatus;
import static com.android.qikupaysdk.request.BegSessionMessageRequest2.instance;

import android.view.View;

import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.request.ActivityPayRequest;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.CoinPayRequest;
import com.android.qikupaysdk.request.FullPayRequest;
import com.android.qikupaysdk.request.PayMessageRequest;
import com.android.qikupaysdk.request.PayOrderRequest;
import com.android.qikupaysdk.request.PayRequest;
import com.android.qikupaysdk.request.PrepayOrderRequest;
import com.android.qikupaysdk.request.info.CouponDetail;
import com.android.qikupaysdk.request.info.GoodsInfo;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

/**
 * One listener is created per payment row. It keeps no state of its own and works only through the
 * PayTypeItem it was given, whose request fields it overwrites on every click.
 */
class PayTypeClickListener implements View.OnClickListener {
	/**
	 * Serves as both input and output: a click reads myPaytypeSchema, myFeeinfoSchema,
	 * myPricingMessageResponse and mCustomResourceMgmt from it, writes the built request into one
	 * of its request fields, and then uses its sendRequestHandler.
	 */
	final PayTypeItem payTypeItem;

	/**
	 * The item must already hold its schema, fee info, pricing response, resource manager and
	 * handler before a click arrives, because onClick reads them directly.
	 */
	PayTypeClickListener(PayTypeItem payTypeItem) {
		this.payTypeItem = payTypeItem;
	}

	/**
	 * Branches are tested in order and only the first whose constant equals the row's pay account
	 * runs; if none matches, no request field is touched but the handler message is still posted
	 * at the end. Most branches run the same steps in order: base ids, the price-difference
	 * amount, account fields, payStatus overrides, activity fields, then a debug fee override.
	 * Because of that order, a later step wins for any field that two steps both set.
	 */
	@Override
	public void onClick(View v) {
		// Web online-mobile payment. It shares the omRequest field with BegSessionMessageRequest2.payType51, so
		// whichever of the two ran last owns it.
		if (payTypeItem.myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType1) {
			// A new PayRequest on each click means nothing from an earlier click carries over; any
			// field not assigned below keeps the value the PayRequest constructor gives it.
			payTypeItem.omRequest = new PayRequest();

			// transId comes from the pricing response on both paths. feeId is copied only when the
			// schema has one, so a null schema feeId leaves the request's feeId at its constructed
			// value.
			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.omRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.omRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.omRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.isReserved()) {
				// Example: joinPermission 500 and entrance 300 give a diff of 200, so fee and
				// denomination become 200. With entrance 600 the diff is -100 and both fields keep
				// their constructed values.
				int diff = instance.getJoinPermission() - instance.getEntrance();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.omRequest.fee = diff;
					payTypeItem.omRequest.denomination = diff;
				}
			} else {
				// Without the reserved flag, the session's full joinPermission value is used as
				// the amount, with nothing subtracted.
				payTypeItem.omRequest.fee = instance.getJoinPermission();
				payTypeItem.omRequest.denomination = instance.getJoinPermission();
			}
			// The description joins the app name and ware name with one space; for example "Game"
			// and "Gold pack" give "Game Gold pack". payStatus 1, 2, 4, 5 and 7 below replace it
			// with a resource text.
			payTypeItem.omRequest.orderDesc = payTypeItem.myPricingMessageResponse.getAppName() + " "
					+ payTypeItem.myPricingMessageResponse.getWaresName();
			payTypeItem.omRequest.payAccount = payTypeItem.myPaytypeSchema.getPayAccount();
			// The session's transId goes into appUserId and its orderId into cpid. Every branch in
			// this method copies them this way, so keep the pairing when editing any one of them.
			payTypeItem.omRequest.appUserId = instance.getTransId();
			payTypeItem.omRequest.cpid = instance.getOrderId();
			// This realPrice holds only until the payStatus chain runs; statuses 1, 2, 4, 5 and 7
			// each assign their own realPrice.
			payTypeItem.omRequest.realPrice = instance.getRealPrice();
			// BegSessionMessageRequest2.instance here is the same object as the statically
			// imported instance used on the other lines; its tradeNo becomes oldPayTransId.
			payTypeItem.omRequest.oldPayTransId = BegSessionMessageRequest2.instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem", "QiKuConstants.payTag =" + payStatus);
			// payStatus picks a set of overrides. Any other value, such as 0 or 3, keeps all the
			// base values set above. Statuses 1, 4, 5 and 7 clear feeId and set entrance to 3, 1,
			// 2 and 5 respectively. Status 2 keeps feeId and sets neither entrance nor
			// chargeAmount.
			if (payStatus == 1) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.entrance = 3;
				// loadingStatus is used as the index of the chosen entry in CouponDetail.items, so
				// it must point at an existing CouponDetail. That entry's charge amount fills fee,
				// denomination, chargeAmount and realPrice; an entry with charge amount 1000 sets
				// all four to 1000.
				payTypeItem.omRequest.fee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.omRequest.denomination = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				// The coinCharge text from the resource manager replaces the app-and-ware
				// description for this recharge flow.
				payTypeItem.omRequest.orderDesc  = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.omRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.omRequest.realPrice = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();

			} else if (payStatus == 2) {
				payTypeItem.omRequest.orderDesc  = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				// In status 2 the session's payAccount value, not its price, is the amount used
				// for fee, denomination and realPrice; the request's own payAccount field keeps
				// the schema value set above.
				payTypeItem.omRequest.fee = instance.getPayAccount();
				payTypeItem.omRequest.denomination = instance.getPayAccount();
				payTypeItem.omRequest.realPrice = instance.getPayAccount();
			} else if (payStatus == 4) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.entrance = 1;
				// Status 4 uses the session price for every amount. Its set differs from statuses
				// 5 and 7 only in its entrance code and in skipping the activity fields filled
				// after this chain.
				payTypeItem.omRequest.fee = instance.getPrice();
				payTypeItem.omRequest.denomination = instance.getPrice();
				payTypeItem.omRequest.orderDesc  = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.omRequest.chargeAmount = instance.getPrice();
				payTypeItem.omRequest.realPrice = instance.getPrice();
			} else if (payStatus == 5) {
				payTypeItem.omRequest.feeId = null;
				// Status 5 matches status 4 except for entrance 2 and the activity fields filled
				// after this chain.
				payTypeItem.omRequest.entrance = 2;
				payTypeItem.omRequest.fee = instance.getPrice();
				payTypeItem.omRequest.denomination = instance.getPrice();
				payTypeItem.omRequest.orderDesc =payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.omRequest.chargeAmount = instance.getPrice();
				payTypeItem.omRequest.realPrice = instance.getPrice();
			} else if (payStatus == 7) {
				payTypeItem.omRequest.feeId = null;
				// Status 7 matches status 5 except for entrance 5.
				payTypeItem.omRequest.entrance = 5;
				payTypeItem.omRequest.fee = instance.getPrice();
				payTypeItem.omRequest.denomination = instance.getPrice();
				payTypeItem.omRequest.orderDesc =payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.omRequest.chargeAmount = instance.getPrice();
				payTypeItem.omRequest.realPrice = instance.getPrice();
			}

			// For statuses 5 and 7 the activity id is parsed from the session's extraInfo as a
			// decimal int, so "42" gives 42. A null or non-numeric extraInfo throws
			// NumberFormatException out of onClick, and then no message is posted. In debug mode
			// any other status takes the count of the first GoodsInfo entry instead, which needs
			// GoodsInfo.items to be non-empty.
			if ((payStatus == 5) || (payStatus == 7)) {
				payTypeItem.omRequest.joinPermission = 1;
				payTypeItem.omRequest.activityId = Integer.parseInt(BegSessionMessageRequest2.instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.omRequest.joinPermission = 1;
				payTypeItem.omRequest.activityId = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.omRequest.entrance = 4;
			}

		}
		else if (payTypeItem.myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType15) {
			// Coin web payment. This branch ends by publishing its request through
			// CoinPayRequest.instance.
			payTypeItem.oybmRequest = new CoinPayRequest();

			// Same base id rule as the online-mobile branch: transId from the pricing response on
			// both paths, feeId only when the schema supplies one.
			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.oybmRequest.transId=payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.oybmRequest.transId=payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.oybmRequest.feeId=payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.isReserved()) {
				// The reserved price difference works the same way here: 800 minus 500 gives a fee
				// and denomination of 300, while a zero or negative difference leaves both unset.
				int diff = instance.getJoinPermission() - instance.getEntrance();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.oybmRequest.fee = diff;
					payTypeItem.oybmRequest.denomination = diff;
				}
			} else {
				payTypeItem.oybmRequest.fee = instance.getJoinPermission();
				payTypeItem.oybmRequest.denomination = instance.getJoinPermission();
			}
			// The coin request starts with the app name, a space and the ware name as its
			// description; statuses 1, 2, 4, 5 and 7 replace it.
			payTypeItem.oybmRequest.orderDesc = payTypeItem.myPricingMessageResponse.getAppName() + " "
					+ payTypeItem.myPricingMessageResponse.getWaresName();
			payTypeItem.oybmRequest.payAccount=payTypeItem.myPaytypeSchema.getPayAccount();
			payTypeItem.oybmRequest.appUserId= instance.getTransId();
			payTypeItem.oybmRequest.cpid = instance.getOrderId();
			payTypeItem.oybmRequest.realPrice =instance.getRealPrice();
			payTypeItem.oybmRequest.oldPayTransId = instance.getTradeNo();
			// These override sets match the online-mobile branch value for value, so a change to
			// one flow's amounts or entrance code would need repeating in every branch to keep the
			// channels consistent.
			if (payStatus == 1) {
				payTypeItem.oybmRequest.feeId = null;
				payTypeItem.oybmRequest.entrance = 3;
				// Each line repeats the lookup at loadingStatus. They all read the same entry's
				// amount as long as CouponDetail.items and loadingStatus stay unchanged during the
				// click.
				payTypeItem.oybmRequest.fee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oybmRequest.denomination = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oybmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.oybmRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oybmRequest.realPrice = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
			} else if (payStatus == 2) {
				payTypeItem.oybmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				// Status 2 here also takes its amount from the session's getPayAccount while
				// leaving feeId as copied from the schema.
				payTypeItem.oybmRequest.fee = instance.getPayAccount();
				payTypeItem.oybmRequest.denomination = instance.getPayAccount();
				payTypeItem.oybmRequest.realPrice = instance.getPayAccount();
			} else if (payStatus == 4) {
				payTypeItem.oybmRequest.feeId=null;
				payTypeItem.oybmRequest.entrance = 1;
				payTypeItem.oybmRequest.fee = instance.getPrice();
				payTypeItem.oybmRequest.denomination = instance.getPrice();
				payTypeItem.oybmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oybmRequest.chargeAmount = instance.getPrice();
				payTypeItem.oybmRequest.realPrice = instance.getPrice();
			} else if (payStatus == 5) {
				payTypeItem.oybmRequest.feeId = null;
				// Entrance 2 marks status 5 in this branch as in every other branch that handles
				// payStatus.
				payTypeItem.oybmRequest.entrance = 2;
				payTypeItem.oybmRequest.fee = instance.getPrice();
				payTypeItem.oybmRequest.denomination = instance.getPrice();
				payTypeItem.oybmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oybmRequest.chargeAmount = instance.getPrice();
				payTypeItem.oybmRequest.realPrice = instance.getPrice();
			} else if (payStatus == 7) {
				payTypeItem.oybmRequest.feeId = null;
				payTypeItem.oybmRequest.entrance = 5;
				payTypeItem.oybmRequest.fee = instance.getPrice();
				payTypeItem.oybmRequest.denomination = instance.getPrice();
				payTypeItem.oybmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oybmRequest.chargeAmount = instance.getPrice();
				payTypeItem.oybmRequest.realPrice = instance.getPrice();
			}

			// Activity fields are set after the status chain. The parse can throw before
			// CoinPayRequest.instance is assigned below, so on a failed parse the static field
			// keeps whatever it held before.
			if ((payStatus == 5) || (payStatus == 7)) {
				payTypeItem.oybmRequest.joinPermission = 1;
				payTypeItem.oybmRequest.activityId = Integer.parseInt(BegSessionMessageRequest2.instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.oybmRequest.joinPermission = 1;
				payTypeItem.oybmRequest.activityId = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.oybmRequest.entrance = 4;
			}

			// With debug mode on and ToolUtils reporting its test file present, fee is forced to 1
			// as the last write. This overrides the difference, full-price and payStatus amounts,
			// while denomination, chargeAmount and realPrice keep their values.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.oybmRequest.fee= 1;
			}
			// The static current field is set only after every field is filled, so readers of
			// CoinPayRequest.instance see the finished request.
			CoinPayRequest.instance = payTypeItem.oybmRequest;
		}
		else if (payTypeItem.myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType52) {
			// The PayOrderRequest built here ends up in both the item's oyldkRequest field and the
			// static PayOrderRequest.instance. It describes the order through bodyMessage rather
			// than orderDesc.
			payTypeItem.oyldkRequest = new PayOrderRequest();

			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.oyldkRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.oyldkRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.oyldkRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.isReserved()) {
				// Example: joinPermission 100 and entrance 100 give a diff of 0, which is not
				// above zero, so fee and denomination stay at their constructed values.
				int diff = instance.getJoinPermission()
						- instance.getEntrance();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.oyldkRequest.fee = diff;
					payTypeItem.oyldkRequest.denomination = diff;
				}
			} else {
				// A request that is not reserved carries the full joinPermission as both fee and
				// denomination.
				payTypeItem.oyldkRequest.fee = instance
						.getJoinPermission();
				payTypeItem.oyldkRequest.denomination = instance
						.getJoinPermission();
			}
			// bodyMessage starts as the ware name alone, without the app name used by the
			// orderDesc branches; the status chain below may replace it with coinCharge or
			// chargeAndPay text.
			payTypeItem.oyldkRequest.bodyMessage = payTypeItem.myPricingMessageResponse.getWaresName();
			// clientIp is filled only on this branch and the BegSessionMessageRequest2.payType103 branch.
			payTypeItem.oyldkRequest.spbillCreateIp = ToolUtils.getLocalIpAddress();
			payTypeItem.oyldkRequest.payAccount = payTypeItem.myPaytypeSchema.getPayAccount();
			payTypeItem.oyldkRequest.appUserId = instance.getTransId();
			payTypeItem.oyldkRequest.cpid= instance.getOrderId();
			payTypeItem.oyldkRequest.realPrice = instance.getRealPrice();
			payTypeItem.oyldkRequest.oldPayTransId =instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem", "QiKuConstants.payTag =" + payStatus);
			// The status chain gives the same amounts and entrance codes as the other branches,
			// but writes its resource text into bodyMessage.
			if (payStatus == 1) {
				payTypeItem.oyldkRequest.feeId = null;
				payTypeItem.oyldkRequest.entrance = 3;
				payTypeItem.oyldkRequest.bodyMessage = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				// The coupon entry at loadingStatus supplies every amount for status 1, exactly as
				// in the orderDesc branches.
				payTypeItem.oyldkRequest.fee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oyldkRequest.denomination = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oyldkRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oyldkRequest.realPrice = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
			} else if (payStatus == 2) {
				payTypeItem.oyldkRequest.bodyMessage = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.oyldkRequest.fee = instance.getPayAccount();
				payTypeItem.oyldkRequest.denomination = instance.getPayAccount();
				payTypeItem.oyldkRequest.realPrice = instance.getPayAccount();
			} else if (payStatus == 4) {
				payTypeItem.oyldkRequest.feeId = null;
				payTypeItem.oyldkRequest.entrance = 1;
				payTypeItem.oyldkRequest.fee = instance.getPrice();
				payTypeItem.oyldkRequest.bodyMessage = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oyldkRequest.denomination = instance.getPrice();
				payTypeItem.oyldkRequest.chargeAmount = instance.getPrice();
				payTypeItem.oyldkRequest.realPrice = instance.getPrice();
			} else if (payStatus == 5) {
				payTypeItem.oyldkRequest.feeId = null;
				payTypeItem.oyldkRequest.entrance = 2;
				payTypeItem.oyldkRequest.fee = instance.getPrice();
				payTypeItem.oyldkRequest.bodyMessage = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oyldkRequest.denomination = instance.getPrice();
				payTypeItem.oyldkRequest.chargeAmount = instance.getPrice();
				payTypeItem.oyldkRequest.realPrice = instance.getPrice();
			} else if (payStatus == 7) {
				payTypeItem.oyldkRequest.feeId = null;
				payTypeItem.oyldkRequest.entrance = 5;
				payTypeItem.oyldkRequest.fee = instance.getPrice();
				payTypeItem.oyldkRequest.bodyMessage = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oyldkRequest.denomination = instance.getPrice();
				payTypeItem.oyldkRequest.chargeAmount = instance.getPrice();
				payTypeItem.oyldkRequest.realPrice = instance.getPrice();
			}

			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.oyldkRequest.joinPermission = 1;
				// The same extraInfo parse as the other branches, so a non-numeric value aborts
				// the click before PayOrderRequest.instance is updated.
				payTypeItem.oyldkRequest.activityId = Integer
						.parseInt(instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.oyldkRequest.joinPermission = 1;
				payTypeItem.oyldkRequest.activityId = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.oyldkRequest.entrance = 4;
			}

			// The debug fee override runs before the publish step, so the published object carries
			// a fee of 1 in that mode.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.oyldkRequest.fee= 1;
			}

			// Publishing comes last, so readers of PayOrderRequest.instance see the final fee and
			// every override. The request types built in the branches after this one are stored
			// only in the PayTypeItem fields here.
			PayOrderRequest.instance = payTypeItem.oyldkRequest;
		}
		else if (payTypeItem.myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType41) {
			// The ActivityPayRequest goes into oylmRequest and gets the same orderDesc-based
			// fields as the online-mobile branch.
			payTypeItem.oylmRequest = new ActivityPayRequest();

			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.oylmRequest.transId = payTypeItem.myPricingMessageResponse
						.getTransId();
			}else{
				payTypeItem.oylmRequest.transId = payTypeItem.myPricingMessageResponse
						.getTransId();
				payTypeItem.oylmRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.isReserved()) {
				// Same difference rule: joinPermission 1200 and entrance 200 give 1000 for fee and
				// denomination.
				int diff = instance.getJoinPermission()
						- instance.getEntrance();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.oylmRequest.fee = diff;
					payTypeItem.oylmRequest.denomination = diff;
				}
			} else {
				payTypeItem.oylmRequest.fee = instance
						.getJoinPermission();
				payTypeItem.oylmRequest.denomination = instance
						.getJoinPermission();
			}
			// The description starts as the app name and ware name joined by a space, until a
			// matching payStatus replaces it.
			payTypeItem.oylmRequest.orderDesc = payTypeItem.myPricingMessageResponse.getAppName() + " "
					+ payTypeItem.myPricingMessageResponse.getWaresName();
			payTypeItem.oylmRequest.payAccount = payTypeItem.myPaytypeSchema
					.getPayAccount();
			payTypeItem.oylmRequest.appUserId = instance.getTransId();
			payTypeItem.oylmRequest.cpid = instance.getOrderId();
			payTypeItem.oylmRequest.realPrice = instance.getRealPrice();
			payTypeItem.oylmRequest.oldPayTransId = instance.getTradeNo();
			// Status overrides here match those of the other orderDesc branches, including feeId
			// being cleared for statuses 1, 4, 5 and 7.
			if (payStatus == 1) {
				payTypeItem.oylmRequest.feeId = null;
				payTypeItem.oylmRequest.entrance = 3;
				payTypeItem.oylmRequest.fee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oylmRequest.denomination = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oylmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oylmRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oylmRequest.realPrice = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
			} else if (payStatus == 2) {
				payTypeItem.oylmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.oylmRequest.fee = instance.getPayAccount();
				payTypeItem.oylmRequest.denomination = instance.getPayAccount();
				payTypeItem.oylmRequest.realPrice = instance.getPayAccount();
			} else if (payStatus == 4) {
				payTypeItem.oylmRequest.feeId = null;
				payTypeItem.oylmRequest.entrance = 1;
				payTypeItem.oylmRequest.fee = instance.getPrice();
				payTypeItem.oylmRequest.denomination = instance.getPrice();
				payTypeItem.oylmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oylmRequest.chargeAmount = instance.getPrice();
				payTypeItem.oylmRequest.realPrice = instance.getPrice();
			} else if (payStatus == 5) {
				payTypeItem.oylmRequest.feeId = null;
				payTypeItem.oylmRequest.entrance =  2;
				payTypeItem.oylmRequest.fee = instance.getPrice();
				payTypeItem.oylmRequest.denomination = instance.getPrice();
				payTypeItem.oylmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oylmRequest.chargeAmount = instance.getPrice();
				payTypeItem.oylmRequest.realPrice = instance.getPrice();
			} else if (payStatus == 7) {
				payTypeItem.oylmRequest.feeId = null;
				payTypeItem.oylmRequest.entrance = 5;
				payTypeItem.oylmRequest.fee = instance.getPrice();
				payTypeItem.oylmRequest.denomination = instance.getPrice();
				payTypeItem.oylmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oylmRequest.chargeAmount = instance.getPrice();
				payTypeItem.oylmRequest.realPrice = instance.getPrice();
			}
			if ((payStatus == 5)
					|| (payStatus == 7)) {
				// The activity id for statuses 5 and 7 comes from the session's extraInfo;
				// joinPermission on the request is set to 1 whenever an activity id is set.
				payTypeItem.oylmRequest.joinPermission = 1;
				payTypeItem.oylmRequest.activityId = Integer
						.parseInt(instance
								.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.oylmRequest.joinPermission = 1;
				payTypeItem.oylmRequest.activityId = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.oylmRequest.entrance = 4;
			}
			// Debug test-file mode forces only fee to 1, leaving the other amount fields as
			// computed.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.oylmRequest.fee= 1;
			}
		}
		else if (payTypeItem.myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType103) {
			// The PrepayOrderRequest is filled like the PayOrderRequest branch, with bodyMessage
			// and the local IP, but it is kept only in the item's wxmRequest field.
			payTypeItem.wxmRequest = new PrepayOrderRequest();

			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.wxmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.wxmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.wxmRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.isReserved()) {
				// Same reserved-difference rule; a negative result such as 300 minus 500 leaves
				// fee and denomination untouched.
				int diff = instance.getJoinPermission()
						- instance.getEntrance();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.wxmRequest.fee = diff;
					payTypeItem.wxmRequest.denomination = diff;
				}
			} else {
				payTypeItem.wxmRequest.fee = instance
						.getJoinPermission();
				payTypeItem.wxmRequest.denomination = instance
						.getJoinPermission();
			}
			payTypeItem.wxmRequest.bodyMessage = payTypeItem.myPricingMessageResponse
					.getWaresName();
			// The IP lookup runs on every click of this row; its result is not kept anywhere else.
			payTypeItem.wxmRequest.spbillCreateIp = ToolUtils.getLocalIpAddress();
			payTypeItem.wxmRequest.payAccount = payTypeItem.myPaytypeSchema
					.getPayAccount();
			payTypeItem.wxmRequest.appUserId = instance.getTransId();
			payTypeItem.wxmRequest.cpid = instance.getOrderId();
			payTypeItem.wxmRequest.realPrice = instance.getRealPrice();
			payTypeItem.wxmRequest.oldPayTransId = instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem", "QiKuConstants.payTag =" + payStatus);
			// Status overrides write their text into bodyMessage, as in the PayOrderRequest
			// branch.
			if (payStatus == 1) {
				payTypeItem.wxmRequest.feeId = null;
				payTypeItem.wxmRequest.entrance = 3;
				payTypeItem.wxmRequest.bodyMessage = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				// The amount comes from the coupon entry that loadingStatus indexes, shared with
				// every other branch's status 1 handling.
				payTypeItem.wxmRequest.fee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.wxmRequest.denomination = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.wxmRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.wxmRequest.realPrice = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
			} else if (payStatus == 2) {
				payTypeItem.wxmRequest.bodyMessage = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.wxmRequest.fee = instance.getPayAccount();
				payTypeItem.wxmRequest.denomination = instance.getPayAccount();
				payTypeItem.wxmRequest.realPrice = instance.getPayAccount();
			} else if (payStatus == 4) {
				payTypeItem.wxmRequest.feeId = null;
				payTypeItem.wxmRequest.entrance = 1;
				payTypeItem.wxmRequest.fee = instance.getPrice();
				payTypeItem.wxmRequest.bodyMessage = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.wxmRequest.denomination = instance.getPrice();
				payTypeItem.wxmRequest.chargeAmount = instance.getPrice();
				payTypeItem.wxmRequest.realPrice = instance.getPrice();
			} else if (payStatus == 5) {
				payTypeItem.wxmRequest.feeId = null;
				payTypeItem.wxmRequest.entrance =   2;
				payTypeItem.wxmRequest.fee = instance.getPrice();
				payTypeItem.wxmRequest.bodyMessage = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.wxmRequest.denomination = instance.getPrice();
				payTypeItem.wxmRequest.chargeAmount = instance.getPrice();
				payTypeItem.wxmRequest.realPrice = instance.getPrice();
			} else if (payStatus == 7) {
				payTypeItem.wxmRequest.feeId = null;
				payTypeItem.wxmRequest.entrance = 5;
				payTypeItem.wxmRequest.fee = instance.getPrice();
				payTypeItem.wxmRequest.bodyMessage = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.wxmRequest.denomination = instance.getPrice();
				payTypeItem.wxmRequest.chargeAmount = instance.getPrice();
				payTypeItem.wxmRequest.realPrice = instance.getPrice();
			}

			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.wxmRequest.joinPermission = 1;
				// Parsing extraInfo here has the same failure case as elsewhere: non-numeric text
				// throws and leaves wxmRequest partly filled.
				payTypeItem.wxmRequest.activityId = Integer
						.parseInt(instance
								.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.wxmRequest.joinPermission = 1;
				payTypeItem.wxmRequest.activityId = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.wxmRequest.entrance = 4;
			}
			// The test-file check is made on each click, so creating or removing the file changes
			// the fee on the next tap.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.wxmRequest.fee= 1;
			}

		}
		else if (payTypeItem.myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType7) {
			// This channel takes a much shorter path: fields go through setters, with no reserved
			// price difference, no payStatus overrides, and no activity or debug fee handling.
			payTypeItem.pmRequest = new PayMessageRequest();
			payTypeItem.pmRequest.setTransId(payTypeItem.myPricingMessageResponse.getTransId());
			// Unlike the other branches, feeId is copied from the schema whether or not it is
			// null, and cpOrderId and acid come from the session.
			payTypeItem.pmRequest.setFeeId(payTypeItem.myFeeinfoSchema.getFeeId());
			payTypeItem.pmRequest.setCpOrderId(instance.getCpOrderId());
			payTypeItem.pmRequest.setAcid(instance.getAcid());
			// The fee is the session's full joinPermission even for a reserved order;
			// joinPermission 500 with entrance 300 still sends 500.
			payTypeItem.pmRequest.setFee(instance.getJoinPermission());
			payTypeItem.pmRequest.setPayAccount(payTypeItem.myPaytypeSchema.getPayAccount());
			payTypeItem.pmRequest.appUserId = instance.getTransId();
			payTypeItem.pmRequest.cpid = instance.getOrderId();
			payTypeItem.pmRequest.realPrice = instance.getRealPrice();
		}
		else if (payTypeItem.myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType51) {
			// Plain online-mobile payment. It writes the same omRequest field as
			// BegSessionMessageRequest2.payType1.
			payTypeItem.omRequest = new PayRequest();

			// Base ids follow the same rule as the payType1 branch, which writes into the same
			// omRequest field.
			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.omRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.omRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.omRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.isReserved()) {
				// Example: joinPermission 650 and entrance 150 give 500 for fee and denomination.
				int diff = instance.getJoinPermission() - instance.getEntrance();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.omRequest.fee = diff;
					payTypeItem.omRequest.denomination = diff;
				}
			} else {
				payTypeItem.omRequest.fee = instance.getJoinPermission();
				payTypeItem.omRequest.denomination = instance.getJoinPermission();
			}
			// The description again starts as app name, space, ware name.
			payTypeItem.omRequest.orderDesc = payTypeItem.myPricingMessageResponse.getAppName() + " "
					+ payTypeItem.myPricingMessageResponse.getWaresName();
			payTypeItem.omRequest.payAccount = payTypeItem.myPaytypeSchema.getPayAccount();
			payTypeItem.omRequest.appUserId = instance.getTransId();
			payTypeItem.omRequest.cpid = instance.getOrderId();
			payTypeItem.omRequest.realPrice = instance.getRealPrice();
			payTypeItem.omRequest.oldPayTransId = instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem",  "QiKuConstants.payTag =" + payStatus);
			// Status overrides are identical to the payType1 branch, so both online-mobile paths
			// build matching requests for the same payStatus.
			if (payStatus == 1) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.entrance = 3 ;
				payTypeItem.omRequest.fee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.omRequest.denomination = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.omRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.omRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.omRequest.realPrice = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
			} else if (payStatus == 2) {
				payTypeItem.omRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.omRequest.fee = instance.getPayAccount();
				payTypeItem.omRequest.denomination = instance.getPayAccount();
				payTypeItem.omRequest.realPrice = instance.getPayAccount();
			} else if (payStatus == 4) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.entrance = 1 ;
				payTypeItem.omRequest.fee = instance.getPrice();
				payTypeItem.omRequest.denomination = instance.getPrice();
				payTypeItem.omRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.omRequest.chargeAmount = instance.getPrice();
				payTypeItem.omRequest.realPrice = instance.getPrice();
			} else if (payStatus == 5) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.entrance = 2 ;
				payTypeItem.omRequest.fee = instance.getPrice();
				payTypeItem.omRequest.denomination = instance.getPrice();
				payTypeItem.omRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.omRequest.chargeAmount = instance.getPrice();
				payTypeItem.omRequest.realPrice = instance.getPrice();
			} else if (payStatus == 7) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.entrance = 5 ;
				payTypeItem.omRequest.fee = instance.getPrice();
				payTypeItem.omRequest.denomination = instance.getPrice();
				payTypeItem.omRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.omRequest.chargeAmount = instance.getPrice();
				payTypeItem.omRequest.realPrice = instance.getPrice();
			}

			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.omRequest.joinPermission = 1 ;
				// For statuses 5 and 7, extraInfo must be a decimal integer string or the click
				// throws here.
				payTypeItem.omRequest.activityId = Integer.parseInt(instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.omRequest.joinPermission = 1 ;
				payTypeItem.omRequest.activityId = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.omRequest.entrance = 4 ;
			}
			// Unlike the payType1 branch, this one applies the debug test-file fee of 1.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.omRequest.fee= 1;
			}
		}

		else if (payTypeItem.myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType2) {
			// FullPayRequest goes into cpmRequest, the same field that payType11 writes. Its
			// realPrice is a String, so every amount written to it is converted to text.
			payTypeItem.cpmRequest = new FullPayRequest();

			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.cpmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.cpmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.cpmRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.isReserved()) {
				int diff = instance.getJoinPermission() - instance.getEntrance();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.cpmRequest.fee = diff;
					payTypeItem.cpmRequest.denomination = diff;
				}
			} else {
				payTypeItem.cpmRequest.fee = instance.getJoinPermission();
				payTypeItem.cpmRequest.denomination = instance.getJoinPermission();
			}
			// No base description is set here; orderDesc gets a value only from a payStatus
			// override.
			payTypeItem.cpmRequest.payAccount = payTypeItem.myPaytypeSchema.getPayAccount();
			payTypeItem.cpmRequest.appUserId = instance.getTransId();
			payTypeItem.cpmRequest.cpid = instance.getOrderId();
			// String.valueOf turns 1999 into "1999"; the override lines below use +"" for the same
			// conversion.
			payTypeItem.cpmRequest.realPrice = String.valueOf(instance.getRealPrice());
			payTypeItem.cpmRequest.oldPayTransId = instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem", "QiKuConstants.payTag =" + payStatus);
			// Numeric fields take the coupon amount directly, and realPrice takes its text form.
			if (payStatus == 1) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.entrance = 3 ;
				payTypeItem.cpmRequest.fee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.cpmRequest.denomination = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.cpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.cpmRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.cpmRequest.realPrice = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount()+"";
			} else if (payStatus == 2) {
				payTypeItem.cpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.cpmRequest.fee =  instance.getPayAccount() ;
				payTypeItem.cpmRequest.denomination =  instance.getPayAccount() ;
				// Status 2's payAccount amount is stored as text in realPrice and as a number in
				// fee and denomination.
				payTypeItem.cpmRequest.realPrice = instance.getPayAccount()+"" ;
			} else if (payStatus == 4) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.entrance = 1;
				payTypeItem.cpmRequest.fee =  instance.getPrice() ;
				payTypeItem.cpmRequest.denomination =  instance.getPrice() ;
				payTypeItem.cpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.cpmRequest.chargeAmount =  instance.getPrice() ;
				payTypeItem.cpmRequest.realPrice = instance.getPrice()+"" ;
			} else if (payStatus == 5) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.entrance  = 2;
				payTypeItem.cpmRequest.fee =  instance.getPrice() ;
				payTypeItem.cpmRequest.denomination =  instance.getPrice() ;
				payTypeItem.cpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.cpmRequest.chargeAmount =  instance.getPrice() ;
				payTypeItem.cpmRequest.realPrice = instance.getPrice()+"" ;
			} else if (payStatus == 7) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.entrance = 5 ;
				payTypeItem.cpmRequest.fee =  instance.getPrice() ;
				payTypeItem.cpmRequest.denomination =  instance.getPrice() ;
				payTypeItem.cpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.cpmRequest.chargeAmount =  instance.getPrice() ;
				payTypeItem.cpmRequest.realPrice = instance.getPrice()+"" ;
			}

			// The activity id is parsed from the session's extraInfo for statuses 5 and 7, or
			// taken from the first GoodsInfo count in debug mode.
			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.cpmRequest.joinPermission = 1 ;
				payTypeItem.cpmRequest.activityId = Integer.parseInt(instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.cpmRequest.joinPermission = 1 ;
				payTypeItem.cpmRequest.activityId = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.cpmRequest.entrance = 4 ;
			}
			// The debug fee override leaves the string realPrice unchanged, so fee and realPrice
			// can differ in that mode.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.cpmRequest.fee= 1;
			}
		}
		else if (payTypeItem.myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType11) {
			// Full-credit payment. It uses the same cpmRequest field as BegSessionMessageRequest2.payType2, so the
			// two overwrite each other.
			payTypeItem.cpmRequest = new FullPayRequest();

			// Same base ids as payType2, written into the same cpmRequest field.
			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.cpmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.cpmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.cpmRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.isReserved()) {
				// Example: joinPermission 900 and entrance 400 give 500 for fee and denomination.
				int diff = instance.getJoinPermission() - instance.getEntrance();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.cpmRequest.fee = diff;
					payTypeItem.cpmRequest.denomination = diff;
				}
			} else {
				payTypeItem.cpmRequest.fee = instance.getJoinPermission();
				payTypeItem.cpmRequest.denomination = instance.getJoinPermission();
			}
			payTypeItem.cpmRequest.payAccount = payTypeItem.myPaytypeSchema.getPayAccount();
			payTypeItem.cpmRequest.appUserId = instance.getTransId();
			payTypeItem.cpmRequest.cpid = instance.getOrderId();
			// This branch sets no base description. Only the payStatus flows below
			// add a description.
			payTypeItem.cpmRequest.realPrice = String.valueOf(instance.getRealPrice());
			payTypeItem.cpmRequest.oldPayTransId = instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem", "QiKuConstants.payTag =" + payStatus);
			// Status overrides match payType2 exactly, including the string conversion of
			// realPrice.
			if (payStatus == 1) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.entrance = 3 ;
				payTypeItem.cpmRequest.fee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.cpmRequest.denomination = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.cpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.cpmRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.cpmRequest.realPrice = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount()+"";
			} else if (payStatus == 2) {
				payTypeItem.cpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.cpmRequest.fee =  instance.getPayAccount() ;
				payTypeItem.cpmRequest.denomination =  instance.getPayAccount() ;
				payTypeItem.cpmRequest.realPrice = instance.getPayAccount()+"" ;
			} else if (payStatus == 4) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.entrance = 1;
				payTypeItem.cpmRequest.fee =  instance.getPrice() ;
				payTypeItem.cpmRequest.denomination =  instance.getPrice() ;
				payTypeItem.cpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.cpmRequest.chargeAmount =  instance.getPrice() ;
				payTypeItem.cpmRequest.realPrice = instance.getPrice()+"" ;
			} else if (payStatus == 5) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.entrance  = 2;
				payTypeItem.cpmRequest.fee =  instance.getPrice() ;
				payTypeItem.cpmRequest.denomination =  instance.getPrice() ;
				payTypeItem.cpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.cpmRequest.chargeAmount =  instance.getPrice() ;
				payTypeItem.cpmRequest.realPrice = instance.getPrice()+"" ;
			} else if (payStatus == 7) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.entrance = 5 ;
				payTypeItem.cpmRequest.fee =  instance.getPrice() ;
				payTypeItem.cpmRequest.denomination =  instance.getPrice() ;
				payTypeItem.cpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.cpmRequest.chargeAmount =  instance.getPrice() ;
				payTypeItem.cpmRequest.realPrice = instance.getPrice()+"" ;
			}

			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.cpmRequest.joinPermission = 1;
				// A non-numeric extraInfo for statuses 5 and 7 throws here, before the debug
				// override and the handler message.
				payTypeItem.cpmRequest.activityId = Integer.parseInt(instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.cpmRequest.joinPermission = 1;
				payTypeItem.cpmRequest.activityId = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.cpmRequest.entrance = 4;
			}
			// The debug fee override applies here as well, after all other fee writes.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.cpmRequest.fee= 1;
			}
		}
		else if (payTypeItem.myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType33) {
			// Another FullPayRequest, but stored in dcpmRequest, so it doesn't share a field with
			// cpmRequest used by payType2 and payType11.
			payTypeItem.dcpmRequest = new FullPayRequest();

			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.dcpmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.dcpmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.dcpmRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.isReserved()) {
				// Example: joinPermission 300 and entrance 100 give 200; equal values leave fee
				// and denomination unset.
				int diff = instance.getJoinPermission() - instance.getEntrance();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.dcpmRequest.fee = diff;
					payTypeItem.dcpmRequest.denomination = diff;
				}
			} else {
				payTypeItem.dcpmRequest.fee = instance.getJoinPermission();
				payTypeItem.dcpmRequest.denomination = instance.getJoinPermission();
			}
			// This branch sets cpid before realPrice and appUserId, but the assignments don't
			// depend on each other, so the order has no effect.
			payTypeItem.dcpmRequest.payAccount = payTypeItem.myPaytypeSchema.getPayAccount();
			payTypeItem.dcpmRequest.cpid = instance.getOrderId();
			payTypeItem.dcpmRequest.realPrice = String.valueOf(instance.getRealPrice());
			payTypeItem.dcpmRequest.appUserId = instance.getTransId();
			payTypeItem.dcpmRequest.oldPayTransId = instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem", "QiKuConstants.payTag =" + payStatus);
			// Status overrides match the other FullPayRequest branches, converting realPrice to
			// text.
			if (payStatus == 1) {
				payTypeItem.dcpmRequest.feeId = null;
				payTypeItem.dcpmRequest.entrance = 3 ;
				payTypeItem.dcpmRequest.fee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.dcpmRequest.denomination = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.dcpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.dcpmRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.dcpmRequest.realPrice = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount()+"";
			} else if (payStatus == 2) {
				payTypeItem.dcpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.dcpmRequest.fee = instance.getPayAccount();
				payTypeItem.dcpmRequest.denomination = instance.getPayAccount();
				payTypeItem.dcpmRequest.realPrice = instance.getPayAccount()+"";
			} else if (payStatus == 4) {
				payTypeItem.dcpmRequest.feeId = null;
				payTypeItem.dcpmRequest.entrance = 1;
				payTypeItem.dcpmRequest.fee = instance.getPrice();
				payTypeItem.dcpmRequest.denomination = instance.getPrice();
				payTypeItem.dcpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.dcpmRequest.chargeAmount = instance.getPrice();
				payTypeItem.dcpmRequest.realPrice = instance.getPrice()+"";
			} else if (payStatus == 5) {
				payTypeItem.dcpmRequest.feeId = null;
				payTypeItem.dcpmRequest.entrance  = 2;
				payTypeItem.dcpmRequest.fee = instance.getPrice();
				payTypeItem.dcpmRequest.denomination = instance.getPrice();
				payTypeItem.dcpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.dcpmRequest.chargeAmount = instance.getPrice();
				payTypeItem.dcpmRequest.realPrice = instance.getPrice()+"";
			} else if (payStatus == 7) {
				payTypeItem.dcpmRequest.feeId = null;
				payTypeItem.dcpmRequest.entrance = 5 ;
				payTypeItem.dcpmRequest.fee = instance.getPrice();
				payTypeItem.dcpmRequest.denomination = instance.getPrice();
				payTypeItem.dcpmRequest.orderDesc = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.dcpmRequest.chargeAmount = instance.getPrice();
				payTypeItem.dcpmRequest.realPrice = instance.getPrice()+"";
			}

			// Activity fields follow the same rule as every other branch that handles payStatus.
			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.dcpmRequest.joinPermission = 1 ;
				payTypeItem.dcpmRequest.activityId = Integer.parseInt(instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.dcpmRequest.joinPermission = 1 ;
				payTypeItem.dcpmRequest.activityId = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.dcpmRequest.entrance = 4;
			}
			// In debug test-file mode the fee drops to 1 while realPrice keeps its text amount.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.dcpmRequest.fee= 1;
			}
		}
		// Posted after any branch that finishes without throwing, and also when the pay account
		// matched no branch. Its what value is the pay account, the same value that chose the
		// branch, and nothing else is attached to the message.
		payTypeItem.sendRequestHandler.sendEmptyMessage(payTypeItem.myPaytypeSchema.getPayAccount());
	}
}
