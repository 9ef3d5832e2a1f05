/*
 * Reads each order-status reply requested by GaoyangPayActivity.queryPayResult and posts the next
 * step to the activity's resultHandler. Status 0 posts message 2 (success). STATUS_DONE and any
 * other status each use one unit of queryCount and schedule message 1 after 5 seconds. Once the
 * count reaches zero they post message 3 or -1 respectively as failure. A non-zero return code
 * skips the handler and dispatches a failure directly.
 */
package com.android.qikupaysdk.third.gaoyang;

import android.os.Message;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.QueryResultMsgResponse;
import com.android.qikupaysdk.utils.ToolUtils;
import com.android.qikupaysdk.utils.SdkLog;

final class QueryResultCallback implements ResponseListener{
    private GaoyangPayActivity activity;     
    QueryResultCallback(GaoyangPayActivity activity) {
        this.activity = activity;        
    }

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final void onPostExeute(BaseResponse response) {

        SdkLog.debugTagged("GaoyangPayActivity", "queryPayResult 协议执行结束 状态："
                +response.getRetCode());
        if (response != null && response.getRetCode() == 0) {

            // Kept in a static field because PayResultHandler reads its RetCode when it reports a
            // failure.
            GaoyangPayActivity.queryResponse = (QueryResultMsgResponse)response;
            SdkLog.debugTagged("GaoyangPayActivity","qrs.getOrderStatus() = "+GaoyangPayActivity.queryResponse.getOrderStatus());

            // Order status 0 is the only value treated as a completed payment.
            if (GaoyangPayActivity.queryResponse.getOrderStatus() == 0) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = String.valueOf(msg.what);

                activity.resultHandler.sendMessage(msg);
            } else if (QueryResultMsgResponse.STATUS_DONE == GaoyangPayActivity.queryResponse.getOrderStatus()) {
                // queryCount starts at 10 and is shared by both waiting branches. After ten
                // non-success replies, the eleventh reply posts the failure message.
                if(activity.queryCount > 0){
                    activity.queryCount = activity.queryCount - 1;
                    SdkLog.debugTagged("GaoyangPayActivityRECHARGING",
                            "requestCount="+activity.queryCount);
                    // Message 1 only triggers queryPayResult, which sends a new request with a new
                    // callback.
                    activity.resultHandler.sendEmptyMessageDelayed(1, 5000);   
                }else{
                    Message msg = new Message();  
                     msg.what = 3;
                     msg.obj = String.valueOf(msg.what);  
                  activity.resultHandler .sendMessage(msg); 
                }
            } else {
                if(activity.queryCount > 0){
                    activity.queryCount = activity.queryCount - 1;
                    SdkLog.debugTagged("GaoyangPayActivityerror",
                            "requestCount="+activity.queryCount);
                    activity.resultHandler.sendEmptyMessageDelayed(1, 5000);   
                }else{
                    Message msg = new Message();  
                    msg.what = -1;
                    msg.obj = String.valueOf(msg.what);    
                  activity.resultHandler.sendMessage(msg);           
                }
            }
        }else{
            // Here the result is dispatched directly as "QIKUPAY_" plus the return code, bypassing
            // PayResultHandler and its payStatus handling.
            ToolUtils.dispatchRetCP("FAIL","QIKUPAY_"+String.valueOf(response.getRetCode()),false);
        }
    }  
}
