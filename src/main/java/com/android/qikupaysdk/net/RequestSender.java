/*
 * Front door for every server call. Each sendRequest overload stamps the request with a token and
 * a message ID, pairs it with the response type for that command and with a service path
 * ("account", "passport" or "charge"), then starts a RequestTask. The only state shared between
 * calls is the static message ID counter. AsyncTask.execute is called directly, so Android
 * requires these methods to be called on the main thread, and the listener is called back there.
 * The response object handed to the listener is either the prototype filled in place or a bare
 * BaseResponse carrying an error code.
 */
package com.android.qikupaysdk.net;

import android.content.Context;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.request.ActivityPayRequest;
import com.android.qikupaysdk.request.BankCardRequest;
import com.android.qikupaysdk.request.BegSessionMessageRequest;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.CardNoRequest;
import com.android.qikupaysdk.request.CardPayRequest;
import com.android.qikupaysdk.request.ChargeOrderRequest;
import com.android.qikupaysdk.request.CoinPayRequest;
import com.android.qikupaysdk.request.Command701Request;
import com.android.qikupaysdk.request.Command702Request;
import com.android.qikupaysdk.request.Command705Request;
import com.android.qikupaysdk.request.ConfigVersionRequest;
import com.android.qikupaysdk.request.FullPayRequest;
import com.android.qikupaysdk.request.IdentityRequest;
import com.android.qikupaysdk.request.IdentityVerifyRequest;
import com.android.qikupaysdk.request.InitMessageRequest;
import com.android.qikupaysdk.request.JoinVoucherRequest;
import com.android.qikupaysdk.request.OrderQueryRequest;
import com.android.qikupaysdk.request.PayMessageRequest;
import com.android.qikupaysdk.request.PayOrderRequest;
import com.android.qikupaysdk.request.PayOrderRequest2;
import com.android.qikupaysdk.request.PayRequest;
import com.android.qikupaysdk.request.PayTransQueryRequest;
import com.android.qikupaysdk.request.PrepayOrderRequest;
import com.android.qikupaysdk.request.PricingMessageRequest;
import com.android.qikupaysdk.request.RefundApplyRequest;
import com.android.qikupaysdk.request.RefundQueryRequest;
import com.android.qikupaysdk.request.TransFeeRequest;
import com.android.qikupaysdk.request.UnbindRequest;
import com.android.qikupaysdk.request.UserAuthRequest;
import com.android.qikupaysdk.request.UserIdRequest;
import com.android.qikupaysdk.request.ValidateCodeRequest;
import com.android.qikupaysdk.response.AppLinkResponse;
import com.android.qikupaysdk.response.BankCardInfoResponse;
import com.android.qikupaysdk.response.BankCardResponse;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.ChargePointSmsResponse;
import com.android.qikupaysdk.response.Command705Response;
import com.android.qikupaysdk.response.ConfigMessageResponse;
import com.android.qikupaysdk.response.PayInfoResponse;
import com.android.qikupaysdk.response.PayMessageResponse;
import com.android.qikupaysdk.response.PayStatusResponse;
import com.android.qikupaysdk.response.PayTransIdResponse;
import com.android.qikupaysdk.response.PayTransResponse;
import com.android.qikupaysdk.response.PayTransResponse2;
import com.android.qikupaysdk.response.PrepayResponse;
import com.android.qikupaysdk.response.PricingMessageResponse;
import com.android.qikupaysdk.response.QueryResultMsgResponse;
import com.android.qikupaysdk.response.RefoundApplyResponse;
import com.android.qikupaysdk.response.RefoundQueryResponse;
import com.android.qikupaysdk.response.SendTimeResponse;
import com.android.qikupaysdk.response.SignKeyResponse;
import com.android.qikupaysdk.response.SmsConfirmPhoneResponse;
import com.android.qikupaysdk.response.SmsConfirmResponse;
import com.android.qikupaysdk.response.SmsPhoneResponse;
import com.android.qikupaysdk.response.TieCardInfoQueryResponse;
import com.android.qikupaysdk.response.UnBindResponse;
import com.android.qikupaysdk.response.UserInfoResponse;
import com.android.qikupaysdk.response.VirtualEventResponse;
import com.android.qikupaysdk.response.YLDKTieCardResponse;
import com.android.qikupaysdk.response.YbOrderResponse;
import com.android.qikupaysdk.response.ZfbDaiKouPayResponse;
import com.android.qikupaysdk.response.ZfbSignedStatusResponse;
import com.android.qikupaysdk.utils.SdkLog;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestSender {

    /**
     * Shared by every instance, so message IDs are unique across all senders within the cycle
     * described at nextMessageId.
     */
    private static AtomicInteger messageIdCounter = new AtomicInteger();
    /**
     * Filled in by each RequestTask constructor and used only for the labels in its timing logs.
     */
    ResourceProvider metrics;

    /**
     * Returns a new instance on each call and keeps no singleton.
     */
    public static synchronized RequestSender create()  {
        return new RequestSender();
    }

    /**
     * Produces IDs from 1 to 10000 in a cycle. Starting at 0, the counter is reset to 1, which is
     * returned, and the counter becomes 2. When 10000 is returned the counter becomes 10001, and
     * the next call resets it and returns 1.
     */
    private static synchronized int nextMessageId() {
    	if ((messageIdCounter.get() > 10000) || (messageIdCounter.get() <= 0))
		{
			messageIdCounter.set(1);
		}
    	
        return messageIdCounter.getAndIncrement();
    }

    /**
     * Uses the session user token, so BegSessionMessageRequest2.instance must already exist. The
     * reply is parsed as a BankCardResponse from the account service.
     */
    public final void sendRequest(Context context, BankCardRequest bankCardRequest, ResponseListener listener) {
    	
    	bankCardRequest.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
        bankCardRequest.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", bankCardRequest, new BankCardResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    /**
     * The token comes from the caller's key rather than from the session, so this overload works
     * without a session instance. The reply is a Command705Response.
     */
    public final void sendRequest(Context context, Command705Request command705Request, ResponseListener listener, String key) {
    	
    	command705Request.setTokenId(key);
    	command705Request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", command705Request, new Command705Response(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    /**
     * Uses the caller's key as token. The reply to this fee request is parsed as a
     * ZfbDaiKouPayResponse.
     */
    public final void sendRequest(Context context, TransFeeRequest request, ResponseListener listener, String key) {
    	
    	request.setTokenId(key);
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new ZfbDaiKouPayResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    /**
     * Uses the caller's key as token. The reply is parsed as a ZfbSignedStatusResponse.
     */
    public final void sendRequest(Context context, Command701Request request, ResponseListener listener, String key) {
    	
    	request.setTokenId(key);
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new ZfbSignedStatusResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    /**
     * Uses the caller's key as token. The reply is parsed as an AppLinkResponse.
     */
    public final void sendRequest(Context context, Command702Request request, ResponseListener listener, String key) {
    	
    	request.setTokenId(key);
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new AppLinkResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Unlike most overloads, it sets the token only when a session instance exists; otherwise the
     * request keeps any token it already had. The reply is a RefoundApplyResponse.
     */
    public final void sendRequest(Context context, RefundApplyRequest refundApplyRequest, ResponseListener listener) {//申请退款
    	
    	if (null !=  BegSessionMessageRequest2.instance){
    		refundApplyRequest.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	}
    	refundApplyRequest.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", refundApplyRequest, new RefoundApplyResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    /**
     * Same null-guarded token handling as the refund application. The reply is a
     * RefoundQueryResponse.
     */
    public final void sendRequest(Context context, RefundQueryRequest refundQueryRequest, ResponseListener listener) {
    	
    	if (null !=  BegSessionMessageRequest2.instance){
    		refundQueryRequest.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	}
    	refundQueryRequest.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", refundQueryRequest, new RefoundQueryResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Sets no token, so it can run before a session exists. It goes to the passport service, and
     * the reply is parsed as UserInfoResponse.
     */
    public final void sendRequest(Context context, BegSessionMessageRequest begSessionMessageRequest, ResponseListener listener) {
    	
    	begSessionMessageRequest.setMessageId(nextMessageId());
    	       
        RequestParams2 requestParams = new RequestParams2(this, context, "passport", begSessionMessageRequest, new UserInfoResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    /**
     * Needs the session instance for the token. The reply is a BankCardInfoResponse.
     */
    public final void sendRequest(Context context, CardNoRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new BankCardInfoResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    /**
     * Needs the session instance for the token. The reply is a PayTransResponse.
     */
    public final void sendRequest(Context context, FullPayRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new PayTransResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    /**
     * Needs the session instance for the token. The reply is parsed as YbOrderResponse.
     */
    public final void sendRequest(Context context, ValidateCodeRequest validateCodeRequest, ResponseListener listener) {
    	
    	validateCodeRequest.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	validateCodeRequest.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", validateCodeRequest, new YbOrderResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Goes to the passport service with the session token. The reply is a ConfigMessageResponse.
     */
    public final void sendRequest(Context context, ConfigVersionRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "passport", request, new ConfigMessageResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Needs the session instance for the token. The reply is an SmsConfirmResponse.
     */
    public final void sendRequest(Context context, CardPayRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new SmsConfirmResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    /**
     * Like the session request, it sets no token and uses the passport service. The reply is
     * parsed as SignKeyResponse.
     */
    public final void sendRequest(Context context, InitMessageRequest request, ResponseListener listener) {
    	
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "passport", request, new SignKeyResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Needs the session instance for the token. The reply is a ChargePointSmsResponse.
     */
    public final void sendRequest(Context context, PayRequest payRequest, ResponseListener listener) {
    	
    	payRequest.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	payRequest.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", payRequest, new ChargePointSmsResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    
    /**
     * Needs the session instance for the token. The reply is a PayStatusResponse.
     */
    public final void sendRequest(Context context, PayOrderRequest payOrderRequest, ResponseListener listener) {
    	
    	payOrderRequest.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	payOrderRequest.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", payOrderRequest, new PayStatusResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Needs the session instance for the token. The reply is a PrepayResponse.
     */
    public final void sendRequest(Context context, PrepayOrderRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new PrepayResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Needs the session instance for the token. The reply is a PayTransIdResponse.
     */
    public final void sendRequest(Context context, CoinPayRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new PayTransIdResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Needs the session instance for the token. The reply is a PayInfoResponse.
     */
    public final void sendRequest(Context context, ActivityPayRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new PayInfoResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Uses the caller's key as token. The reply is a PayTransResponse2 from the account service.
     */
    public final void sendRequest(Context context, ChargeOrderRequest request, ResponseListener listener, String key) {
    	
    	request.setTokenId(key);
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new PayTransResponse2(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Needs the session instance for the token. The reply is a PayMessageResponse.
     */
    public final void sendRequest(Context context, PayMessageRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new PayMessageResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * One of two overloads routed to the charge service. The reply is a PricingMessageResponse.
     */
    public final void sendRequest(Context context, PricingMessageRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "charge", request, new PricingMessageResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Needs the session instance for the token. The reply is a QueryResultMsgResponse.
     */
    public final void sendRequest(Context context, PayTransQueryRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new QueryResultMsgResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Needs the session instance for the token. The reply is an UnBindResponse.
     */
    public final void sendRequest(Context context, UnbindRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new UnBindResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Needs the session instance for the token. The reply is parsed as SmsPhoneResponse.
     */
    public final void sendRequest(Context context, IdentityVerifyRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new SmsPhoneResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Needs the session instance for the token. The reply is parsed as SendTimeResponse.
     */
    public final void sendRequest(Context context, OrderQueryRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new SendTimeResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Needs the session instance for the token. The reply is a TieCardInfoQueryResponse.
     */
    public final void sendRequest(Context context, IdentityRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new TieCardInfoQueryResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    
    /**
     * Needs the session instance for the token. The reply is an SmsConfirmPhoneResponse.
     */
    public final void sendRequest(Context context, PayOrderRequest2 request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new SmsConfirmPhoneResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    /**
     * Goes to the passport service. The reply is parsed only into the plain BaseResponse fields.
     */
    public final void sendRequest(Context context, UserAuthRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "passport", request, new BaseResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    /**
     * Goes to the charge service. The reply is a VirtualEventResponse.
     */
    public final void sendRequest(Context context, JoinVoucherRequest request, ResponseListener listener) {
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "charge", request, new VirtualEventResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    /**
     * Needs the session instance for the token. The reply is a YLDKTieCardResponse.
     */
    public final void sendRequest(Context context, UserIdRequest request, ResponseListener listener) {
    	
    	request.setTokenId(BegSessionMessageRequest2.instance.getUserToken());
    	request.setMessageId(nextMessageId());
        RequestParams2 requestParams = new RequestParams2(this, context, "account", request, new YLDKTieCardResponse(), listener);
        (new RequestTask(this, requestParams)).execute(new Void[0]);
    }
    
    /**
     * Logs the code, a command label and the message on one error line. RequestTask uses 9998 for
     * build or send failures and 996 for signature failures.
     */
    public static void logError(int code, String commandId, String message) {
        
        SdkLog.error("ERROR !!! retCode: " + code + " " + commandId + "  " + message);
    }
}
