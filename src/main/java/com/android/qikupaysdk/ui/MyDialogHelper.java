/*
 * Shows a confirmation dialog titled with the given message and, when the positive button is
 * tapped, sends the stored request through RequestSender and reports the result. The activity,
 * message and request are set once in the constructor and shared by both dialog methods. The
 * activity must be an ActivityCoolpayStartP and the request must match the method's cast
 * (PayMessageRequest for myDialogCBPay, PayRequest for myDialogCharge). The negative button only
 * dismisses the dialog.
 */
package com.android.qikupaysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.qikupaysdk.ActivityCoolpayStartP;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BaseRequest;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.PayMessageRequest;
import com.android.qikupaysdk.request.PayRequest;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayMessageResponse;
import com.android.qikupaysdk.utils.SdkLog;

public class MyDialogHelper {
    Activity act;
    String msg;
    BaseRequest req;

    public MyDialogHelper(Activity tactivity,String tmsg,BaseRequest treq) {
        act=tactivity;
        msg=tmsg;
        req=treq;
    }

    /**
     * rspCode is not used, so the toast shows only the tip message after a fixed status prefix.
     */
    final void toastError(int rspCode,String tipMsg)
    {
        Toast.makeText(act, "当前状态: "+tipMsg, Toast.LENGTH_SHORT).show();

    }

    public void myDialogCBPay()
    {
        new AlertDialog.Builder(act)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(msg)
                .setPositiveButton("愉快的支付", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The casts run inside the click handler, so a mismatched activity or
                        // request type throws ClassCastException only when the user confirms, not
                        // when the helper is built.
                        RequestSender.create().sendRequest((ActivityCoolpayStartP)act, (PayMessageRequest)req, new ResponseListener() {

                            @Override
                            public void onPostExeute(BaseResponse response) {
                                // A nonzero return code is shown to the user in a toast. Only a
                                // success stores the transaction id as
                                // the order number on the shared request instance.
                                if(response!=null&&response.getRetCode()==0) {
                                    PayMessageResponse p=(PayMessageResponse)response;
                                    // The order number is written to the static
                                    // BegSessionMessageRequest2.instance, so any later code that
                                    // reads that shared object sees this transaction id.
                                    BegSessionMessageRequest2.instance.setOrderNo(p.getPayTransId());
                                    SdkLog.error("虚拟币支付成功");
                                } else {
                                    toastError(response.getRetCode(), response.getErrorMsg());
                                }
                            }

                            @Override
                            public void onPreExecute() {
                            }

                        });

                    }
                })
                .setNegativeButton("残忍的放弃", null).show();
    }

    public void myDialogCharge()
    {
        new AlertDialog.Builder(act)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(msg)
                .setPositiveButton("愉快的充值", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequestSender.create().sendRequest((ActivityCoolpayStartP)act, (PayRequest)req, new ResponseListener() {

                            @Override
                            public void onPostExeute(BaseResponse response) {
                                // No return code is checked here, so every response, success
                                // included, ends in a toast of its error message.
                                toastError(response.getRetCode(), response.getErrorMsg());

                            }

                            @Override
                            public void onPreExecute() {
                            }

                        });

                    }
                })
                .setNegativeButton("残忍的放弃", null).show();
    }
}
