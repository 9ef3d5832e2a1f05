package com.android.qikupaysdk.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.info.BankCard;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.TieCardInfoQueryResponse;
import com.android.qikupaysdk.third.fastpay.FastPayCardQueryActivity;
import com.android.qikupaysdk.third.fastpay.FastPayDialogActivity;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

class PayTypeItem$11 implements ResponseListener
{
	final PayTypeItem payTypeItem;

	PayTypeItem$11(PayTypeItem item) {
		payTypeItem = item;
	}
	   
  @Override
  public void onPostExeute(BaseResponse response)
{
SdkLog.info("PayTypeItem", "tieCardInfoQuery 协议执行结束 状态：" + response.getRetCode());
if ((response != null) && (response.getRetCode() == 0))
{
	if (payTypeItem.mDialog != null)
	{
		 payTypeItem.mDialog.dismiss();
	   PayTypeItem.pDialogEsist = false;
	}
	TieCardInfoQueryResponse resp = (TieCardInfoQueryResponse)response;
	BankCard.items = resp.getCardList();
	SdkLog.info("fxq", "TieCardInfoSchema.mTieCardInfoList = " + BankCard.items);
	if (BankCard.items.size() > 0)
	{
	  BankCard item = (BankCard)BankCard.items.get(0);
	  int in = item.getCardName().indexOf("行");
	  Intent intent = new Intent(payTypeItem.act, FastPayDialogActivity.class);
	  Bundle bundle = new Bundle();
	  bundle.putString("bindId", item.getBindId());
	  bundle.putString("bankName", item.getCardName().substring(0, in + 1));
	  bundle.putString("cardType", item.getCardName().substring(in + 1));
	  bundle.putString("lastNum", item.getCardLast());
	  bundle.putInt("price", BegSessionMessageRequest2.instance.getChargeAmount());
	  
	  if (ToolUtils.isTestFileExist()) {
	      bundle.putInt("price", 1);
	    }
	  intent.putExtras(bundle);
	  payTypeItem.act.startActivity(intent);
	}
	else
	{
		Intent intent = new Intent(payTypeItem.act, FastPayCardQueryActivity.class);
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
	  payTypeItem.tieCardInfoQuery();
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
