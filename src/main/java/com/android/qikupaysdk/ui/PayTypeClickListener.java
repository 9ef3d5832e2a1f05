package com.android.qikupaysdk.ui;

import static com.android.qikupaysdk.SdkConfig.loadingStatus;
import static com.android.qikupaysdk.SdkConfig.payStatus;
import static com.android.qikupaysdk.request.BegSessionMessageRequest2.PAY_TYPE_COIN_WEB;
import static com.android.qikupaysdk.request.BegSessionMessageRequest2.PAY_TYPE_COMPLETE;
import static com.android.qikupaysdk.request.BegSessionMessageRequest2.PAY_TYPE_FULLCREDIT;
import static com.android.qikupaysdk.request.BegSessionMessageRequest2.PAY_TYPE_GAME_DEPOSIT;
import static com.android.qikupaysdk.request.BegSessionMessageRequest2.PAY_TYPE_MESSAGE;
import static com.android.qikupaysdk.request.BegSessionMessageRequest2.PAY_TYPE_ONLINEMOBILE;
import static com.android.qikupaysdk.request.BegSessionMessageRequest2.PAY_TYPE_ONLINEMOBILE_LAND;
import static com.android.qikupaysdk.request.BegSessionMessageRequest2.PAY_TYPE_ONLINEMOBILE_WEB;
import static com.android.qikupaysdk.request.BegSessionMessageRequest2.PAY_TYPE_WEAPPLET_MOBILE;
import static com.android.qikupaysdk.request.BegSessionMessageRequest2.PAY_TYPE_YEEPAY_LAND;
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
 * Click handler for one pay-type entry. It builds the request object that matches the entry's pay
 * type, fills it from the shared session state in BegSessionMessageRequest2.instance, then tells
 * sendRequestHandler to send it.
 */
class PayTypeClickListener implements View.OnClickListener {
	final PayTypeItem payTypeItem;

	PayTypeClickListener(PayTypeItem payTypeItem) {
		this.payTypeItem = payTypeItem;
	}

	/**
	 * Every branch runs in the same order: base fields first, then the payStatus overrides, then
	 * quantity, then the debug overrides. Later steps overwrite earlier ones, so moving a block
	 * changes which value is sent.
	 */
	@Override
	public void onClick(View v) {
		// Web online-mobile payment. It shares the omRequest field with PAY_TYPE_ONLINEMOBILE, so
		// whichever of the two ran last owns it.
		if (payTypeItem.myPaytypeSchema.getPayType() == PAY_TYPE_ONLINEMOBILE_WEB) {
			payTypeItem.omRequest = new PayRequest();

			// transId is copied in both arms. feeId is set only when the fee schema carries one;
			// otherwise the request keeps its default feeId.
			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.omRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.omRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.omRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.hasPriceDiff()) {
				// Only the unpaid remainder is charged. For example, a total fee of 600 with 200
				// already paid gives a diff of 400.
				int diff = instance.getTotalFee() - instance.getPaidFee();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				// When diff is zero or negative, futureFee and realFee are left unset rather than
				// sent as zero or a negative amount.
				if (diff > 0) {
					payTypeItem.omRequest.futureFee = diff;
					payTypeItem.omRequest.realFee = diff;
				}
			} else {
				// With no earlier partial payment, both fee fields carry the whole total fee.
				payTypeItem.omRequest.futureFee = instance.getTotalFee();
				payTypeItem.omRequest.realFee = instance.getTotalFee();
			}
			// The description is the price value and unit joined by a single space, for example "6
			// yuan" (illustrative values only).
			payTypeItem.omRequest.description = payTypeItem.myPricingMessageResponse.getPriceValue() + " "
					+ payTypeItem.myPricingMessageResponse.getPriceUnit();
			payTypeItem.omRequest.payType = payTypeItem.myPaytypeSchema.getPayType();
			payTypeItem.omRequest.userId = instance.getMyUserID();
			payTypeItem.omRequest.cpId = instance.getCpId();
			payTypeItem.omRequest.price = instance.getRealPrice();
			payTypeItem.omRequest.tradeNo = BegSessionMessageRequest2.instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem", "QiKuConstants.payTag =" + payStatus);
			// payStatus selects a charge flow that replaces the base fees, price and description
			// set above. A value outside 1, 2, 4, 5 and 7 keeps the base values unchanged.
			if (payStatus == 1) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.chargeType = 3;
				// loadingStatus is used as an index into CouponDetail.items, so it must point at
				// an existing entry before this click. All four amount fields take the same charge
				// amount.
				payTypeItem.omRequest.futureFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.omRequest.realFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.omRequest.description  = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.omRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.omRequest.price = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();

			} else if (payStatus == 2) {
				// Flow 2 keeps the base feeId and chargeType. Only the fees, price and description
				// switch to the pay account amount.
				payTypeItem.omRequest.description  = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.omRequest.futureFee = instance.getPayAccount();
				payTypeItem.omRequest.realFee = instance.getPayAccount();
				payTypeItem.omRequest.price = instance.getPayAccount();
			} else if (payStatus == 4) {
				// Flows 4, 5 and 7 clear feeId and differ only in chargeType (1, 2 and 5). All of
				// them charge getPrice() for every amount field.
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.chargeType = 1;
				payTypeItem.omRequest.futureFee = instance.getPrice();
				payTypeItem.omRequest.realFee = instance.getPrice();
				payTypeItem.omRequest.description  = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.omRequest.chargeAmount = instance.getPrice();
				payTypeItem.omRequest.price = instance.getPrice();
			} else if (payStatus == 5) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.chargeType = 2;
				payTypeItem.omRequest.futureFee = instance.getPrice();
				payTypeItem.omRequest.realFee = instance.getPrice();
				payTypeItem.omRequest.description =payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.omRequest.chargeAmount = instance.getPrice();
				payTypeItem.omRequest.price = instance.getPrice();
			} else if (payStatus == 7) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.chargeType = 5;
				payTypeItem.omRequest.futureFee = instance.getPrice();
				payTypeItem.omRequest.realFee = instance.getPrice();
				payTypeItem.omRequest.description =payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.omRequest.chargeAmount = instance.getPrice();
				payTypeItem.omRequest.price = instance.getPrice();
			}

			// For flows 5 and 7, the quantity comes from extraInfo. Integer.parseInt throws
			// NumberFormatException if extraInfo is null or not a plain integer, and the click
			// then ends before any message is sent.
			if ((payStatus == 5) || (payStatus == 7)) {
				payTypeItem.omRequest.quantityFlag = 1;
				payTypeItem.omRequest.quantity = Integer.parseInt(BegSessionMessageRequest2.instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.omRequest.quantityFlag = 1;
				payTypeItem.omRequest.quantity = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.omRequest.chargeType = 4;
			}

		}
		else if (payTypeItem.myPaytypeSchema.getPayType() == PAY_TYPE_COIN_WEB) {
			// Coin web payment. This branch ends by publishing its request through
			// CoinPayRequest.current.
			payTypeItem.oybmRequest = new CoinPayRequest();

			// transId is always copied; feeId is copied only when the schema has one.
			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.oybmRequest.transId=payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.oybmRequest.transId=payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.oybmRequest.feeId=payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.hasPriceDiff()) {
				// This is the same remainder rule as above: total fee minus paid fee. Only a
				// positive result is sent.
				int diff = instance.getTotalFee() - instance.getPaidFee();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.oybmRequest.futureFee = diff;
					payTypeItem.oybmRequest.realFee = diff;
				}
			} else {
				payTypeItem.oybmRequest.futureFee = instance.getTotalFee();
				payTypeItem.oybmRequest.realFee = instance.getTotalFee();
			}
			payTypeItem.oybmRequest.description = payTypeItem.myPricingMessageResponse.getPriceValue() + " "
					+ payTypeItem.myPricingMessageResponse.getPriceUnit();
			payTypeItem.oybmRequest.payType=payTypeItem.myPaytypeSchema.getPayType();
			payTypeItem.oybmRequest.userId= instance.getMyUserID();
			payTypeItem.oybmRequest.cpId = instance.getCpId();
			payTypeItem.oybmRequest.price =instance.getRealPrice();
			payTypeItem.oybmRequest.tradeNo = instance.getTradeNo();
			// The payStatus overrides mirror the other branches: coupon amount for 1, pay account
			// for 2, getPrice() for 4, 5 and 7.
			if (payStatus == 1) {
				payTypeItem.oybmRequest.feeId = null;
				payTypeItem.oybmRequest.chargeType = 3;
				payTypeItem.oybmRequest.futureFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oybmRequest.realFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oybmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.oybmRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oybmRequest.price = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
			} else if (payStatus == 2) {
				payTypeItem.oybmRequest.description = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.oybmRequest.futureFee = instance.getPayAccount();
				payTypeItem.oybmRequest.realFee = instance.getPayAccount();
				payTypeItem.oybmRequest.price = instance.getPayAccount();
			} else if (payStatus == 4) {
				payTypeItem.oybmRequest.feeId=null;
				payTypeItem.oybmRequest.chargeType = 1;
				payTypeItem.oybmRequest.futureFee = instance.getPrice();
				payTypeItem.oybmRequest.realFee = instance.getPrice();
				payTypeItem.oybmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oybmRequest.chargeAmount = instance.getPrice();
				payTypeItem.oybmRequest.price = instance.getPrice();
			} else if (payStatus == 5) {
				payTypeItem.oybmRequest.feeId = null;
				payTypeItem.oybmRequest.chargeType = 2;
				payTypeItem.oybmRequest.futureFee = instance.getPrice();
				payTypeItem.oybmRequest.realFee = instance.getPrice();
				payTypeItem.oybmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oybmRequest.chargeAmount = instance.getPrice();
				payTypeItem.oybmRequest.price = instance.getPrice();
			} else if (payStatus == 7) {
				payTypeItem.oybmRequest.feeId = null;
				payTypeItem.oybmRequest.chargeType = 5;
				payTypeItem.oybmRequest.futureFee = instance.getPrice();
				payTypeItem.oybmRequest.realFee = instance.getPrice();
				payTypeItem.oybmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oybmRequest.chargeAmount = instance.getPrice();
				payTypeItem.oybmRequest.price = instance.getPrice();
			}

			// Integer.parseInt on extraInfo fails for any value that is not an integer. Debug mode
			// reads GoodsInfo.items index 0.
			if ((payStatus == 5) || (payStatus == 7)) {
				payTypeItem.oybmRequest.quantityFlag = 1;
				payTypeItem.oybmRequest.quantity = Integer.parseInt(BegSessionMessageRequest2.instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.oybmRequest.quantityFlag = 1;
				payTypeItem.oybmRequest.quantity = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.oybmRequest.chargeType = 4;
			}

			// This runs last so that, in debug mode with the test file present, futureFee is
			// forced to 1 after every flow. realFee and price are not touched.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.oybmRequest.futureFee= 1;
			}
			// The static current field is set only after every field is filled, so readers of
			// CoinPayRequest.current see the finished request.
			CoinPayRequest.current = payTypeItem.oybmRequest;
		}
		else if (payTypeItem.myPaytypeSchema.getPayType() == PAY_TYPE_YEEPAY_LAND) {
			// Land-style pay order. Unlike the online-mobile branches, the description is the
			// price unit alone, and the local IP is attached.
			payTypeItem.oyldkRequest = new PayOrderRequest();

			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.oyldkRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.oyldkRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.oyldkRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.hasPriceDiff()) {
				// The remainder is sent only when it is positive. For example, 1000 total with
				// 1000 paid gives 0, and the fee fields stay unset.
				int diff = instance.getTotalFee()
						- instance.getPaidFee();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.oyldkRequest.futureFee = diff;
					payTypeItem.oyldkRequest.realFee = diff;
				}
			} else {
				payTypeItem.oyldkRequest.futureFee = instance
						.getTotalFee();
				payTypeItem.oyldkRequest.realFee = instance
						.getTotalFee();
			}
			payTypeItem.oyldkRequest.description = payTypeItem.myPricingMessageResponse.getPriceUnit();
			// clientIp is filled only on this branch and the PAY_TYPE_WEAPPLET_MOBILE branch.
			payTypeItem.oyldkRequest.clientIp = ToolUtils.getLocalIpAddress();
			payTypeItem.oyldkRequest.payType = payTypeItem.myPaytypeSchema.getPayType();
			payTypeItem.oyldkRequest.userId = instance.getMyUserID();
			payTypeItem.oyldkRequest.cpId= instance.getCpId();
			payTypeItem.oyldkRequest.price = instance.getRealPrice();
			payTypeItem.oyldkRequest.tradeNo =instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem", "QiKuConstants.payTag =" + payStatus);
			// In the payStatus overrides, the unit-only description above is replaced by a
			// localized text for every listed flow.
			if (payStatus == 1) {
				payTypeItem.oyldkRequest.feeId = null;
				payTypeItem.oyldkRequest.chargeType = 3;
				payTypeItem.oyldkRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.oyldkRequest.futureFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oyldkRequest.realFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oyldkRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oyldkRequest.price = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
			} else if (payStatus == 2) {
				payTypeItem.oyldkRequest.description = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.oyldkRequest.futureFee = instance.getPayAccount();
				payTypeItem.oyldkRequest.realFee = instance.getPayAccount();
				payTypeItem.oyldkRequest.price = instance.getPayAccount();
			} else if (payStatus == 4) {
				payTypeItem.oyldkRequest.feeId = null;
				payTypeItem.oyldkRequest.chargeType = 1;
				payTypeItem.oyldkRequest.futureFee = instance.getPrice();
				payTypeItem.oyldkRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oyldkRequest.realFee = instance.getPrice();
				payTypeItem.oyldkRequest.chargeAmount = instance.getPrice();
				payTypeItem.oyldkRequest.price = instance.getPrice();
			} else if (payStatus == 5) {
				payTypeItem.oyldkRequest.feeId = null;
				payTypeItem.oyldkRequest.chargeType = 2;
				payTypeItem.oyldkRequest.futureFee = instance.getPrice();
				payTypeItem.oyldkRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oyldkRequest.realFee = instance.getPrice();
				payTypeItem.oyldkRequest.chargeAmount = instance.getPrice();
				payTypeItem.oyldkRequest.price = instance.getPrice();
			} else if (payStatus == 7) {
				payTypeItem.oyldkRequest.feeId = null;
				payTypeItem.oyldkRequest.chargeType = 5;
				payTypeItem.oyldkRequest.futureFee = instance.getPrice();
				payTypeItem.oyldkRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oyldkRequest.realFee = instance.getPrice();
				payTypeItem.oyldkRequest.chargeAmount = instance.getPrice();
				payTypeItem.oyldkRequest.price = instance.getPrice();
			}

			// Flows 5 and 7 need extraInfo to parse as an integer. Debug mode needs at least one
			// goods entry.
			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.oyldkRequest.quantityFlag = 1;
				payTypeItem.oyldkRequest.quantity = Integer
						.parseInt(instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.oyldkRequest.quantityFlag = 1;
				payTypeItem.oyldkRequest.quantity = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.oyldkRequest.chargeType = 4;
			}

			// The debug test-file override comes after the quantity step, so it has the final word
			// on futureFee.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.oyldkRequest.futureFee= 1;
			}

			// Published through the static field once fully built, as the coin branch does.
			PayOrderRequest.current = payTypeItem.oyldkRequest;
		}
		else if (payTypeItem.myPaytypeSchema.getPayType() == PAY_TYPE_ONLINEMOBILE_LAND) {
			// Activity-style payment. It follows the online-mobile field layout with a "value
			// unit" description. This branch publishes no static current.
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
			if (instance.hasPriceDiff()) {
				// The remainder is total fee minus paid fee and is sent only when it is above
				// zero.
				int diff = instance.getTotalFee()
						- instance.getPaidFee();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.oylmRequest.futureFee = diff;
					payTypeItem.oylmRequest.realFee = diff;
				}
			} else {
				payTypeItem.oylmRequest.futureFee = instance
						.getTotalFee();
				payTypeItem.oylmRequest.realFee = instance
						.getTotalFee();
			}
			payTypeItem.oylmRequest.description = payTypeItem.myPricingMessageResponse.getPriceValue() + " "
					+ payTypeItem.myPricingMessageResponse.getPriceUnit();
			payTypeItem.oylmRequest.payType = payTypeItem.myPaytypeSchema
					.getPayType();
			payTypeItem.oylmRequest.userId = instance.getMyUserID();
			payTypeItem.oylmRequest.cpId = instance.getCpId();
			payTypeItem.oylmRequest.price = instance.getRealPrice();
			payTypeItem.oylmRequest.tradeNo = instance.getTradeNo();
			// payStatus overrides replace the base amounts. Flow 1 reads the coupon at index
			// loadingStatus.
			if (payStatus == 1) {
				payTypeItem.oylmRequest.feeId = null;
				payTypeItem.oylmRequest.chargeType = 3;
				payTypeItem.oylmRequest.futureFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oylmRequest.realFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oylmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oylmRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.oylmRequest.price = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
			} else if (payStatus == 2) {
				payTypeItem.oylmRequest.description = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.oylmRequest.futureFee = instance.getPayAccount();
				payTypeItem.oylmRequest.realFee = instance.getPayAccount();
				payTypeItem.oylmRequest.price = instance.getPayAccount();
			} else if (payStatus == 4) {
				payTypeItem.oylmRequest.feeId = null;
				payTypeItem.oylmRequest.chargeType = 1;
				payTypeItem.oylmRequest.futureFee = instance.getPrice();
				payTypeItem.oylmRequest.realFee = instance.getPrice();
				payTypeItem.oylmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oylmRequest.chargeAmount = instance.getPrice();
				payTypeItem.oylmRequest.price = instance.getPrice();
			} else if (payStatus == 5) {
				payTypeItem.oylmRequest.feeId = null;
				payTypeItem.oylmRequest.chargeType =  2;
				payTypeItem.oylmRequest.futureFee = instance.getPrice();
				payTypeItem.oylmRequest.realFee = instance.getPrice();
				payTypeItem.oylmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oylmRequest.chargeAmount = instance.getPrice();
				payTypeItem.oylmRequest.price = instance.getPrice();
			} else if (payStatus == 7) {
				payTypeItem.oylmRequest.feeId = null;
				payTypeItem.oylmRequest.chargeType = 5;
				payTypeItem.oylmRequest.futureFee = instance.getPrice();
				payTypeItem.oylmRequest.realFee = instance.getPrice();
				payTypeItem.oylmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.oylmRequest.chargeAmount = instance.getPrice();
				payTypeItem.oylmRequest.price = instance.getPrice();
			}
			// Quantity comes from extraInfo for flows 5 and 7, otherwise from the first goods
			// entry in debug mode only.
			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.oylmRequest.quantityFlag = 1;
				payTypeItem.oylmRequest.quantity = Integer
						.parseInt(instance
								.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.oylmRequest.quantityFlag = 1;
				payTypeItem.oylmRequest.quantity = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.oylmRequest.chargeType = 4;
			}
			// Debug-only: futureFee becomes 1 when the test file exists, after all other
			// assignments.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.oylmRequest.futureFee= 1;
			}
		}
		else if (payTypeItem.myPaytypeSchema.getPayType() == PAY_TYPE_WEAPPLET_MOBILE) {
			// Prepay order for this pay type. Like the land-style branch, the description is the
			// price unit alone and clientIp is set.
			payTypeItem.wxmRequest = new PrepayOrderRequest();

			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.wxmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.wxmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.wxmRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.hasPriceDiff()) {
				// Only a positive remainder of total minus paid is sent as futureFee and realFee.
				int diff = instance.getTotalFee()
						- instance.getPaidFee();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.wxmRequest.futureFee = diff;
					payTypeItem.wxmRequest.realFee = diff;
				}
			} else {
				payTypeItem.wxmRequest.futureFee = instance
						.getTotalFee();
				payTypeItem.wxmRequest.realFee = instance
						.getTotalFee();
			}
			payTypeItem.wxmRequest.description = payTypeItem.myPricingMessageResponse
					.getPriceUnit();
			payTypeItem.wxmRequest.clientIp = ToolUtils.getLocalIpAddress();
			payTypeItem.wxmRequest.payType = payTypeItem.myPaytypeSchema
					.getPayType();
			payTypeItem.wxmRequest.userId = instance.getMyUserID();
			payTypeItem.wxmRequest.cpId = instance.getCpId();
			payTypeItem.wxmRequest.price = instance.getRealPrice();
			payTypeItem.wxmRequest.tradeNo = instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem", "QiKuConstants.payTag =" + payStatus);
			// Flow 1 needs a valid coupon index in loadingStatus. Flows 4, 5 and 7 clear feeId.
			if (payStatus == 1) {
				payTypeItem.wxmRequest.feeId = null;
				payTypeItem.wxmRequest.chargeType = 3;
				payTypeItem.wxmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.wxmRequest.futureFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.wxmRequest.realFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.wxmRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.wxmRequest.price = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
			} else if (payStatus == 2) {
				payTypeItem.wxmRequest.description = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.wxmRequest.futureFee = instance.getPayAccount();
				payTypeItem.wxmRequest.realFee = instance.getPayAccount();
				payTypeItem.wxmRequest.price = instance.getPayAccount();
			} else if (payStatus == 4) {
				payTypeItem.wxmRequest.feeId = null;
				payTypeItem.wxmRequest.chargeType = 1;
				payTypeItem.wxmRequest.futureFee = instance.getPrice();
				payTypeItem.wxmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.wxmRequest.realFee = instance.getPrice();
				payTypeItem.wxmRequest.chargeAmount = instance.getPrice();
				payTypeItem.wxmRequest.price = instance.getPrice();
			} else if (payStatus == 5) {
				payTypeItem.wxmRequest.feeId = null;
				payTypeItem.wxmRequest.chargeType =   2;
				payTypeItem.wxmRequest.futureFee = instance.getPrice();
				payTypeItem.wxmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.wxmRequest.realFee = instance.getPrice();
				payTypeItem.wxmRequest.chargeAmount = instance.getPrice();
				payTypeItem.wxmRequest.price = instance.getPrice();
			} else if (payStatus == 7) {
				payTypeItem.wxmRequest.feeId = null;
				payTypeItem.wxmRequest.chargeType = 5;
				payTypeItem.wxmRequest.futureFee = instance.getPrice();
				payTypeItem.wxmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.wxmRequest.realFee = instance.getPrice();
				payTypeItem.wxmRequest.chargeAmount = instance.getPrice();
				payTypeItem.wxmRequest.price = instance.getPrice();
			}

			// extraInfo must be an integer string for flows 5 and 7.
			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.wxmRequest.quantityFlag = 1;
				payTypeItem.wxmRequest.quantity = Integer
						.parseInt(instance
								.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.wxmRequest.quantityFlag = 1;
				payTypeItem.wxmRequest.quantity = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.wxmRequest.chargeType = 4;
			}
			// Applied last, so it overrides the futureFee chosen by any flow.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.wxmRequest.futureFee= 1;
			}

		}
		else if (payTypeItem.myPaytypeSchema.getPayType() == PAY_TYPE_MESSAGE) {
			// SMS-style payment. It skips the price-difference rule and the payStatus overrides:
			// the fee is always the full total fee, and feeId is read through the getter.
			payTypeItem.pmRequest = new PayMessageRequest();
			payTypeItem.pmRequest.setTransId(payTypeItem.myPricingMessageResponse.getTransId());
			payTypeItem.pmRequest.setFeeId(payTypeItem.myFeeinfoSchema.getFeeId());
			payTypeItem.pmRequest.setCpOrderId(instance.getCpOrderId());
			payTypeItem.pmRequest.setAcid(instance.getAcid());
			payTypeItem.pmRequest.setFee(instance.getTotalFee());
			// The pay account field receives the pay type code itself.
			payTypeItem.pmRequest.setPayAccount(payTypeItem.myPaytypeSchema.getPayType());
			payTypeItem.pmRequest.userId = instance.getMyUserID();
			payTypeItem.pmRequest.cpId = instance.getCpId();
			payTypeItem.pmRequest.price = instance.getRealPrice();
		}
		else if (payTypeItem.myPaytypeSchema.getPayType() == PAY_TYPE_ONLINEMOBILE) {
			// Plain online-mobile payment. It writes the same omRequest field as
			// PAY_TYPE_ONLINEMOBILE_WEB.
			payTypeItem.omRequest = new PayRequest();

			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.omRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.omRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.omRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.hasPriceDiff()) {
				// The remainder is total fee minus paid fee. Zero or negative leaves both fee
				// fields unset.
				int diff = instance.getTotalFee() - instance.getPaidFee();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.omRequest.futureFee = diff;
					payTypeItem.omRequest.realFee = diff;
				}
			} else {
				payTypeItem.omRequest.futureFee = instance.getTotalFee();
				payTypeItem.omRequest.realFee = instance.getTotalFee();
			}
			payTypeItem.omRequest.description = payTypeItem.myPricingMessageResponse.getPriceValue() + " "
					+ payTypeItem.myPricingMessageResponse.getPriceUnit();
			payTypeItem.omRequest.payType = payTypeItem.myPaytypeSchema.getPayType();
			payTypeItem.omRequest.userId = instance.getMyUserID();
			payTypeItem.omRequest.cpId = instance.getCpId();
			payTypeItem.omRequest.price = instance.getRealPrice();
			payTypeItem.omRequest.tradeNo = instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem",  "QiKuConstants.payTag =" + payStatus);
			// Flow-specific overrides; anything set above can be replaced here.
			if (payStatus == 1) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.chargeType = 3 ;
				payTypeItem.omRequest.futureFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.omRequest.realFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.omRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.omRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.omRequest.price = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
			} else if (payStatus == 2) {
				payTypeItem.omRequest.description = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.omRequest.futureFee = instance.getPayAccount();
				payTypeItem.omRequest.realFee = instance.getPayAccount();
				payTypeItem.omRequest.price = instance.getPayAccount();
			} else if (payStatus == 4) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.chargeType = 1 ;
				payTypeItem.omRequest.futureFee = instance.getPrice();
				payTypeItem.omRequest.realFee = instance.getPrice();
				payTypeItem.omRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.omRequest.chargeAmount = instance.getPrice();
				payTypeItem.omRequest.price = instance.getPrice();
			} else if (payStatus == 5) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.chargeType = 2 ;
				payTypeItem.omRequest.futureFee = instance.getPrice();
				payTypeItem.omRequest.realFee = instance.getPrice();
				payTypeItem.omRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.omRequest.chargeAmount = instance.getPrice();
				payTypeItem.omRequest.price = instance.getPrice();
			} else if (payStatus == 7) {
				payTypeItem.omRequest.feeId = null;
				payTypeItem.omRequest.chargeType = 5 ;
				payTypeItem.omRequest.futureFee = instance.getPrice();
				payTypeItem.omRequest.realFee = instance.getPrice();
				payTypeItem.omRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.omRequest.chargeAmount = instance.getPrice();
				payTypeItem.omRequest.price = instance.getPrice();
			}

			// For flows 5 and 7, a non-integer extraInfo stops the click with an exception before
			// the handler message.
			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.omRequest.quantityFlag = 1 ;
				payTypeItem.omRequest.quantity = Integer.parseInt(instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.omRequest.quantityFlag = 1 ;
				payTypeItem.omRequest.quantity = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.omRequest.chargeType = 4 ;
			}
			// The debug override runs after everything else and sets only futureFee.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.omRequest.futureFee= 1;
			}
		}

		else if (payTypeItem.myPaytypeSchema.getPayType() == PAY_TYPE_COMPLETE) {
			// Full payment. Here price is a String, so numeric prices are converted with
			// String.valueOf or by appending "".
			payTypeItem.cpmRequest = new FullPayRequest();

			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.cpmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.cpmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.cpmRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.hasPriceDiff()) {
				// Only a positive remainder of total minus paid replaces the fee fields.
				int diff = instance.getTotalFee() - instance.getPaidFee();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.cpmRequest.futureFee = diff;
					payTypeItem.cpmRequest.realFee = diff;
				}
			} else {
				payTypeItem.cpmRequest.futureFee = instance.getTotalFee();
				payTypeItem.cpmRequest.realFee = instance.getTotalFee();
			}
			payTypeItem.cpmRequest.payType = payTypeItem.myPaytypeSchema.getPayType();
			payTypeItem.cpmRequest.userId = instance.getMyUserID();
			payTypeItem.cpmRequest.cpId = instance.getCpId();
			// For example, a real price of 600 is sent as the text "600".
			payTypeItem.cpmRequest.price = String.valueOf(instance.getRealPrice());
			payTypeItem.cpmRequest.tradeNo = instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem", "QiKuConstants.payTag =" + payStatus);
			// Outside flows 1, 2, 4, 5 and 7, no description is set on this branch, because the
			// base step does not fill one.
			if (payStatus == 1) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.chargeType = 3 ;
				payTypeItem.cpmRequest.futureFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.cpmRequest.realFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.cpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.cpmRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.cpmRequest.price = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount()+"";
			} else if (payStatus == 2) {
				payTypeItem.cpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.cpmRequest.futureFee =  instance.getPayAccount() ;
				payTypeItem.cpmRequest.realFee =  instance.getPayAccount() ;
				payTypeItem.cpmRequest.price = instance.getPayAccount()+"" ;
			} else if (payStatus == 4) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.chargeType = 1;
				payTypeItem.cpmRequest.futureFee =  instance.getPrice() ;
				payTypeItem.cpmRequest.realFee =  instance.getPrice() ;
				payTypeItem.cpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.cpmRequest.chargeAmount =  instance.getPrice() ;
				payTypeItem.cpmRequest.price = instance.getPrice()+"" ;
			} else if (payStatus == 5) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.chargeType  = 2;
				payTypeItem.cpmRequest.futureFee =  instance.getPrice() ;
				payTypeItem.cpmRequest.realFee =  instance.getPrice() ;
				payTypeItem.cpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.cpmRequest.chargeAmount =  instance.getPrice() ;
				payTypeItem.cpmRequest.price = instance.getPrice()+"" ;
			} else if (payStatus == 7) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.chargeType = 5 ;
				payTypeItem.cpmRequest.futureFee =  instance.getPrice() ;
				payTypeItem.cpmRequest.realFee =  instance.getPrice() ;
				payTypeItem.cpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.cpmRequest.chargeAmount =  instance.getPrice() ;
				payTypeItem.cpmRequest.price = instance.getPrice()+"" ;
			}

			// Quantity needs an integer extraInfo for flows 5 and 7, or a first goods entry in
			// debug mode.
			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.cpmRequest.quantityFlag = 1 ;
				payTypeItem.cpmRequest.quantity = Integer.parseInt(instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.cpmRequest.quantityFlag = 1 ;
				payTypeItem.cpmRequest.quantity = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.cpmRequest.chargeType = 4 ;
			}
			// Forced futureFee of 1 for debug builds with the test file, applied last.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.cpmRequest.futureFee= 1;
			}
		}
		else if (payTypeItem.myPaytypeSchema.getPayType() == PAY_TYPE_FULLCREDIT) {
			// Full-credit payment. It uses the same cpmRequest field as PAY_TYPE_COMPLETE, so the
			// two overwrite each other.
			payTypeItem.cpmRequest = new FullPayRequest();

			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.cpmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.cpmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.cpmRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.hasPriceDiff()) {
				// The remainder rule matches the other branches; a diff of zero or less leaves the
				// fees unset.
				int diff = instance.getTotalFee() - instance.getPaidFee();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.cpmRequest.futureFee = diff;
					payTypeItem.cpmRequest.realFee = diff;
				}
			} else {
				payTypeItem.cpmRequest.futureFee = instance.getTotalFee();
				payTypeItem.cpmRequest.realFee = instance.getTotalFee();
			}
			payTypeItem.cpmRequest.payType = payTypeItem.myPaytypeSchema.getPayType();
			payTypeItem.cpmRequest.userId = instance.getMyUserID();
			payTypeItem.cpmRequest.cpId = instance.getCpId();
			// This branch sets no tradeNo and no base description. Only the payStatus flows below
			// add a description.
			payTypeItem.cpmRequest.price = String.valueOf(instance.getRealPrice());
			SdkLog.debugTagged("PayTypeItem", "QiKuConstants.payTag =" + payStatus);
			// Flow 1 indexes CouponDetail.items with loadingStatus; the amount is also sent as
			// text in price.
			if (payStatus == 1) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.chargeType = 3 ;
				payTypeItem.cpmRequest.futureFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.cpmRequest.realFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.cpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.cpmRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.cpmRequest.price = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount()+"";
			} else if (payStatus == 2) {
				payTypeItem.cpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.cpmRequest.futureFee =  instance.getPayAccount() ;
				payTypeItem.cpmRequest.realFee =  instance.getPayAccount() ;
				payTypeItem.cpmRequest.price = instance.getPayAccount()+"" ;
			} else if (payStatus == 4) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.chargeType = 1;
				payTypeItem.cpmRequest.futureFee =  instance.getPrice() ;
				payTypeItem.cpmRequest.realFee =  instance.getPrice() ;
				payTypeItem.cpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.cpmRequest.chargeAmount =  instance.getPrice() ;
				payTypeItem.cpmRequest.price = instance.getPrice()+"" ;
			} else if (payStatus == 5) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.chargeType  = 2;
				payTypeItem.cpmRequest.futureFee =  instance.getPrice() ;
				payTypeItem.cpmRequest.realFee =  instance.getPrice() ;
				payTypeItem.cpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.cpmRequest.chargeAmount =  instance.getPrice() ;
				payTypeItem.cpmRequest.price = instance.getPrice()+"" ;
			} else if (payStatus == 7) {
				payTypeItem.cpmRequest.feeId = null;
				payTypeItem.cpmRequest.chargeType = 5 ;
				payTypeItem.cpmRequest.futureFee =  instance.getPrice() ;
				payTypeItem.cpmRequest.realFee =  instance.getPrice() ;
				payTypeItem.cpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.cpmRequest.chargeAmount =  instance.getPrice() ;
				payTypeItem.cpmRequest.price = instance.getPrice()+"" ;
			}

			// Flows 5 and 7 parse extraInfo; debug mode reads the first goods entry.
			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.cpmRequest.quantityFlag = 1;
				payTypeItem.cpmRequest.quantity = Integer.parseInt(instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.cpmRequest.quantityFlag = 1;
				payTypeItem.cpmRequest.quantity = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.cpmRequest.chargeType = 4;
			}
			// Debug-only override of futureFee, after all flow values.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.cpmRequest.futureFee= 1;
			}
		}
		else if (payTypeItem.myPaytypeSchema.getPayType() == PAY_TYPE_GAME_DEPOSIT) {
			// Game deposit. It uses its own FullPayRequest in dcpmRequest, with price carried as a
			// String.
			payTypeItem.dcpmRequest = new FullPayRequest();

			if(payTypeItem.myFeeinfoSchema.feeId == null){
				payTypeItem.dcpmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
			}else{
				payTypeItem.dcpmRequest.transId = payTypeItem.myPricingMessageResponse.getTransId();
				payTypeItem.dcpmRequest.feeId = payTypeItem.myFeeinfoSchema.feeId;
			}
			// 判断是否差价
			// 如果差价小于等于0，则不上传futureFee和realFee，差价大于0，将futureFee和realFee的值上传,差多少支付多少
			if (instance.hasPriceDiff()) {
				// Only a positive remainder of total minus paid is sent.
				int diff = instance.getTotalFee() - instance.getPaidFee();
				SdkLog.debugTagged("PayTypeItem", diff + " 差价!!");
				if (diff > 0) {
					payTypeItem.dcpmRequest.futureFee = diff;
					payTypeItem.dcpmRequest.realFee = diff;
				}
			} else {
				payTypeItem.dcpmRequest.futureFee = instance.getTotalFee();
				payTypeItem.dcpmRequest.realFee = instance.getTotalFee();
			}
			payTypeItem.dcpmRequest.payType = payTypeItem.myPaytypeSchema.getPayType();
			payTypeItem.dcpmRequest.cpId = instance.getCpId();
			payTypeItem.dcpmRequest.price = String.valueOf(instance.getRealPrice());
			payTypeItem.dcpmRequest.userId = instance.getMyUserID();
			payTypeItem.dcpmRequest.tradeNo = instance.getTradeNo();
			SdkLog.debugTagged("PayTypeItem", "QiKuConstants.payTag =" + payStatus);
			// Flow 1 takes the coupon at loadingStatus for every amount. Flows 4, 5 and 7 take
			// getPrice().
			if (payStatus == 1) {
				payTypeItem.dcpmRequest.feeId = null;
				payTypeItem.dcpmRequest.chargeType = 3 ;
				payTypeItem.dcpmRequest.futureFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.dcpmRequest.realFee = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.dcpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge") ;
				payTypeItem.dcpmRequest.chargeAmount = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount();
				payTypeItem.dcpmRequest.price = ((CouponDetail) CouponDetail.items.get(loadingStatus)).getChargeAmount()+"";
			} else if (payStatus == 2) {
				payTypeItem.dcpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("chargeAndPay");
				payTypeItem.dcpmRequest.futureFee = instance.getPayAccount();
				payTypeItem.dcpmRequest.realFee = instance.getPayAccount();
				payTypeItem.dcpmRequest.price = instance.getPayAccount()+"";
			} else if (payStatus == 4) {
				payTypeItem.dcpmRequest.feeId = null;
				payTypeItem.dcpmRequest.chargeType = 1;
				payTypeItem.dcpmRequest.futureFee = instance.getPrice();
				payTypeItem.dcpmRequest.realFee = instance.getPrice();
				payTypeItem.dcpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.dcpmRequest.chargeAmount = instance.getPrice();
				payTypeItem.dcpmRequest.price = instance.getPrice()+"";
			} else if (payStatus == 5) {
				payTypeItem.dcpmRequest.feeId = null;
				payTypeItem.dcpmRequest.chargeType  = 2;
				payTypeItem.dcpmRequest.futureFee = instance.getPrice();
				payTypeItem.dcpmRequest.realFee = instance.getPrice();
				payTypeItem.dcpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.dcpmRequest.chargeAmount = instance.getPrice();
				payTypeItem.dcpmRequest.price = instance.getPrice()+"";
			} else if (payStatus == 7) {
				payTypeItem.dcpmRequest.feeId = null;
				payTypeItem.dcpmRequest.chargeType = 5 ;
				payTypeItem.dcpmRequest.futureFee = instance.getPrice();
				payTypeItem.dcpmRequest.realFee = instance.getPrice();
				payTypeItem.dcpmRequest.description = payTypeItem.mCustomResourceMgmt.getText("coinCharge");
				payTypeItem.dcpmRequest.chargeAmount = instance.getPrice();
				payTypeItem.dcpmRequest.price = instance.getPrice()+"";
			}

			// An integer extraInfo is required for flows 5 and 7.
			if ((payStatus == 5)
					|| (payStatus == 7)) {
				payTypeItem.dcpmRequest.quantityFlag = 1 ;
				payTypeItem.dcpmRequest.quantity = Integer.parseInt(instance.getExtraInfo());
			} else if (SdkConfig.debugMode) {
				payTypeItem.dcpmRequest.quantityFlag = 1 ;
				payTypeItem.dcpmRequest.quantity = ((GoodsInfo)GoodsInfo.items.get(0)).getCount();
			}

			if ("ExternalCharge".equals(null)) {
				payTypeItem.dcpmRequest.chargeType = 4;
			}
			// Sets futureFee to 1 in debug mode with the test file, after every other step.
			if(SdkConfig.debugMode && ToolUtils.isTestFileExist()){
				payTypeItem.dcpmRequest.futureFee= 1;
			}
		}
		// The message is sent on every click with the pay type as its code, even when no branch
		// above matched and no request was built. The handler must pick the request field that
		// matches this code.
		payTypeItem.sendRequestHandler.sendEmptyMessage(payTypeItem.myPaytypeSchema.getPayType());
	}
}
