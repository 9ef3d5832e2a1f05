/*
 * Card payment screen that collects a card number and password, sends a FullPayRequest, then polls
 * the order status until it settles. onCreate copies the order fields and the chosen card type and
 * denomination indices from the launching intent into payRequest. PayButtonListener validates the
 * input and sends the request; CardPayCallback handles the reply and posts to resultHandler, whose
 * messages 0 and 1 call queryPayResult, and QueryPayCallback then reschedules polls or posts a
 * final result. The helper classes share state through the package-private fields here, and the
 * activity closes itself when PayBackListenerManager notifies it.
 */
package com.android.qikupaysdk.third.dkshenzf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.FullPayRequest;
import com.android.qikupaysdk.request.PayTransQueryRequest;
import com.android.qikupaysdk.response.PayTransResponse;
import com.android.qikupaysdk.response.QueryResultMsgResponse;
import com.android.qikupaysdk.ui.ActionBarView;
import com.android.qikupaysdk.ui.MyTextWatcher;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;

public class DKShenZFPayActivity extends Activity implements PayBackListener{
	
	
	
	private EditText cardNumberInput,passwordInput;
	private Button payButton;
	private TextView warnText;
	
	/**
	 * Reflects only the most recent validateInput call, since every branch there assigns it.
	 */
	private boolean inputValid = true;
	
	private ActionBarView titleBar;

	
	PayBackListenerManager payManager;
	private ResourceProvider strings;
    ProgressDialog progressDialog;
    
    private PayTransQueryRequest queryRequest;
    /**
     * Created at field initialisation, so it binds to the looper of the thread that constructs the
     * activity, and all its messages are handled there.
     */
    Handler resultHandler = new PayResultHandler(this);
    /**
     * Number of resends CardPayCallback may still make after return code -99; it is reset to 3
     * once used up.
     */
    int retryCount = 3;
    /**
     * Indices into the CardConfig lists; positionType selects from cardTypes when isCZK is true
     * and from diankaCards otherwise, and positionDeno selects from denominations.
     */
    int positionType,positionDeno;
    String cardId;
    String password;
    
    /**
     * Chooses between the cardTypes path, which sets pcId and pmId, and the diankaCards path,
     * which sets cardType, when the request is filled.
     */
    boolean isCZK = true;
    
    /**
     * One request object is reused for the first send and every retry, so fields set earlier carry
     * over.
     */
    FullPayRequest payRequest;
    
    PayTransResponse payResponse;
	
	@Override
	public void onPayBack() {
		
		finish();
		
	}
	
	public boolean validateInput(){
		
		// The card number is checked before the password, so with both fields empty only the card
		// number prompt is shown.
		cardId = EditTextUtil.getTrimmedText(cardNumberInput);
		password = EditTextUtil.getTrimmedText(passwordInput);
		if (TextUtils.isEmpty(cardId)) {
			Toast.makeText(activity,
					strings.getText("pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
			inputValid = false;
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(activity, strings.getText("pay_pleast_input_pwd"), Toast.LENGTH_SHORT).show();
			inputValid = false;
			
		} 
		else{
			inputValid = true;
		}
				return inputValid;
		
	}
	
	
	/**
	 * 查询充值结果
	 */
	public void queryPayResult(){
		
		SdkLog.debugTagged("DKShenZFPayActivity", "queryPayResult 协议开始");
		queryRequest =  new PayTransQueryRequest();
		// Uses the order number that CardPayCallback stored in the shared session singleton after
		// a successful pay reply.
		queryRequest.setPayTransId(BegSessionMessageRequest2.instance.getOrderNo());
		
		RequestSender.create().sendRequest(activity, queryRequest, new QueryPayCallback(this));
		
	}
	
	/**
	 * Refers to this activity itself; set in onCreate and used as the Context for toasts, dialogs
	 * and requests.
	 */
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
		activity  = this;
		strings = ResourceProvider.getInstance(this);

		// Registering here lets notifyPayBack from the result handler reach onPayBack, which
		// finishes this screen; onDestroy unregisters it.
		payManager = PayBackListenerManager.getInstance(activity);
		payManager.addListener(this);
		
		setContentView(strings.getLayoutView("cardpay"));
		
	

		try{
			getIntent();
			
			payRequest= new FullPayRequest();
			if ( activity.getIntent() != null) {

				String cardType = activity.getIntent().getStringExtra("CardType");
				if (cardType.equals("CZK")) {
					isCZK = true;
					SdkLog.debugTagged("DKShenZFPayActivity", "isCZKShenZF is true");
				}else {
					SdkLog.debugTagged("DKShenZFPayActivity", "isCZKShenZF is false");
					isCZK = false;
				}
				
				// Integer extras fall back to 0 when absent.
				payRequest.fee = activity.getIntent().getIntExtra("Fee", 0);
				Log.e("DKShenZFPayActivity","Fee = " + payRequest.fee);
				
				payRequest.feeId = activity.getIntent().getStringExtra("FeeID");
				payRequest.payAccount = activity.getIntent().getIntExtra("PayAccount", 0);
				payRequest.transId = activity.getIntent().getStringExtra("TransID");
				payRequest.cpid = activity.getIntent().getStringExtra("Cpid");
				payRequest.appUserId = activity.getIntent().getStringExtra("Appuserid");
				payRequest.realPrice = activity.getIntent().getStringExtra("Realprice");
				payRequest.orderDesc = activity.getIntent().getStringExtra("OrderDesc");
				payRequest.entrance = activity.getIntent().getIntExtra("Entrance", 0);
				payRequest.chargeAmount = activity.getIntent().getIntExtra("ChargeAmount", 0);
				payRequest.joinPermission = activity.getIntent().getIntExtra("JoinPermission", 0);
				//活动专用
				payRequest.activityId = activity.getIntent().getIntExtra("ActivityId", 0);
				//优惠券，贡币专用
				payRequest.kuCoin = activity.getIntent().getIntExtra("KuCoin", 0);
				payRequest.couponId = activity.getIntent().getIntExtra("CouponId", 0);
				payRequest.coupon = activity.getIntent().getIntExtra("Coupon", 0);
				
				positionType = activity.getIntent().getIntExtra("positionType", 0);
				positionDeno = activity.getIntent().getIntExtra("positionDeno", 0);
				SdkLog.debugTagged("DKShenZFPayActivity", "positionType = " + positionType + "  "
						+ "positionDeno= " +positionDeno);
			}

			
			payButton = (Button) findViewById(2131034226);
			cardNumberInput = (EditText) findViewById(2131034221);
			passwordInput = (EditText) findViewById(2131034222);
			warnText = (TextView) findViewById(2131034224);
			
			titleBar = (ActionBarView)findViewById(2131034178);
			// The title text follows the card type read from the intent above.
			if (!isCZK) {
				titleBar.setTitleText(strings.getText("game_card_pay"));
			}else {
				titleBar.setTitleText(strings.getText("card_pay"));
			}
			titleBar.setBackBtnOnclickListener(new BackButtonListener(this));
			
			warnText.setText(strings.getText("pay_warn"));
			
			
			TouchBackgroundHelper.getInstance(activity).applyGreenBackground(payButton);
			cardNumberInput.addTextChangedListener(new MyTextWatcher(cardNumberInput));
			passwordInput.addTextChangedListener(new MyTextWatcher(passwordInput));

		}catch (Exception e) {
			e.printStackTrace();
		}
		
	
		
		// The click listener is attached after the intent fields are copied, so a click works on
		// the filled payRequest.
		payButton.setOnClickListener(new PayButtonListener(this));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		payManager.removeListener(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * Static so CardPayCallback and PayResultHandler can set and clear it around the progress
	 * dialog.
	 */
	static boolean payInProgress = false;
	/**
	 * Polling budget: QueryPayCallback reschedules at most 10 more queries, each 5 seconds apart,
	 * before it posts a final failure message.
	 */
	int queryCount = 10;
	
    /**
     * Last successful query response, kept static so PayResultHandler can read its RetCode when it
     * reports a failure.
     */
    static QueryResultMsgResponse queryResult = null;
    
    private boolean paused = false;
    
}
