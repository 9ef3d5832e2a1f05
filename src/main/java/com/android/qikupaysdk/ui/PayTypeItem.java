package com.android.qikupaysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.android.qikupaysdk.response.PricingMessageResponse;
import com.android.qikupaysdk.third.zfbdaikou.ProxyZhiFuBaoDaiKou;
import com.android.qikupaysdk.utils.CacheFileUtil;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

import java.util.ArrayList;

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
	int retry = 3;
	boolean daikouResumeRetry = true;
	boolean isSignZFBDaiKou = false;
	Handler sendRequestHandler = new PayTypeItem$1(this);

	
    Activity act;
    
    private TextView message;
    private Button btnOk;
    private Button btnCancle;
    private TextView title;
    PayRequest omRequest ;
    PayTransQueryRequest qrmRequest;
    UserIdRequest yldktcqRequest ;
    IdentityRequest tciqRequest ;
    PrepayOrderRequest wxmRequest ;
    PayOrderRequest oyldkRequest ;
    CoinPayRequest oybmRequest ;
    ActivityPayRequest oylmRequest ;
    PayMessageRequest pmRequest;
    
    FullPayRequest cpmRequest;
    FullPayRequest dcpmRequest;
    Dialog daikouDialog;
    static boolean pDialogEsist = false;
    static boolean protocolIng = false;
    
    public PayTypeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mCustomResourceMgmt = ResourceProvider.getInstance(mContext);
        mPayBackListen = PayBackListenerManager.getInstance(mContext.getApplicationContext());
        mCustomResourceMgmt.getLayout("pay_type_item", this);

        payTypeLayout	=	(RelativeLayout)findViewById(R.id.layout_pay_type_item);
        TouchBackgroundHelper.getInstance(mContext).applyColorBackground(payTypeLayout, "", "");
        payTypeName     =    (TextView)findViewById(R.id.pay_type_descrip);
        payTypeImage    =    (ImageView)findViewById(R.id.pay_type_icon);
        imageMore       =    (ImageView)findViewById(R.id.pay_more_iv);
        imageMore.setImageDrawable(mCustomResourceMgmt.getDrawable("pay_more_normal", false));
        payTypeLayout.setOnClickListener(new PayTypeItem$2(this));
        
    }
    final void dealZFBDaiKou(){
        // Pay type 50 offered: query the Alipay deduction state before ordering
        boolean  isSigned = false;
        ArrayList<PaymentDetail> list = ActivitySplash.payInfo.getPaymentDetails();
          for (int i = 0; i < list.size(); i++) {
          	if(list.get(i).getPayAccount() == 50){
          		isSigned = true;
          		break;
          	}
          }
          if(isSigned && ProxyZhiFuBaoDaiKou.isShowDaiKou && 
        	 SdkConfig.payStatus != 1 && SdkConfig.payStatus != 3 && SdkConfig.payStatus != 4 && SdkConfig.payStatus != 5 ){
        	  if(mDialog==null||!mDialog.isShowing()){
  	        		mDialog = new ProgressDialog(act, ProgressDialog.THEME_HOLO_LIGHT);
  	        		mDialog.setCancelable(false);
  	    			mDialog.setMessage("");
  	    			mDialog.show();
  	    		}
        	  ProxyZhiFuBaoDaiKou.getInstance(act).queryZhiFuBaoDaiKou(new PayTypeItem$3(this), false, BegSessionMessageRequest2.instance.getDaiKouQueryParam());
        	  return;
          }
         AppDataTracker.onEvent(mContext, "");
		if(!protocolIng){
			protocolIng = true;
			orderZhiFuBao();
		}
    }
    final void yldkTieCardQuery() {
        yldktcqRequest = new UserIdRequest();
        yldktcqRequest.setUserId(ActivitySplash.userInfo.getUserId());
        SdkLog.debugTagged("", "TransID = "+ myPricingMessageResponse.getTransId());
        
        SdkLog.debugTagged(TAG, "");
        RequestSender.create().sendRequest(mContext, yldktcqRequest, new PayTypeItem$10(this));
    }
    final void tieCardInfoQuery() {
        tciqRequest = new IdentityRequest();
        tciqRequest.resetIdentityType(0);
        tciqRequest.setIdentityId(ToolUtils.getImei(mContext));
        SdkLog.debugTagged("", "TransID = "+ myPricingMessageResponse.getTransId());
        tciqRequest.setTransId(myPricingMessageResponse.getTransId());
        SdkLog.debugTagged(TAG, "tieCardInfoQuery 协议开始执行");
        RequestSender.create().sendRequest(mContext, tciqRequest, new PayTypeItem$11(this));
    }
    
    final void toastError(final int code,final String message){
    	if(!TextUtils.isEmpty(message))
    		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    	else 
    		Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
	}
    
    final void orderSMS() {
        SdkLog.debugTagged(TAG, "");
        RequestSender.create().sendRequest(mContext, omRequest, new PayTypeItem$12(this));
    }
    
    final void orderYinLian() {

        SdkLog.debugTagged(TAG, "");
        RequestSender.create().sendRequest(mContext, oylmRequest, new PayTypeItem$13(this));
    }
    public void orderWeiXin() {
        // 提交支付请求
        SdkLog.debugTagged(TAG, "");
        RequestSender.create().sendRequest(mContext, wxmRequest, new PayTypeItem$14(this));
    }
    public void orderZhiFuBao() {
        // 提交支付请求
        SdkLog.debugTagged(TAG, "");
        RequestSender.create().sendRequest(mContext, omRequest, new PayTypeItem$15(this));
    }
    final void queryPayResult() {
        SdkLog.debugTagged(TAG, "");
        qrmRequest = new PayTransQueryRequest();
        qrmRequest.setPayTransId(BegSessionMessageRequest2.instance.getPayTransId());

        RequestSender.create().sendRequest(mContext, qrmRequest, new PayTypeItem$9(this));

    }
    public void dealDaiKouResume(){
		if(null != daikouDialog && daikouDialog.isShowing() && !isSignZFBDaiKou){
			if(!ProxyZhiFuBaoDaiKou.isQueryResume)
				return;
			if(mDialog==null||!mDialog.isShowing()){
        		mDialog = new ProgressDialog(act, ProgressDialog.THEME_HOLO_LIGHT);
        		mDialog.setCancelable(false);
    			mDialog.setMessage("");
    			mDialog.show();
    		}
				ProxyZhiFuBaoDaiKou.getInstance(act).queryZhiFuBaoDaiKou(new PayTypeItem$4(this), false, BegSessionMessageRequest2.instance.getDaiKouQueryParam());
			}
	}
    //----用于验证支付宝代扣开关是否显示的dialog
    
    final void showZhiFuBaoCheck(){
    	AppDataTracker.onEvent(mContext, "");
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
        btnCancel.setOnClickListener(new PayTypeItem$5(this, spreferUp));
        orderprice.setText("" + ActivitySplash.payInfo.getTotalAmount());
        description.setText("");
        merchantName.setText(String.format("", Double.valueOf(omRequest.realPrice / 100.0D)));
        notcheck.setButtonDrawable(mCustomResourceMgmt.getDrawable("checkbox_normal", false));
        notcheck.setOnCheckedChangeListener(new PayTypeItem$6(this, notcheck, spreferUp));
        notcheck.setChecked(true);
        TouchBackgroundHelper.getInstance(act).applyGreenBackground(checkagain);
        checkagain.setOnClickListener(new PayTypeItem$7(this, notcheck));
        Window window = daikouDialog.getWindow();
        window.setContentView(daiKouZFBCheck,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        window.setGravity(Gravity.CENTER);
        daikouDialog.setCancelable(true);
        daikouDialog.setCanceledOnTouchOutside(true);
        daikouDialog.setOnCancelListener(new PayTypeItem$8(this, spreferUp));
        daikouDialog.show();
    }
    
    final void showInstallDialog() {
        View view =  mCustomResourceMgmt.getLayout("quit_dialog", (ViewGroup) null);
        title = (TextView) view.findViewById(R.id.title);
        message = (TextView) view.findViewById(R.id.message);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancle = (Button) view.findViewById(R.id.btn_cancle);
        message.setText(mCustomResourceMgmt.getText("weixinPay"));
        btnOk.setText(mCustomResourceMgmt.getText("install"));
        
        TouchBackgroundHelper.getInstance(mContext).applyGreenBackground(btnOk);
        TouchBackgroundHelper.getInstance(mContext).applyNormalBackground(btnCancle);
        final AlertDialog dialog = new AlertDialog.Builder(act).create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        Display display = act.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
        if(SdkConfig.payType == 1){
        	p.width = (int) (display.getWidth()*0.8); 
        } else if (SdkConfig.payType == 0){
        	p.width = (int) (display.getWidth()*0.5); 
        }
        dialog.getWindow().setAttributes(p);   
        btnOk.setOnClickListener(new PayTypeItem$16(this, dialog));
        btnCancle.setOnClickListener(new PayTypeItem$17(this, dialog));
    }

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
    
    public void setMyPaytypeSchema(PaymentDetail item) {
        this.myPaytypeSchema = item;
    }

    public void setMyFeeinfoSchema(FeeInfo myFeeinfoSchema) {
        this.myFeeinfoSchema = myFeeinfoSchema;
    }

    public void setActivity(Activity act) {
        this.act = act;
    }

    public void setMyPricingMessageResponse(PricingMessageResponse pricingMessageResponse) {
        this.myPricingMessageResponse = pricingMessageResponse;
    }
    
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
 		boolean isSDSupportedDevice = Environment.MEDIA_MOUNTED
 				.equals(Environment.getExternalStorageState());
 		return isSDSupportedDevice;
 	}
    
}
