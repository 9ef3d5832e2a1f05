/*
 * Shows one payment-method row in the pay list and runs the payment flow for the chosen method.
 * SendRequestHandler compares the message's what value with the BegSessionMessageRequest2 payType
 * constants. It then either sends a server request through RequestSender or starts a payment
 * activity. Each request has a nested ResponseListener: onPreExecute shows the shared
 * ProgressDialog, and onPostExeute dismisses it and then launches the third-party payment or shows
 * a toast. The static protocolIng flag holds back a second order while one is in flight, and the
 * callbacks clear it. The setters and request fields such as omRequest, pmRequest and cpmRequest
 * must be filled before a pay message arrives, because the flows read them directly.
 */
package com.android.qikupaysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.qikupaysdk.ActivitySplash;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.R;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.ActivityPayRequest;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.CoinPayRequest;
import com.android.qikupaysdk.request.FullPayRequest;
import com.android.qikupaysdk.request.IdentityRequest;
import com.android.qikupaysdk.request.PayMessageRequest;
import com.android.qikupaysdk.request.PayOrderRequest;
import com.android.qikupaysdk.request.PayRequest;
import com.android.qikupaysdk.request.PayTransQueryRequest;
import com.android.qikupaysdk.request.PrepayOrderRequest;
import com.android.qikupaysdk.request.UserIdRequest;
import com.android.qikupaysdk.request.info.FeeInfo;
import com.android.qikupaysdk.request.info.PaymentDetail;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PricingMessageResponse;
import com.android.qikupaysdk.response.QueryResultMsgResponse;
import com.android.qikupaysdk.third.zfbdaikou.ProxyZhiFuBaoDaiKou;
import com.android.qikupaysdk.utils.CacheFileUtil;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

import java.util.ArrayList;
import android.os.Bundle;
import android.os.Message;
import com.android.qikupaysdk.ServerConfig;
import com.android.qikupaysdk.QiKuPay;
import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.third.shenzf.ShenZFPayActivity;
import com.android.qikupaysdk.response.PayMessageResponse;
import com.android.qikupaysdk.CallBackToCPInterface;
import com.android.qikupaysdk.response.YLDKTieCardResponse;
import com.android.qikupaysdk.third.yldaikou.YLDKPayConfirmPActivity;
import com.android.qikupaysdk.third.yldaikou.YLDKTieCardActivity;
import com.android.qikupaysdk.request.info.BankCard;
import com.android.qikupaysdk.response.TieCardInfoQueryResponse;
import com.android.qikupaysdk.third.fastpay.FastPayCardQueryActivity;
import com.android.qikupaysdk.third.fastpay.FastPayDialogActivity;
import com.android.qikupaysdk.response.ChargePointSmsResponse;
import com.android.qikupaysdk.third.sms.ProxyEhoo;
import com.android.qikupaysdk.response.PayInfoResponse;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import android.content.pm.PackageManager;
import com.android.qikupaysdk.response.PrepayResponse;
import com.android.qikupaysdk.third.weixin.WeixinApi;
import com.android.qikupaysdk.request.info.CouponDetail;
import com.android.qikupaysdk.third.zhfb.ProxyZhiFuBao;
import java.io.IOException;

/**
 * Row view inflated from pay_type_item. mCustomResourceMgmt, mPayBackListen, the progress dialog
 * and the request fields below are shared by all nested callbacks through their payTypeItem
 * reference.
 */
public class PayTypeItem extends LinearLayout  {
	private static final String TAG = "PayTypeItem"; 
    Context mContext;
    PaymentDetail myPaytypeSchema;
    FeeInfo myFeeinfoSchema;
    PricingMessageResponse myPricingMessageResponse;
    ProgressDialog      mDialog;
	RelativeLayout      payTypeLayout;
	ImageView 			imageMore;
	TextView 			payTypeName;
	ImageView 			payTypeImage;
	ResourceProvider      mCustomResourceMgmt;
	PayBackListenerManager mPayBackListen;
	/**
	 * One countdown shared by the retry paths. The two tie-card callbacks re-send on -99, and the
	 * pay-result query polls while the order is pending. Each path sets it back to 3 when it
	 * succeeds or gives up, so the next flow starts with a full count.
	 */
	int retry = 3;
	boolean daikouResumeRetry = true;
	/**
	 * Set from the Alipay deduction query result. Once it is true, dealDaiKouResume does nothing,
	 * because the prompt no longer needs re-checking.
	 */
	boolean isSignZFBDaiKou = false;
	/**
	 * Built in the field initializer, so it binds to the looper of the thread that constructs the
	 * view. Pay messages and the 2-second QueryAgain posts run there.
	 */
	Handler sendRequestHandler = new SendRequestHandler(this);

	
    /**
     * Set through setActivity. Every dialog and every startActivity in the flows uses it, so it
     * must be set before any pay message is handled.
     */
    Activity act;
    
    private TextView message;
    private Button btnOk;
    private Button btnCancle;
    private TextView title;
    /**
     * Order request used by orderSMS and orderZhiFuBao. CoinPayCallback rebuilds it on code 106,
     * and showZhiFuBaoCheck reads its realPrice.
     */
    PayRequest omRequest ;
    PayTransQueryRequest qrmRequest;
    UserIdRequest yldktcqRequest ;
    IdentityRequest tciqRequest ;
    PrepayOrderRequest wxmRequest ;
    PayOrderRequest oyldkRequest ;
    CoinPayRequest oybmRequest ;
    ActivityPayRequest oylmRequest ;
    PayMessageRequest pmRequest;
    
    /**
     * Card-pay data copied field by field into the bundle for ShenZFPayActivity: cpmRequest for
     * payType2 and dcpmRequest for payType33. Each must be non-null before its branch runs.
     */
    FullPayRequest cpmRequest;
    FullPayRequest dcpmRequest;
    /**
     * Deduction prompt built by showZhiFuBaoCheck. dealDaiKouResume checks whether it is showing,
     * and DaiKouQueryResult, DaiKouCloseListener and DaiKouConfirmListener dismiss it.
     */
    Dialog daikouDialog;
    /**
     * Static, so it spans every row. The two tie-card callbacks open a progress dialog only while
     * this is false, so a -99 retry reuses the spinner that is already up instead of stacking
     * another.
     */
    static boolean pDialogEsist = false;
    /**
     * Static in-flight guard shared by every row. Each order path sets it before sending, and the
     * matching callback clears it, so a second tap during a request sends nothing.
     */
    static boolean protocolIng = false;
    
    /**
     * Inflates the row into this layout, gives it a white background that turns grey when pressed,
     * and attaches the click listener. Name and icon stay empty until getView runs after
     * setMyPaytypeSchema.
     */
    public PayTypeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mCustomResourceMgmt = ResourceProvider.getInstance(mContext);
        mPayBackListen = PayBackListenerManager.getInstance(mContext.getApplicationContext());
        mCustomResourceMgmt.getLayout("pay_type_item", this);

        payTypeLayout	=	(RelativeLayout)findViewById(R.id.layout_pay_type_item);
        TouchBackgroundHelper.getInstance(mContext).applyColorBackground(payTypeLayout, "#ffffff", "#e6e6e6");
        payTypeName     =    (TextView)findViewById(R.id.pay_type_descrip);
        payTypeImage    =    (ImageView)findViewById(R.id.pay_type_icon);
        imageMore       =    (ImageView)findViewById(R.id.pay_more_iv);
        imageMore.setImageDrawable(mCustomResourceMgmt.getDrawable("pay_more_normal", false));
        payTypeLayout.setOnClickListener(new PayTypeClickListener(this));
        
    }
    /**
     * Entry point for Alipay. A deduction query runs first only when three things hold: the pay
     * list holds account 50, ProxyZhiFuBaoDaiKou.isShowDaiKou is on, and SdkConfig.payStatus is
     * none of 1, 3, 4 or 5. In that case the result decides what happens next. In every other case
     * it orders straight away under the protocolIng guard.
     */
    final void dealZFBDaiKou(){
        // Pay type 50 offered: query the Alipay deduction state before ordering
        boolean  isSigned = false;
        // The scan stops at the first entry with account 50. An empty list leaves isSigned false,
        // and the method goes straight to ordering.
        ArrayList<PaymentDetail> list = ActivitySplash.payInfo.getPaytypeList();
          for (int i = 0; i < list.size(); i++) {
          	if(list.get(i).getPayAccount() == 50){
          		isSigned = true;
          		break;
          	}
          }
          if(isSigned && ProxyZhiFuBaoDaiKou.isShowDaiKou && 
        	 SdkConfig.payStatus != 1 && SdkConfig.payStatus != 3 && SdkConfig.payStatus != 4 && SdkConfig.payStatus != 5 ){
        	  // Reuses a spinner that is already showing. Otherwise a new non-cancelable one
        	  // blocks input until DaiKouQueryResult dismisses it.
        	  if(mDialog==null||!mDialog.isShowing()){
  	        		mDialog = new ProgressDialog(act, ProgressDialog.THEME_HOLO_LIGHT);
  	        		mDialog.setCancelable(false);
  	    			mDialog.setMessage("");
  	    			mDialog.show();
  	    		}
        	  // With resume=false, the callback either opens the prompt (query succeeded but not
        	  // signed) or places the order itself.
        	  ProxyZhiFuBaoDaiKou.getInstance(act).queryZhiFuBaoDaiKou(new DaiKouQueryResult(this, false), false, BegSessionMessageRequest2.instance.getUserToken());
        	  // Returns without ordering. Any order for this path is placed from the query
        	  // callback or the prompt's confirm button.
        	  return;
          }
         AppDataTracker.onEvent(mContext, "");
		// protocolIng is set before sending so that a repeated tap cannot send a second Alipay
		// order. ZhiFuBaoOrderCallback clears it.
		if(!protocolIng){
			protocolIng = true;
			orderZhiFuBao();
		}
    }
    /**
     * Asks the server for the current user's bank-card binding. YldkTieCardQueryCallback opens the
     * confirm screen or the binding screen, and calls this method again on -99 while retry lasts.
     */
    final void yldkTieCardQuery() {
        yldktcqRequest = new UserIdRequest();
        yldktcqRequest.setUserId(ActivitySplash.userInfo.getUserId());
        SdkLog.debugTagged("", "TransID = "+ myPricingMessageResponse.getTransId());
        
        SdkLog.debugTagged(TAG, "");
        RequestSender.create().sendRequest(mContext, yldktcqRequest, new YldkTieCardQueryCallback(this));
    }
    /**
     * Looks up the cards bound to this device. It uses identity type 0, the IMEI from ToolUtils as
     * the id, and the current pricing trans id. TieCardInfoQueryCallback handles the reply and
     * calls this again on -99.
     */
    final void tieCardInfoQuery() {
        tciqRequest = new IdentityRequest();
        tciqRequest.resetIdentityType(0);
        tciqRequest.setIdentityId(ToolUtils.getImei(mContext));
        SdkLog.debugTagged("", "TransID = "+ myPricingMessageResponse.getTransId());
        tciqRequest.setTransId(myPricingMessageResponse.getTransId());
        SdkLog.debugTagged(TAG, "tieCardInfoQuery 协议开始执行");
        RequestSender.create().sendRequest(mContext, tciqRequest, new TieCardInfoQueryCallback(this));
    }
    
    /**
     * Shows message as a short toast. code plays no part in what is shown, and a null or empty
     * message takes the else branch.
     */
    final void toastError(final int code,final String message){
    	if(!TextUtils.isEmpty(message))
    		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    	else 
    		Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
	}
    
    /**
     * Sends omRequest, which must already be filled. SmsOrderCallback hands the returned
     * charge-point SMS content to ProxyEhoo.
     */
    final void orderSMS() {
        SdkLog.debugTagged(TAG, "");
        RequestSender.create().sendRequest(mContext, omRequest, new SmsOrderCallback(this));
    }
    
    /**
     * Sends oylmRequest. YinLianOrderCallback starts the UnionPay plugin with the returned pay
     * info.
     */
    final void orderYinLian() {

        SdkLog.debugTagged(TAG, "");
        RequestSender.create().sendRequest(mContext, oylmRequest, new YinLianOrderCallback(this));
    }
    /**
     * Sends wxmRequest. WeiXinOrderCallback passes the returned prepay id to WeixinApi inside the
     * helper package's context.
     */
    public void orderWeiXin() {
        // 提交支付请求
        SdkLog.debugTagged(TAG, "");
        RequestSender.create().sendRequest(mContext, wxmRequest, new WeiXinOrderCallback(this));
    }
    /**
     * Sends omRequest. ZhiFuBaoOrderCallback picks subject, body and price from
     * SdkConfig.payStatus and starts Alipay.
     */
    public void orderZhiFuBao() {
        // 提交支付请求
        SdkLog.debugTagged(TAG, "");
        RequestSender.create().sendRequest(mContext, omRequest, new ZhiFuBaoOrderCallback(this));
    }
    /**
     * Queries the status of the pay trans id stored in BegSessionMessageRequest2. CoinPayCallback
     * stores that id just before calling here. A new request object is built on every call, so a
     * poll always uses the current id.
     */
    final void queryPayResult() {
        SdkLog.debugTagged(TAG, "");
        qrmRequest = new PayTransQueryRequest();
        qrmRequest.setPayTransId(BegSessionMessageRequest2.instance.getPayTransId());

        RequestSender.create().sendRequest(mContext, qrmRequest, new PayResultQueryCallback(this));

    }
    /**
     * Re-checks the deduction state while the prompt is still open and no signing has been seen
     * yet. If ProxyZhiFuBaoDaiKou.isQueryResume allows it, the query runs in resume mode, so a
     * finished signing closes the prompt and places the order.
     */
    public void dealDaiKouResume(){
		// All three conditions must hold. A closed prompt or a signing already recorded makes the
		// call a no-op.
		if(null != daikouDialog && daikouDialog.isShowing() && !isSignZFBDaiKou){
			if(!ProxyZhiFuBaoDaiKou.isQueryResume)
				return;
			if(mDialog==null||!mDialog.isShowing()){
        		mDialog = new ProgressDialog(act, ProgressDialog.THEME_HOLO_LIGHT);
        		mDialog.setCancelable(false);
    			mDialog.setMessage("");
    			mDialog.show();
    		}
				ProxyZhiFuBaoDaiKou.getInstance(act).queryZhiFuBaoDaiKou(new DaiKouQueryResult(this, true), false, BegSessionMessageRequest2.instance.getUserToken());
			}
	}
    //----用于验证支付宝代扣开关是否显示的dialog
    
    final void showZhiFuBaoCheck(){
    	AppDataTracker.onEvent(mContext, "");
    	// Mode 0 is MODE_PRIVATE, so the per-user file can be read only by this app.
    	SharedPreferences spreferUp = act.getSharedPreferences(
				SdkConfig.sharedConfigPrefix + ActivitySplash.userInfo.getUserId(), 0);
    	daikouDialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
        
        View daiKouZFBCheck = mCustomResourceMgmt.getLayoutView("");
        TextView title = (TextView) daiKouZFBCheck.findViewById(R.id.daikou_title);
        ImageButton btnCancel = (ImageButton) daiKouZFBCheck.findViewById(R.id.btn_cancel);
        TextView orderprice = (TextView) daiKouZFBCheck.findViewById(R.id.orderprice);
        TextView description = (TextView) daiKouZFBCheck.findViewById(R.id.description);
        TextView merchantName = (TextView) daiKouZFBCheck.findViewById(R.id.merchantname);
        final CheckBox notcheck = (CheckBox) daiKouZFBCheck.findViewById(R.id.notcheck);
        Button checkagain = (Button) daiKouZFBCheck.findViewById(R.id.checkagain);
        
        title.setText("");
        btnCancel.setImageDrawable(mCustomResourceMgmt.getDrawable("close", false));
        btnCancel.setOnClickListener(new DaiKouCloseListener(this, spreferUp));
        orderprice.setText("" + BegSessionMessageRequest2.instance.getJoinPermission());
        description.setText("");
        // realPrice is divided by 100.0 before formatting, so a realPrice of 600 is passed in as
        // 6.0.
        merchantName.setText(String.format("", Double.valueOf(omRequest.realPrice / 100.0D)));
        notcheck.setButtonDrawable(mCustomResourceMgmt.getDrawable("checkbox_normal", false));
        notcheck.setOnCheckedChangeListener(new DaiKouCheckListener(spreferUp));
        // setChecked runs after the listener is attached. If the layout leaves the box unchecked,
        // the listener fires here and stores true as the default.
        notcheck.setChecked(true);
        TouchBackgroundHelper.getInstance(act).applyGreenBackground(checkagain);
        checkagain.setOnClickListener(new DaiKouConfirmListener(this));
        Window window = daikouDialog.getWindow();
        // The content is laid out at match-parent in both directions, so with the translucent
        // no-title theme the prompt covers the whole window.
        window.setContentView(daiKouZFBCheck,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        window.setGravity(Gravity.CENTER);
        // Back or a touch outside cancels the prompt. DaiKouCancelListener then records the break
        // time, the same as the close button, and no order is placed.
        daikouDialog.setCancelable(true);
        daikouDialog.setCanceledOnTouchOutside(true);
        daikouDialog.setOnCancelListener(new DaiKouCancelListener(spreferUp));
        daikouDialog.show();
    }
    
    /**
     * Shown from the payType103 branch when the helper package is missing or its version code is 1
     * or less. OK copies and installs the bundled apk through InstallClickListener, and cancel
     * only dismisses.
     */
    final void showInstallDialog() {
        View view =  mCustomResourceMgmt.getLayout("quit_dialog", (ViewGroup) null);
        title = (TextView) view.findViewById(R.color.pay_dialog_title);
        message = (TextView) view.findViewById(R.color.pay_dialog_message);
        btnOk = (Button) view.findViewById(R.color.pay_dialog_ok);
        btnCancle = (Button) view.findViewById(R.color.pay_dialog_cancel);
        message.setText(mCustomResourceMgmt.getText("weixinPay"));
        btnOk.setText(mCustomResourceMgmt.getText("install"));
        
        TouchBackgroundHelper.getInstance(mContext).applyGreenBackground(btnOk);
        TouchBackgroundHelper.getInstance(mContext).applyNormalBackground(btnCancle);
        final AlertDialog dialog = new AlertDialog.Builder(act).create();
        dialog.setCancelable(true);
        // show runs before the custom view is set on the window. An AlertDialog builds its own
        // content when first shown, which would otherwise replace the view.
        dialog.show();
        dialog.getWindow().setContentView(view);
        Display display = act.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
        // Width depends on SdkConfig.payType: 1 gives 80% of the display and 0 gives 50%. On a
        // 1080 px wide display that is 864 or 540. Any other value keeps the default width.
        if(SdkConfig.payType == 1){
        	p.width = (int) (display.getWidth()*0.8); 
        } else if (SdkConfig.payType == 0){
        	p.width = (int) (display.getWidth()*0.5); 
        }
        dialog.getWindow().setAttributes(p);   
        btnOk.setOnClickListener(new InstallClickListener(this, dialog));
        btnCancle.setOnClickListener(new DialogDismissListener(dialog));
    }

    /**
     * Sets the description text and picks the icon by testing the branches in order. The first
     * matching branch wins, and the description test sits second, ahead of every account check
     * after payType1. With no match, the icon is pay_type_7.
     */
    public void getView() {
        payTypeName.setText(myPaytypeSchema.getPayAccountDesc());
        if (myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType1) {
            payTypeImage.setImageDrawable(mCustomResourceMgmt.getDrawable("", false));
            
        }else if (myPaytypeSchema.getPayAccountDesc().contains("")) {
        	payTypeImage.setImageDrawable(mCustomResourceMgmt.getDrawable("", false));
    	}else if (myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType15) {
            payTypeImage.setImageDrawable(mCustomResourceMgmt.getDrawable("", false));
    	}else if (myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType2) {
            payTypeImage.setImageDrawable(mCustomResourceMgmt.getDrawable("", false));
    	}else if (myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType41) {
            payTypeImage.setImageDrawable(mCustomResourceMgmt.getDrawable("", false));
    	}else if (myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType52) {
            payTypeImage.setImageDrawable(mCustomResourceMgmt.getDrawable("", false));
        }else if (myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType33) {
            payTypeImage.setImageDrawable(mCustomResourceMgmt.getDrawable("", false));    		
        }else if (myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType103) {
            payTypeImage.setImageDrawable(mCustomResourceMgmt.getDrawable("", false));    		
        }else if (myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType7) {
            payTypeImage.setImageDrawable(mCustomResourceMgmt.getDrawable("", false));
        }else if (myPaytypeSchema.getPayAccount() == BegSessionMessageRequest2.payType51) {
            payTypeImage.setImageDrawable(mCustomResourceMgmt.getDrawable("", false));
        } else{
            payTypeImage.setImageDrawable(mCustomResourceMgmt.getDrawable("pay_type_7", false));
        }
    }
    
    /**
     * Must be set before getView and before any flow that reads the pay account, such as the
     * code-106 path in CoinPayCallback.
     */
    public void setMyPaytypeSchema(PaymentDetail item) {
        this.myPaytypeSchema = item;
    }

    public void setMyFeeinfoSchema(FeeInfo myFeeinfoSchema) {
        this.myFeeinfoSchema = myFeeinfoSchema;
    }

    public void setActivity(Activity act) {
        this.act = act;
    }

    /**
     * Source of the trans id, wares name and charge point name used when building requests and the
     * Alipay subject.
     */
    public void setMyPricingMessageResponse(PricingMessageResponse pricingMessageResponse) {
        this.myPricingMessageResponse = pricingMessageResponse;
    }
    
    /**
     * Opens the file at str with ACTION_VIEW and the MIME type from CacheFileUtil.deSecret, so the
     * system installer handles it. NEW_TASK is added to the intent. An empty path does nothing,
     * and str must not be null because isEmpty is called on it.
     */
    public void install(String str) {
    	SdkLog.debugTagged(TAG, "install");
        if (!str.isEmpty()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.parse("file://" + str),
                    CacheFileUtil.deSecret(""));
            act.startActivity(install);
        }
    }
    
    /**
     * Returns the target path for the copied apk: apk/qikupay.apk under external storage when it
     * is mounted, otherwise qikupay.apk in the app cache dir. Both paths are built up front, and
     * only the one returned is logged.
     */
    final String getDownloadExternalStrorageDir(Context context) {
 		String fileSDcard = Environment.getExternalStorageDirectory().getPath() + "/apk/qikupay.apk";
 		String fileDate = context.getCacheDir().toString() + "/qikupay.apk";

 		if (isExternalStoragePresent()) {
 			SdkLog.debugTagged(TAG, "fileSDcard = " + fileSDcard);
 			return fileSDcard;
 		} else {
 			SdkLog.debugTagged(TAG, "fileDate = " + fileDate);
 			return fileDate;
 		}
 	}
    
    private static boolean isExternalStoragePresent() {
 		// MEDIA_MOUNTED is the state in which external storage is present and mounted read-write.
 		// Any other state, such as read-only, sends the apk to the cache dir.
 		boolean isSDSupportedDevice = Environment.MEDIA_MOUNTED
 				.equals(Environment.getExternalStorageState());
 		return isSDSupportedDevice;
 	}
    
    /**
     * 支付宝代扣签约状态查询结果：未签约时先问是否开通代扣；从支付宝返回时（resume）已签约则关掉询问框
     */
    static final class DaiKouQueryResult implements ProxyZhiFuBaoDaiKou.QueryDKResult {
        private final PayTypeItem item;
        private final boolean resume;

        DaiKouQueryResult(PayTypeItem item, boolean resume) {
            this.item = item;
            this.resume = resume;
        }

        @Override
        public void result(boolean success, boolean signed) {
            if (item.mDialog != null && item.mDialog.isShowing()) {
                item.mDialog.dismiss();
            }
            if (resume) {
                if (success && signed) {
                    // Set before the dismiss, so a later dealDaiKouResume finds the signing
                    // recorded and skips the query.
                    item.isSignZFBDaiKou = true;
                    item.daikouDialog.dismiss();
                    if (!protocolIng) {
                        protocolIng = true;
                        item.orderZhiFuBao();
                    }
                }
                return;
            }
            // Records the signed state for dealDaiKouResume. A failed query counts as not signed.
            item.isSignZFBDaiKou = success && signed;
            if (success && !signed) {
                item.showZhiFuBaoCheck();
                return;
            }
            if (!protocolIng) {
                protocolIng = true;
                item.orderZhiFuBao();
            }
        }
    }

    /**
     * 关闭代扣询问框：记下放弃的时间，3分钟内不再查询代扣
     */
    static final class DaiKouCloseListener implements View.OnClickListener {
        private final PayTypeItem item;
        private final SharedPreferences prefs;

        DaiKouCloseListener(PayTypeItem item, SharedPreferences prefs) {
            this.item = item;
            this.prefs = prefs;
        }

        @Override
        public void onClick(View v) {
            // The stored value is System.currentTimeMillis() in epoch milliseconds. The close
            // button does not order, so payment stops until the row is tapped again.
            prefs.edit().putLong("last_break_dk_time", System.currentTimeMillis()).commit();
            item.daikouDialog.dismiss();
        }
    }

    /**
     * Handles leaving the prompt by back or an outside touch. It writes the same
     * last_break_dk_time key as the close button, so both exits leave the same record.
     */
    static final class DaiKouCancelListener implements DialogInterface.OnCancelListener {
        private final SharedPreferences prefs;

        DaiKouCancelListener(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            prefs.edit().putLong("last_break_dk_time", System.currentTimeMillis()).commit();
        }
    }

    /**
     * 代扣勾选状态作为下次的默认值
     */
    static final class DaiKouCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final SharedPreferences prefs;

        DaiKouCheckListener(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // commit writes synchronously, so the new default is on disk before the prompt can be
            // closed.
            prefs.edit().putBoolean("default_daikou_check", isChecked).commit();
        }
    }

    /**
     * 确认：关掉询问框，下支付宝订单
     */
    static final class DaiKouConfirmListener implements View.OnClickListener {
        private final PayTypeItem item;

        DaiKouConfirmListener(PayTypeItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            item.daikouDialog.dismiss();
            if (!protocolIng) {
                protocolIng = true;
                item.orderZhiFuBao();
            }
        }
    }

    /**
     * 星河币支付后查询订单状态：0 成功，处理中时每2秒再查，最多3次
     */
    static final class PayResultQueryCallback implements ResponseListener {
        private final PayTypeItem item;

        PayResultQueryCallback(PayTypeItem item) {
            this.item = item;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExeute(BaseResponse response) {
            SdkLog.debugTagged(TAG, "queryPayResult 协议执行结束 状态：" + response.getRetCode());
            if (item.mDialog != null && item.mDialog.isShowing()) {
                item.mDialog.dismiss();
            }
            if (response.getRetCode() == 0) {
                QueryResultMsgResponse result = (QueryResultMsgResponse) response;
                if (result.getOrderStatus() == 0) {
                    // Reset so the next payment starts with a full count.
                    item.retry = 3;
                    ToolUtils.dispatchRetCP("SUCCESS", "QIKUPAY_000", true);
                    item.mPayBackListen.notifyPayBack();
                    return;
                }
                if (QueryResultMsgResponse.STATUS_DONE == result.getOrderStatus() && item.retry > 0) {
                    item.retry -= 1;
                    // Posted on sendRequestHandler, so the re-query runs on that handler's thread
                    // after two seconds.
                    item.sendRequestHandler.postDelayed(new QueryAgain(item), 2000);
                    return;
                }
            }
            item.retry = 3;
            ToolUtils.dispatchRetCP("FAIL", "QIKUPAY_" + response.getRetCode(), false);
            item.mPayBackListen.notifyPayBack();
        }
    }

    /**
     * Runnable posted by PayResultQueryCallback. It only calls queryPayResult again, which builds
     * a new request with the current pay trans id.
     */
    static final class QueryAgain implements Runnable {
        private final PayTypeItem item;

        QueryAgain(PayTypeItem item) {
            this.item = item;
        }

        @Override
        public void run() {
            item.queryPayResult();
        }
    }

    /**
     * Cancel button of the install dialog. It dismisses without recording anything or placing an
     * order.
     */
    static final class DialogDismissListener implements View.OnClickListener {
        private final Dialog dialog;

        DialogDismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

	/**
	 * Dispatches a chosen pay type. msg.what is compared with the payType constants in a fixed
	 * else-if chain, so the first equal constant wins, and an unmatched value does nothing. Most
	 * order paths go through the protocolIng guard. payType7 sends pmRequest without it, and
	 * payType2 and payType33 start ShenZFPayActivity directly.
	 */
	static final class SendRequestHandler extends Handler
	{
		 final PayTypeItem payTypeItem;

		     SendRequestHandler(PayTypeItem item)
		 {
		   payTypeItem = item;
		 }
	   
		 @Override
		 public void handleMessage(Message msg)
		 {
		   	 super.handleMessage(msg);
		     if (msg.what == BegSessionMessageRequest2.payType51)
		     {
		       AppDataTracker.onEvent(payTypeItem.mContext, "sms_pay");
		       SdkLog.infoTagged("PayTypeItem", "EHOO Order 协议开始");
		       if (PayTypeItem.protocolIng == false)
		       {
		         PayTypeItem.protocolIng = true;
		         payTypeItem.orderSMS();//去第三方EHOO支付
		       }
		     }
		     else if (msg.what == BegSessionMessageRequest2.payType7)
		     {
		       SdkLog.infoTagged("PayTypeItem", "pay 协议开始");
		       // Coin pay. CoinPayCallback receives this handler and reaches the row through its
		       // payTypeItem field.
		       RequestSender.create().sendRequest(payTypeItem.mContext, payTypeItem.pmRequest, new CoinPayCallback(this));
		     }
		     else if (msg.what == BegSessionMessageRequest2.payType15)//快捷支付
		     {
		       AppDataTracker.onEvent(payTypeItem.mContext, "fast_pay");
		       if (PayTypeItem.protocolIng == false)
		       {
		         PayTypeItem.protocolIng = true;
		         payTypeItem.tieCardInfoQuery();
		       }
		     }
		     else if (msg.what == BegSessionMessageRequest2.payType52)//银联代扣
		     {
		       AppDataTracker.onEvent(payTypeItem.mContext, "yldk");
		       if (PayTypeItem.protocolIng == false)
		       {
		         PayTypeItem.protocolIng = true;
		         payTypeItem.yldkTieCardQuery();
		       }
		     }
		     else if (msg.what == BegSessionMessageRequest2.payType41)//银联支付
		     {
		       AppDataTracker.onEvent(payTypeItem.mContext, "yl_pay");
		       if (PayTypeItem.protocolIng == false)
		       {
		         PayTypeItem.protocolIng = true;
		         payTypeItem.orderYinLian();
		       }
		     }
		     else if (msg.what == BegSessionMessageRequest2.payType103)//微信
		     {
		       AppDataTracker.onEvent(payTypeItem.mContext, "wx_pay");
		       // WeChat itself must be installed. The helper package must then also be installed
		       // with a version code above 1, or the install dialog is shown instead of ordering.
		       if (ErrorDialogHelper.isAppInstalled(payTypeItem.act, SdkConfig.wechatPackageName) == true)
		       {
		    	   SdkLog.infoTagged("PayTypeItem", "WeiXin is install");
		         if ((ErrorDialogHelper.isAppInstalled(payTypeItem.act,
			                SdkConfig.payApkPackageName)) && (ErrorDialogHelper.getAppVersionCode(payTypeItem.act, SdkConfig.payApkPackageName) > 1))
		         {
		        	 int version = ErrorDialogHelper.getAppVersionCode(payTypeItem.act, SdkConfig.payApkPackageName);
		        	 SdkLog.infoTagged("PayTypeItem", "apk isisAvilible!!" + "  APKV = "
			            + version);
		           // If the helper is older than ServerConfig.sdkVersionCode, the SDK service is
		           // started and a result callback registered before ordering. For example,
		           // version 2 against a required 5 takes this path, while an equal or newer
		           // helper skips it.
		           if (version < ServerConfig.sdkVersionCode) {
		              QiKuPay.startService();
		              QiKuPay.setCallBack(new WeixinResultCallback(this));
		           }
		           if (PayTypeItem.protocolIng == false)
		           {
		             PayTypeItem.protocolIng = true;
		             payTypeItem.orderWeiXin();//去第三方微信支付
		           }
		         }
		         else
		         {
		             payTypeItem.showInstallDialog();
		         }
		       }
		       else
		       {
		    	   SdkLog.infoTagged("PayTypeItem", "WeiXin is not install");
		         payTypeItem.toastError(0, "请先安装微信！");
		       }
		     }
		     else if (msg.what == BegSessionMessageRequest2.payType1)
		     {
		    	 // Alipay goes through the deduction check in dealZFBDaiKou before any order is
		    	 // sent.
		    	 payTypeItem.dealZFBDaiKou();
		     }
		     else if (msg.what == BegSessionMessageRequest2.payType2)//神州付
		     {
		       AppDataTracker.onEvent(payTypeItem.mContext, "charge_card_pay");
		       SdkLog.infoTagged("PayTypeItem", "shenzhoufu activity开始");
		       Intent intent = new Intent(payTypeItem.act, ShenZFPayActivity.class);
		       Bundle bundle = new Bundle();
		       // Every field is read from cpmRequest, so it must be non-null when this branch
		       // runs.
		       bundle.putString("TransID", payTypeItem.cpmRequest.transId);
		       bundle.putString("FeeID", payTypeItem.cpmRequest.feeId);
		       bundle.putInt("Fee", payTypeItem.cpmRequest.fee);
		       bundle.putInt("PayAccount", payTypeItem.cpmRequest.payAccount);
		       bundle.putString("Cpid", payTypeItem.cpmRequest.cpid);
		       bundle.putString("RealPrice", payTypeItem.cpmRequest.realPrice);
		       bundle.putString("Appuserid", payTypeItem.cpmRequest.appUserId);
		       bundle.putString("OrderDesc", payTypeItem.cpmRequest.orderDesc);
		       bundle.putInt("Entrance", payTypeItem.cpmRequest.entrance);
		       bundle.putInt("ChargeAmount", payTypeItem.cpmRequest.chargeAmount);
		       bundle.putInt("JoinPermission", payTypeItem.cpmRequest.joinPermission);
		       bundle.putInt("ActivityId", payTypeItem.cpmRequest.activityId);
		       bundle.putInt("KuCoin", payTypeItem.cpmRequest.kuCoin);
		       bundle.putInt("CouponId", payTypeItem.cpmRequest.couponId);
		       bundle.putInt("Coupon", payTypeItem.cpmRequest.coupon);
		       // CardType is the only value that separates this bundle from the payType33 one,
		       // which sends the same keys from dcpmRequest with DK.
		       bundle.putString("CardType", "CZK");
		       intent.putExtras(bundle);
		       payTypeItem.act.startActivity(intent);
		     }
		     else if (msg.what == BegSessionMessageRequest2.payType33)
		     {
		       AppDataTracker.onEvent(payTypeItem.mContext, "game_dk_pay");
		       SdkLog.infoTagged("PayTypeItem", "DKShenzf activity开始");
		       Intent intent = new Intent(payTypeItem.act, ShenZFPayActivity.class);
		       Bundle bundle = new Bundle();
		       bundle.putString("TransID", payTypeItem.dcpmRequest.transId);
		       bundle.putString("FeeID", payTypeItem.dcpmRequest.feeId);
		       bundle.putInt("Fee", payTypeItem.dcpmRequest.fee);
		       bundle.putInt("PayAccount", payTypeItem.dcpmRequest.payAccount);
		       bundle.putString("Cpid", payTypeItem.dcpmRequest.cpid);
		       bundle.putString("RealPrice", payTypeItem.dcpmRequest.realPrice);
		       bundle.putString("Appuserid", payTypeItem.dcpmRequest.appUserId);
		       bundle.putString("OrderDesc", payTypeItem.dcpmRequest.orderDesc);
		       bundle.putInt("Entrance", payTypeItem.dcpmRequest.entrance);
		       bundle.putInt("ChargeAmount", payTypeItem.dcpmRequest.chargeAmount);
		       bundle.putInt("JoinPermission", payTypeItem.dcpmRequest.joinPermission);
		       bundle.putInt("ActivityId", payTypeItem.dcpmRequest.activityId);
		       bundle.putInt("KuCoin", payTypeItem.dcpmRequest.kuCoin);
		       bundle.putInt("CouponId", payTypeItem.dcpmRequest.couponId);
		       bundle.putInt("Coupon", payTypeItem.dcpmRequest.coupon);
		       bundle.putString("CardType", "DK");
		       intent.putExtras(bundle);
		       payTypeItem.act.startActivity(intent);
		     }
		   }
		 }

	/**
	 * Handles the coin payment reply. Code 0 stores the pay trans id and starts the status poll.
	 * Code 106 builds a fresh omRequest from the pricing response and session, then opens
	 * MyDialogHelper's charge dialog with the server message. Code 219 shows a toast, and any
	 * other code only closes the spinner.
	 */
	static final class CoinPayCallback implements ResponseListener {
		final SendRequestHandler requestHandler;

		CoinPayCallback(SendRequestHandler handler) {
			requestHandler = handler;
		}
	
		@Override
		public void onPostExeute(BaseResponse response)
		{
			// Dismissed before the reply is examined, so every outcome clears the spinner.
			if (requestHandler.payTypeItem.mDialog != null) {
				requestHandler.payTypeItem.mDialog.dismiss();
			}
			SdkLog.debugTagged("PayTypeItem", response.getRetCode() + "");
			if ((response != null) && (response.getRetCode() == 0))
			{
				PayMessageResponse payMessageResponse = (PayMessageResponse)response;
				BegSessionMessageRequest2.instance.setPayTransId(payMessageResponse.getPayTransId());
				SdkLog.debugTagged("PayTypeItem", "虚拟币支付成功");
				requestHandler.payTypeItem.queryPayResult();
			}
			else if ((response != null) && (106 == response.getRetCode()))
			{
				requestHandler.payTypeItem.omRequest = new PayRequest();
				// Both branches set the trans id from the pricing response. feeId is copied only
				// when the fee info carries one.
				if (requestHandler.payTypeItem.myFeeinfoSchema.feeId == null)
					requestHandler.payTypeItem.omRequest.transId = requestHandler.payTypeItem.myPricingMessageResponse.getTransId();
				else {
					requestHandler.payTypeItem.omRequest.transId = requestHandler.payTypeItem.myPricingMessageResponse.getTransId();
					requestHandler.payTypeItem.omRequest.feeId = requestHandler.payTypeItem.myFeeinfoSchema.feeId;
				}
				// appUserId is filled from the session's getTransId and cpid from its getOrderId,
				// exactly as assigned here.
				requestHandler.payTypeItem.omRequest.appUserId = BegSessionMessageRequest2.instance.getTransId();
				requestHandler.payTypeItem.omRequest.cpid = BegSessionMessageRequest2.instance.getOrderId();
				requestHandler.payTypeItem.omRequest.payAccount = requestHandler.payTypeItem.myPaytypeSchema.getPayAccount();
				requestHandler.payTypeItem.omRequest.orderDesc = requestHandler.payTypeItem.myPricingMessageResponse.getWaresName();
				requestHandler.payTypeItem.omRequest.realPrice = BegSessionMessageRequest2.instance.getRealPrice();
				new MyDialogHelper(requestHandler.payTypeItem.act, response.getErrorMsg(), requestHandler.payTypeItem.omRequest).myDialogCharge();
			}
			else if ((response != null) && (219 == response.getRetCode()))
			{
				requestHandler.payTypeItem.toastError(response.getRetCode(), response.getErrorMsg());
			}
		}
	
		@Override
		public void onPreExecute()
		{
			// A new spinner is created only when none is showing, so requests that follow each
			// other share one.
			if ((requestHandler.payTypeItem.mDialog == null) || (!requestHandler.payTypeItem.mDialog.isShowing()))
			{
				requestHandler.payTypeItem.mDialog = new ProgressDialog(requestHandler.payTypeItem.act, ProgressDialog.THEME_HOLO_LIGHT);
				requestHandler.payTypeItem.mDialog.setCancelable(false);
				requestHandler.payTypeItem.mDialog.setMessage("");
				requestHandler.payTypeItem.mDialog.show();
			}
		}
	}

	/**
	 * Registered with QiKuPay for WeChat results when the helper is older than required. Success
	 * and failure both only notify the pay-back listeners, and the transId and message are logged
	 * at most.
	 */
	static final class WeixinResultCallback implements CallBackToCPInterface {
		final SendRequestHandler requestHandler;

		WeixinResultCallback(SendRequestHandler handler) {
			requestHandler = handler;
		}
	
		@Override
		public void payFail(String transId, String message)
		{
			requestHandler.payTypeItem.mPayBackListen.notifyPayBack();
			SdkLog.error(" SDK  payFaile !! ");
		}
	
		@Override
		public void paySuccess(String transId, String message)
		{
			requestHandler.payTypeItem.mPayBackListen.notifyPayBack();
			SdkLog.error(" SDK  paySuccess !! ");
		}
	}

	/**
	 * Code 0 closes the spinner. It then opens YLDKPayConfirmPActivity with the bound card's
	 * details when tie status is 1, otherwise YLDKTieCardActivity with the supported card list.
	 * Code -99 re-sends while retry is above 0, keeping the spinner up and protocolIng set. When
	 * retry reaches 0 it resets to 3, clears state and shows a toast. Other codes clear state and
	 * show a toast.
	 */
	static final class YldkTieCardQueryCallback implements ResponseListener
	{
		final PayTypeItem payTypeItem;

		YldkTieCardQueryCallback(PayTypeItem item)
		 {
			 payTypeItem = item;
		 }
	   
		 @Override
		 public void onPostExeute(BaseResponse response)
		 {
		   SdkLog.infoTagged("PayTypeItem", "yldkTieCardQuery 协议执行结束 状态：" + response.getRetCode());
		   if ((response != null) && (response.getRetCode() == 0))
		   {
		     if (payTypeItem.mDialog != null)
		     {
		       payTypeItem.mDialog.dismiss();
		       // Cleared together with the dismiss, so the next request's onPreExecute opens a new
		       // spinner.
		       PayTypeItem.pDialogEsist = false;
		     }
		     YLDKTieCardResponse resp = (YLDKTieCardResponse)response;
		     SdkLog.infoTagged("fxq", "YLDaiKouTieCardInfoQueryResponse" + resp);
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
		     SdkLog.infoTagged("PayTypeItem", "retry =" + payTypeItem.retry);
		     // Starting from 3 this allows three re-sends, so four -99 replies in a row end in the
		     // toast.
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
		   // Uses pDialogEsist rather than isShowing, so a retry sent from onPostExeute does not
		   // open a second dialog over the one still up.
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

	/**
	 * Same -99 retry and spinner handling as YldkTieCardQueryCallback. On code 0 the card list is
	 * stored in the static BankCard.items. With at least one card, the first is offered in
	 * FastPayDialogActivity. With none, FastPayCardQueryActivity opens instead.
	 */
	static final class TieCardInfoQueryCallback implements ResponseListener
	{
		final PayTypeItem payTypeItem;

		TieCardInfoQueryCallback(PayTypeItem item) {
			payTypeItem = item;
		}
	   
	  @Override
	  public void onPostExeute(BaseResponse response)
	{
	SdkLog.infoTagged("PayTypeItem", "tieCardInfoQuery 协议执行结束 状态：" + response.getRetCode());
	if ((response != null) && (response.getRetCode() == 0))
	{
		if (payTypeItem.mDialog != null)
		{
			 payTypeItem.mDialog.dismiss();
		   PayTypeItem.pDialogEsist = false;
		}
		TieCardInfoQueryResponse resp = (TieCardInfoQueryResponse)response;
		BankCard.items = resp.getCardList();
		SdkLog.infoTagged("fxq", "TieCardInfoSchema.mTieCardInfoList = " + BankCard.items);
		if (BankCard.items.size() > 0)
		{
		  BankCard item = (BankCard)BankCard.items.get(0);
		  // Splits the card name after its first 行: bankName is the text up to and including it,
		  // and cardType is the rest. Without that character indexOf gives -1, so bankName becomes
		  // empty and cardType is the whole name.
		  int in = item.getCardName().indexOf("行");
		  Intent intent = new Intent(payTypeItem.act, FastPayDialogActivity.class);
		  Bundle bundle = new Bundle();
		  bundle.putString("bindId", item.getBindId());
		  bundle.putString("bankName", item.getCardName().substring(0, in + 1));
		  bundle.putString("cardType", item.getCardName().substring(in + 1));
		  bundle.putString("lastNum", item.getCardLast());
		  // price starts as the session charge amount. When ToolUtils.isTestFileExist returns
		  // true, the value is overwritten with 1.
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
		SdkLog.infoTagged("PayTypeItem", "retry =" + payTypeItem.retry);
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

	/**
	 * On code 0 it records the pay trans id as the trade number and passes the charge-point SMS
	 * content with that id to ProxyEhoo.create2. Other codes show a toast with the server message.
	 */
	static final class SmsOrderCallback implements ResponseListener
	{
		final PayTypeItem payTypeItem;

		SmsOrderCallback(PayTypeItem item) {
			payTypeItem = item;
		}
	   
	@Override
	public void onPostExeute(BaseResponse response)
	{
	// Cleared first, so every outcome releases the guard, including a reply that is not code 0.
	PayTypeItem.protocolIng = false;
	if (payTypeItem.mDialog != null) {
		payTypeItem.mDialog.dismiss();
	}
	SdkLog.infoTagged("PayTypeItem", "EHOO Order 协议执行结束 状态：" + response.getRetCode());
	if ((response != null) && (response.getRetCode() == 0))
	{
	ChargePointSmsResponse resp = (ChargePointSmsResponse)response;
	SdkLog.infoTagged("PayTypeItem", "ChargePointSMS =" + resp.chargePointSms + "    PayTransID" + resp.payTransId);
	BegSessionMessageRequest2.instance.setTradeNo(resp.payTransId);

	ProxyEhoo.create2(payTypeItem.act).startPay(resp.chargePointSms, resp.payTransId);//发送短信

	PayTypeItem.protocolIng = false;
	}
	else
	{
		PayTypeItem.protocolIng = false;
		payTypeItem.toastError(response.getRetCode(), response.getErrorMsg());
	}
	}

	@Override
	public void onPreExecute()
	{
	// Same rule as the other order callbacks: reuse a showing spinner, or create a non-cancelable
	// one.
	if ((payTypeItem.mDialog == null) || (!payTypeItem.mDialog.isShowing()))
	{
		payTypeItem.mDialog = new ProgressDialog(payTypeItem.act, 3);
		payTypeItem.mDialog.setCancelable(false);
		payTypeItem.mDialog.setMessage("正在加载...");
		payTypeItem.mDialog.show();
	}
	}
	}

	/**
	 * On code 0 it stores the trade number and starts UnionPay through UPPayAssistEx with the
	 * returned payInfo and the fixed last argument "00". An empty payInfo shows a fixed notice
	 * instead. The guard is cleared on both paths.
	 */
	static final class YinLianOrderCallback implements ResponseListener
	{
		final PayTypeItem payTypeItem;

		YinLianOrderCallback(PayTypeItem item) {
			payTypeItem = item;
		}
   
	@Override
	public void onPostExeute(BaseResponse response)
	{
	if (payTypeItem.mDialog != null) {
		payTypeItem.mDialog.dismiss();
	}
	SdkLog.infoTagged("PayTypeItem", "Order yinlian协议执行结束 状态：" + response.getRetCode());
	if ((response != null) && (response.getRetCode() == 0))
	{
	PayInfoResponse resp = (PayInfoResponse)response;
	SdkLog.infoTagged("PayTypeItem", "price = " + BegSessionMessageRequest2.instance.getChargeAmount());
	SdkLog.infoTagged("PayTypeItem", "PayInfo = " + resp.payInfo);
	SdkLog.infoTagged("PayTypeItem", "PayTransID = " + resp.payTransId);
	BegSessionMessageRequest2.instance.setTradeNo(resp.payTransId);

	if (!TextUtils.isEmpty(resp.payInfo)) {
		UPPayAssistEx.startPayByJAR(payTypeItem.act, PayActivity.class, null, null,
				resp.payInfo, "00");
	}
	else
	{
		payTypeItem.toastError(response.getRetCode(),"系统升级中，请使用其他支付方式");
	}
	PayTypeItem.protocolIng = false;
	}
	else
	{
		PayTypeItem.protocolIng = false;
		payTypeItem.toastError(response.getRetCode(), response.getErrorMsg());
	}
	}

	@Override
	public void onPreExecute()
	{
	if ((payTypeItem.mDialog == null) || (!payTypeItem.mDialog.isShowing()))
	{
		payTypeItem.mDialog = new ProgressDialog(payTypeItem.act, 3);
		payTypeItem.mDialog.setCancelable(false);
		payTypeItem.mDialog.setMessage("正在加载...");
		payTypeItem.mDialog.show();
	}
	}
	}

	/**
	 * On code 0 it stores the trade number and starts WeixinApi inside a package context created
	 * for SdkConfig.payApkPackageName. An empty prepay id shows a notice instead.
	 */
	static final class WeiXinOrderCallback implements ResponseListener
	{
		final PayTypeItem payTypeItem;

		WeiXinOrderCallback(PayTypeItem item) {
			payTypeItem = item;
		}
   
	@Override
	public void onPostExeute(BaseResponse response)
	{
	if (payTypeItem.mDialog != null) {
		payTypeItem.mDialog.dismiss();
	}
	SdkLog.infoTagged("PayTypeItem", "Order weixin协议执行结束 状态：" + response.getRetCode());
	if ((response != null) && (response.getRetCode() == 0))
	{
	PrepayResponse resp = (PrepayResponse)response;
	SdkLog.infoTagged("PayTypeItem", "price = " + BegSessionMessageRequest2.instance.getChargeAmount());
	SdkLog.infoTagged("PayTypeItem", "Prepay_Id = " + resp.prepayId);
	SdkLog.infoTagged("PayTypeItem", "PayTransID = " + resp.payTransId);
	BegSessionMessageRequest2.instance.setTradeNo(resp.payTransId);

	try {
		if(!TextUtils.isEmpty(resp.prepayId)) {
	     WeixinApi.getInstance(payTypeItem.act.createPackageContext(SdkConfig.payApkPackageName,3)).startPay(resp.prepayId);
	  }else {
		  payTypeItem.toastError(response.getRetCode(),"系统升级中，请使用其他支付方式");
	  }
	}
	catch (PackageManager.NameNotFoundException e) {
	  e.printStackTrace();
	}
	PayTypeItem.protocolIng = false;
	}
	else
	{
		PayTypeItem.protocolIng = false;
		payTypeItem.toastError(response.getRetCode(), response.getErrorMsg());
	}
	}
	@Override
	public void onPreExecute()
	{
	if ((payTypeItem.mDialog == null) || (!payTypeItem.mDialog.isShowing()))
	{
		payTypeItem.mDialog = new ProgressDialog(payTypeItem.act, 3);
		payTypeItem.mDialog.setCancelable(false);
		payTypeItem.mDialog.setMessage("正在加载...");
		payTypeItem.mDialog.show();
	}
	}
	}

	/**
	 * Starts Alipay once the order reply comes back with code 0. The trade number is stored in the
	 * session before the payment screen opens.
	 */
	static final class ZhiFuBaoOrderCallback implements ResponseListener
	{
		final PayTypeItem payTypeItem;

		ZhiFuBaoOrderCallback(PayTypeItem item) {
			payTypeItem = item;
		}
   
	@Override
	public void onPostExeute(BaseResponse response)
	{
	if (payTypeItem.mDialog != null) {
		payTypeItem.mDialog.dismiss();
	}
	SdkLog.infoTagged("PayTypeItem", "Order zhifubao协议执行结束 状态：" + response.getRetCode() + "protocolIng=" + PayTypeItem.protocolIng);
	if ((response != null) && (response.getRetCode() == 0))
	{
	ChargePointSmsResponse resp = (ChargePointSmsResponse)response;
	SdkLog.infoTagged("PayTypeItem", "price = " + BegSessionMessageRequest2.instance.getChargeAmount());

	SdkLog.infoTagged("PayTypeItem", "PayTransID = " + resp.payTransId);
	BegSessionMessageRequest2.instance.setTradeNo(resp.payTransId);

	// Subject, body and price depend on SdkConfig.payStatus. 1 uses the selected coupon's charge
	// amount with coinCharge text. 2 uses the session pay account with chargeAndPay. 4 or 5 use
	// the join permission. Anything else uses the join permission with the charge point name.
	// Prices are divided by 100 and printed with two decimals, so 1250 gives "12.50".
	if (SdkConfig.payStatus == 1) {
	  ProxyZhiFuBao.getInstance(payTypeItem.act).startPay(
	    ResourceProvider.getText("coinCharge"),
	    ResourceProvider.getText("coinCharge"), 
	    String.format("%2.2f", new Object[] {Double.valueOf((double)((CouponDetail)CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount() / 100.0D) }), resp.payTransId);
	}
	else if (SdkConfig.payStatus == 2)
	{
		ProxyZhiFuBao alipay = ProxyZhiFuBao
				.getInstance(payTypeItem.act);
		String subject = ResourceProvider.getText("chargeAndPay");
		String body = ResourceProvider.getText("chargeAndPay");
		String price = String.format("%2.2f",
				new Object[] { Double
						.valueOf((double) BegSessionMessageRequest2.instance
								.getPayAccount() / 100D) });
		String tradeNo = resp.payTransId;
		alipay.startPay(subject, body, price, tradeNo);
	}
	else if ((SdkConfig.payStatus == 4) || (SdkConfig.payStatus == 5))
	{
		ProxyZhiFuBao alipay = ProxyZhiFuBao
				.getInstance(payTypeItem.act);
		String subject = ResourceProvider.getText("coinCharge");
		String body = ResourceProvider.getText("chargeAndPay");
		String price = String.format("%2.2f",
				new Object[] { Double
						.valueOf((double) BegSessionMessageRequest2.instance
								.getJoinPermission() / 100D) });
		String tradeNo = resp.payTransId;
		alipay.startPay(subject, body, price, tradeNo);
	}
	else {
		ProxyZhiFuBao alipay = ProxyZhiFuBao
				.getInstance(payTypeItem.act);
		String subject = payTypeItem.myPricingMessageResponse
				.getChargePointName();
		String body = payTypeItem.myPricingMessageResponse
				.getChargePointName();
		String price = String.format("%2.2f",
				new Object[] { Double
						.valueOf((double) BegSessionMessageRequest2.instance
								.getJoinPermission() / 100D) });
		String tradeNo = resp.payTransId;
		alipay.startPay(subject, body, price, tradeNo);
	}

	PayTypeItem.protocolIng = false;
	}
	else
	{
		PayTypeItem.protocolIng = false;
		payTypeItem.toastError(response.getRetCode(), response.getErrorMsg());
	}
	}
	@Override
	public void onPreExecute()
	{
	if ((payTypeItem.mDialog == null) || (!payTypeItem.mDialog.isShowing()))
	{
		payTypeItem.mDialog = new ProgressDialog(payTypeItem.act, 3);
		payTypeItem.mDialog.setCancelable(false);
		payTypeItem.mDialog.setMessage("正在加载...");
		payTypeItem.mDialog.show();
	}
	}
	}

	/**
	 * Copies the bundled asset apk to the path from getDownloadExternalStrorageDir, then launches
	 * the install and closes the dialog. If the copy fails nothing happens and the dialog stays
	 * open.
	 */
	static final class InstallClickListener implements View.OnClickListener
	{
		final PayTypeItem payTypeItem;
		private final Dialog dialog;

		InstallClickListener(PayTypeItem item, Dialog dialog)
		{
			this.payTypeItem = item;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view)
		{
			String apkPath = payTypeItem.getDownloadExternalStrorageDir(payTypeItem.act);
			if (ToolUtils.copyAssets(payTypeItem.act, "apk/QiKuPay_APK.apk", apkPath))
			{
				String path = apkPath.toString();
				SdkLog.infoTagged("ToolUtils", "chmod");
				try
				{
					// chmod 644 makes the copied file readable by other processes, so the system
					// installer can open it even when it sits in the app cache dir.
					String command = "chmod 644 " + path;
					// waitFor blocks until chmod finishes, so the mode is set before the installer
					// opens the file. An IOException or interruption is printed, and the install
					// is still attempted.
					Runtime.getRuntime().exec(command).waitFor();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				payTypeItem.install(apkPath.toString());
				this.dialog.dismiss();
			}
		}
	}
}
