/*
 * Handles each order status reply from queryPayResult. Status 0 posts message 2 for success. Any
 * other status uses up one unit of activity.queryCount and schedules message 1 five seconds later
 * to query again; once the count is used up it posts 3 for STATUS_DONE or -1 for any other status.
 * A nonzero return code reports failure to the caller at once and schedules no further query.
 */
package com.android.qikupaysdk.third.dkshenzf;

import android.os.Message;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.QueryResultMsgResponse;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

final class QueryPayCallback implements ResponseListener {

	private DKShenZFPayActivity activity;

	QueryPayCallback(DKShenZFPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPostExeute(BaseResponse response) {
		
		SdkLog.debugTagged("DKShenZFPayActivity", "queryPayResult 协议执行结束"
				+ " 状态：" + response.getRetCode());

		if (response!=null && response.getRetCode() == 0) {
           // Stored statically so PayResultHandler can read its RetCode when reporting a failure.
           DKShenZFPayActivity.queryResult = (QueryResultMsgResponse) response;
           SdkLog.debugTagged("DKShenZFPayActivity", "qrs.getOrderStatus() = " + DKShenZFPayActivity.queryResult.getOrderStatus());
           if (DKShenZFPayActivity.queryResult.getOrderStatus() == 0) {// 充值成功
        	   
        	  //查询成功后，退出查询
        	  
     		 Message message = new Message();
              message.what = 2;
              message.obj = String.valueOf(2);
              activity.resultHandler.sendMessage(message); 
             
           } else if (QueryResultMsgResponse.STATUS_DONE==DKShenZFPayActivity.queryResult.getOrderStatus()) {// 充值处理中
        	   // With queryCount starting at 10, up to eleven replies arrive, ten of them after a
        	   // 5-second delay, so about 50 seconds pass before a final message.
        	   if (activity.queryCount > 0) {
        		   activity.queryCount -= 1;
        		   SdkLog.debugTagged("RECHARGING", "requestCount=" + activity.queryCount);
        		   
        		   activity.resultHandler.sendEmptyMessageDelayed(1, 5000L); //五秒发送一次
			} else {
				
	        	 //发送查询结果失败的message
				 Message message = new Message();
				 message.what = 3;
				 message.obj = String.valueOf(3);
				 activity.resultHandler.sendMessage(message); 

			}
           } else {
        	   if (activity.queryCount > 0) {
        		   activity.queryCount -= 1;
        		   SdkLog.debugTagged("error", "requestCount=" + activity.queryCount);
        		   activity.resultHandler.sendEmptyMessageDelayed(1, 5000L); //五秒发送一次
			} else {
				
	        	 //发送查询结果失败的message
				Message message = new Message();
				message.what = -1;
				message.obj = String.valueOf(-1);
				activity.resultHandler.sendMessage(message); 

			}
           	}
		}else { // 会话失败
			
			// Reports failure using the session's return code, so -1 gives "QIKUPAY_-1".
			ToolUtils.dispatchRetCP("FAIL", "QIKUPAY_" + String.valueOf(response.getRetCode()), false);
			return;
		}
		
	}

	@Override
	public void onPreExecute() {
		
		
	}
}
