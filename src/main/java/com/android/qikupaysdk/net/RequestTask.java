/*
 * Runs one request as an AsyncTask. onPreExecute checks the network on the main thread.
 * doInBackground signs the JSON body, posts it through HttpRequester, parses the reply into the
 * prototype response and verifies the reply's signature. onPostExecute hands the result to the
 * listener. The listener's onPostExeute is called once per task: from onPreExecute when offline,
 * otherwise from onPostExecute. Failures never throw to the caller and instead replace the
 * response with a BaseResponse carrying -2, -99, -1 or 996.
 */
package com.android.qikupaysdk.net;

import android.os.AsyncTask;

import com.android.qikupaysdk.ProtocolCodes;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import crypto.CryptoUtils;

import java.math.BigInteger;
import java.util.Hashtable;

final class RequestTask extends AsyncTask {

    private RequestParams2 params;
    private RequestSender sender;
    /**
     * Set in onPreExecute. When false, performRequest skips all network work and onPostExecute
     * stays silent, because the listener has already been told.
     */
    private boolean netConnected = true;
    private String tokenId;

    public RequestTask(RequestSender sender, RequestParams2 params) {
        super();
        this.sender = sender;
        this.params = params;
        // Captured at construction, so the reply is verified with the random key current when the
        // task was built, even though the request signature reads the key again at send time.
        if (null != BegSessionMessageRequest2.instance) {
            this.tokenId = BegSessionMessageRequest2.instance.getRandomKey();
        }
        this.sender.metrics = ResourceProvider.getInstance(params.context);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // When offline, the listener gets a BaseResponse with retCode -2 at once and its
        // onPreExecute is never called.
        this.netConnected = HttpRequester.isNetworkAvailable(params.context);
        SdkLog.debug("netConnect =" + this.netConnected);
        if (!this.netConnected) {
            this.params.response = new BaseResponse();
            this.params.response.setRetCode(-2);
            if (this.params.listener != null) {
                this.params.listener.onPostExeute(this.params.response);
            }
        } else if (params != null && params.listener != null) {
            this.params.listener.onPreExecute();
        }
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        return performRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Forwards the response only when the network was up, which keeps the offline case from
        // notifying the listener twice.
        super.onPostExecute((Void) result);
        if (this.netConnected && params != null && params.listener != null) {
            params.listener.onPostExeute(params.response);
        }
    }

    private Void performRequest() {
    
        String startTime = ToolUtils.getCurrentTime();
        
        
        SdkLog.debug(this.sender.metrics.getText("send_request_time")+startTime);

        if (this.netConnected) {
            new BaseResponse();

            try {
                HttpRequester http = new HttpRequester();
                SignedResponse httpPkg = null;
                String body = null;

                try {
                    body = params.request.toJson();
                } catch (Exception e) {
                    RequestSender.logError(9998, "", e.toString());
                    e.printStackTrace();
                }

                try {
                    Hashtable props = new Hashtable();
                    String key = "";
                    // Commands codeA and codeC are RSA-signed over the body's hash using the
                    // session's login token and SMS code as big integers. Every other command is
                    // signed with a hash of randomKey + body + randomKey.
                    if ((ProtocolCodes.codeC == this.params.request.CommandID) || (ProtocolCodes.codeA == this.params.request.CommandID))
                    {
                    	String bodyHash = CryptoUtils.hash(body);
                    	key = CryptoUtils.rsaSign(bodyHash, new BigInteger(BegSessionMessageRequest2.instance.getLoginToken()), new BigInteger(BegSessionMessageRequest2.instance.getSmsCode()));
                	}
                    
                    else
                    {
                    	String randomKey = String.valueOf(BegSessionMessageRequest2.instance.getRandomKey());
                        String wholeBody = randomKey + body + BegSessionMessageRequest2.instance.getRandomKey();
                        key = CryptoUtils.hash(wholeBody);
                    }

                    props.put("Body-Sign", key);
                    // Any exception while signing or sending is logged with 9998 and leaves
                    // httpPkg null, which leads to retCode -99 below.
                    httpPkg = http.send(params.serviceName, body, props);
                } catch (Exception e) {
                    e.printStackTrace();
                    RequestSender.logError(9998, "", e.toString());
                }

                if (httpPkg != null) {
                    String bodyStr = httpPkg.getBody();
                    params.response.parseJson(bodyStr);
                    // The command ID parsed from the reply body selects the verification branch in
                    // SignedResponse.
                    httpPkg.setCommandId(params.response.getCommandID());
                    
                    int ret = params.response.getRetCode();
                    // Verification runs only for successful replies (retCode 0). A reply that
                    // fails it is replaced by a BaseResponse with retCode 996, so non-zero server
                    // errors reach the listener unverified.
                    if (ret == 0 && !httpPkg.verifySign(tokenId)) {
                        params.response = new BaseResponse();
                        params.response.setRetCode(996);
                        RequestSender.logError(996, commandName(params.request.CommandID), "的Body_Sign签名错误");
                    }
                } else {
                	SdkLog.error("httpPkg is null");
                    // A null package, from a send failure, a null HTTP result or a signing
                    // exception, becomes retCode -99.
                    params.response = new BaseResponse();
                    params.response.setRetCode(-99);
                }
            } catch (Exception e) {
            	e.printStackTrace();
                // Anything thrown outside the inner handlers, such as a parse failure, becomes
                // retCode -1.
                params.response = new BaseResponse();
                params.response.setRetCode(-1);
                SdkLog.errorTagged("ICoolpayManager", "error e =" + e.toString());
            }
        }
        
        String endTime = ToolUtils.getCurrentTime();
        
        SdkLog.debug(this.sender.metrics.getText("response_time")+ "         " + endTime + "  " 
				+ this.sender.metrics.getText("use_time")
                + ToolUtils.timeDiffSeconds(startTime, endTime));
        
        return null;
    }
    
    /**
     * Gives a readable protocol name for command IDs 1, 2, 7, 258, 513 and 769, used only in the
     * 996 log line. Any other ID yields an empty string.
     */
    private static String commandName(int commandID) {
        String commandName = "";
        if (1 == commandID) {
            commandName = "建立会话协议";
        } else if (7 == commandID) {
            commandName = "用户登录协议";
        } else if (258 == commandID) {
            commandName = "批价鉴权协议";
        } else if (513 == commandID) {
            commandName = "用户支付协议";
        } else if (2 == commandID) {
            commandName = "结束会话协议";
        } else if (769 == commandID) {
            commandName = "INIT协议";
        }

        return commandName;
    }
}
