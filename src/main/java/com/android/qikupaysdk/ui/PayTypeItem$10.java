package com.android.qikupaysdk.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.YLDKTieCardResponse;
import com.android.qikupaysdk.third.yldaikou.YLDKPayConfirmPActivity;
import com.android.qikupaysdk.third.yldaikou.YLDKTieCardActivity;
import com.android.qikupaysdk.utils.SdkLog;

class PayTypeItem$10 implements ResponseListener
{
	final PayTypeItem payTypeItem;

	PayTypeItem$10(PayTypeItem item)
	 {
		 payTypeItem = item;
	 }
	   
	 @Override
	 public void onPostExeute(BaseResponse response)
	 {
	   SdkLog.info("PayTypeItem", "yldkTieCardQuery 协议执行结束 状态：" + response.getRetCode());
	   if ((response != null) && (response.getRetCode() == 0))
	   {
	     if (payTypeItem.mDialog != null)
	     {
	       payTypeItem.mDialog.dismiss();
	       PayTypeItem.pDialogEsist = false;
	     }
	     YLDKTieCardResponse resp = (YLDKTieCardResponse)response;
	     SdkLog.info("fxq", "YLDaiKouTieCardInfoQueryResponse" + resp);
	     if ((resp != null) && (resp.getTieStatus() == 1)) {
	       
	       Intent intent = new Intent(payTypeItem.act, YLDKPayConfirmPActivity.class);
	       intent.putExtra("CardId", resp.getCardId());
	       intent.putExtra("BankName", resp.getBankName());
	       intent.putExtra("CardType", resp.getCardType());
	       intent.putExtra("IdCard", resp.getIdCard());
	       intent.putExtra("Name", resp.getName());
	       intent.putExtra("Phone", resp.getPhone());
	       intent.putStringArrayListExtra("SupportCardList", resp.getSupportCardList());
	       payTypeItem.act.startActivity(intent);
	     } else {
	    	 Intent intent = new Intent(payTypeItem.act, YLDKTieCardActivity.class);
		       intent.putStringArrayListExtra("SupportCardList", resp.getSupportCardList());
		       payTypeItem.act.startActivity(intent);
	     }
	     
	     PayTypeItem.protocolIng = false;
	   }
	   else if (-99 == response.getRetCode())
	   {
	     SdkLog.info("PayTypeItem", "retry =" + payTypeItem.retry);
	     if (payTypeItem.retry > 0)
	     {
	       payTypeItem.retry -= 1;
	       payTypeItem.yldkTieCardQuery();
	     }
	     else if (payTypeItem.retry == 0)
	     {
	       payTypeItem.retry = 3;
	       if (payTypeItem.mDialog != null)
	       {
	         payTypeItem.mDialog.dismiss();
	         PayTypeItem.pDialogEsist = false;
	       }
	       PayTypeItem.protocolIng = false;
	       payTypeItem.toastError(response.getRetCode(), response.getErrorMsg());
	     }
	   }
	   else
	   {
	     if (payTypeItem.mDialog != null)
	     {
	       payTypeItem.mDialog.dismiss();
	       PayTypeItem.pDialogEsist = false;
	     }
	     PayTypeItem.protocolIng = false;
	     payTypeItem.toastError(response.getRetCode(), response.getErrorMsg());
	   }
	 }
	   
	 @Override
	 public void onPreExecute()
	 {
	   if (!PayTypeItem.pDialogEsist)
	   {
	     payTypeItem.mDialog = new ProgressDialog(payTypeItem.act, 3);
	     payTypeItem.mDialog.setCancelable(false);
	     payTypeItem.mDialog.setMessage("正在加载...");
	     payTypeItem.mDialog.show();
	     PayTypeItem.pDialogEsist = true;
	   }
	 }
}
