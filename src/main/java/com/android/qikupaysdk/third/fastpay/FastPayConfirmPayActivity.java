/*
 * Shows a full-screen page with an action bar where the user enters the SMS code of a fast
 * payment; the phone number from the "phone" extra appears masked in a warning text. Besides the
 * page chrome, it matches the dialog variant's request flow. sendSms sends EditTextUtil.firstValue
 * and CoinPayRequest.instance.oldPayTransId, confirmPay sends the code read by checkInput plus
 * firstValue, and queryPayResult looks up the session order number. FastPayOrderCallback stores
 * the order number and oldPayTransId after an order succeeds. checkInput must run before
 * confirmPay, and the activity finishes itself on a pay-back notification while it is registered.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.CoinPayRequest;
import com.android.qikupaysdk.request.OrderQueryRequest;
import com.android.qikupaysdk.request.PayTransQueryRequest;
import com.android.qikupaysdk.request.ValidateCodeRequest;
import com.android.qikupaysdk.response.SendTimeResponse;
import com.android.qikupaysdk.response.YbOrderResponse;
import com.android.qikupaysdk.response.QueryResultMsgResponse;
import com.android.qikupaysdk.ui.ActionBarView;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.zenlalio.appdata.AppDataTracker;

public class FastPayConfirmPayActivity extends Activity
    implements PayBackListener
{

    static QueryResultMsgResponse payResponse = null;
    Button confirmButton;
    private Button cancelButton;
    EditText codeInput;
    private TextView phoneHintText;
    /**
     * Created in onCreate with 60000 and 1000, started only after the warning text is set, and
     * cancelled in onDestroy.
     */
    FastPayResendCountDownTimer smsTimer;
    static boolean confirmShown = false;
    Activity activity;
    ProgressDialog progressDialog;
    private RelativeLayout codeLayout;
    /**
     * Trimmed code from the latest checkInput call, sent unchanged by confirmPay.
     */
    String smsCode;
    private String maskedPhone;
    private String phoneNumber;
    OrderQueryRequest smsRequest;
    ValidateCodeRequest payConfirmRequest;
    private PayTransQueryRequest queryRequest;
    ResourceProvider resourceLoader;
    PayBackListenerManager listenerRegistry;
    private ActionBarView actionBar;
    boolean inputValid;
    int retryCount;
    private boolean codeRequested;
    int maxRetry;
    /**
     * Built in the constructor as a FastPayConfirmPayHandler around this activity, before onCreate
     * runs.
     */
    Handler handler;

    /**
     * retryCount and maxRetry both start at 3, codeRequested at false and inputValid at true.
     */
    public FastPayConfirmPayActivity()
    {
        inputValid = true;
        retryCount = 3;
        codeRequested = false;
        maxRetry = 3;
        handler = new FastPayConfirmPayHandler(this);
    }

    static void handleConfirmPayResponse(FastPayConfirmPayActivity activity, YbOrderResponse response)
    {
    }

    static void handlePayResultResponse(FastPayConfirmPayActivity activity, QueryResultMsgResponse response)
    {
    }

    static void handleSendSmsResponse(FastPayConfirmPayActivity activity, SendTimeResponse response)
    {
    }

    /**
     * Each call builds a fresh OrderQueryRequest and hands the reply to a
     * FastPayConfirmPaySmsCallback.
     */
    static void sendSms(FastPayConfirmPayActivity activity)
    {
        activity.smsRequest = new OrderQueryRequest();
        activity.smsRequest.transId = EditTextUtil.firstValue;
        // FastPayOrderCallback fills in this id after a successful order.
        activity.smsRequest.orderId = CoinPayRequest.instance.oldPayTransId;
        SdkLog.debugTagged("FastPayConfirmPayActivity", "sendSms\u534f\u8bae\u5f00\u59cb");
        RequestSender.create().sendRequest(activity.activity, activity.smsRequest, new FastPayConfirmPaySmsCallback(activity));
    }

    /**
     * Empty or whitespace-only input shows a toast and returns false; the result is also stored in
     * inputValid.
     */
    static boolean checkInput(FastPayConfirmPayActivity activity)
    {
        activity.smsCode = EditTextUtil.getTrimmedText(activity.codeInput);
        if(TextUtils.isEmpty(activity.smsCode))
        {
            Activity host = activity.activity;
            ResourceProvider resourceprovider = activity.resourceLoader;
            Toast.makeText(host, ResourceProvider.getText("pay_input_error"), Toast.LENGTH_SHORT).show();
            activity.inputValid = false;
        } else
        {
            activity.inputValid = true;
        }
        return activity.inputValid;
    }

    /**
     * Sends smsCode as left by checkInput, so calling this without a prior successful check sends
     * a stale or null code.
     */
    static void confirmPay(FastPayConfirmPayActivity activity)
    {
        activity.payConfirmRequest = new ValidateCodeRequest();
        activity.payConfirmRequest.validateCode = activity.smsCode;
        activity.payConfirmRequest.transId = EditTextUtil.firstValue;
        SdkLog.debugTagged("FastPayConfirmPayActivity", "confirmPay\u534f\u8bae\u5f00\u59cb");
        RequestSender.create().sendRequest(activity.activity, activity.payConfirmRequest, new FastPayConfirmPayCallback(activity));
    }

    @Override
    public final void onPayBack()
    {
        finish();
    }

    /**
     * Uses the order number that FastPayOrderCallback stored in the shared session; the reply goes
     * to a FastPayQueryPayResultCallback.
     */
    public final void queryPayResult()
    {
        SdkLog.debugTagged("FastPayConfirmPayActivity", "queryPayResult \u534f\u8bae\u5f00\u59cb");
        queryRequest = new PayTransQueryRequest();
        queryRequest.setPayTransId(BegSessionMessageRequest2.instance.getOrderNo());
        RequestSender.create().sendRequest(activity, queryRequest, new FastPayQueryPayResultCallback(this));
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE and has to precede setContentView.
        requestWindowFeature(1);
        resourceLoader = ResourceProvider.getInstance(this);
        listenerRegistry = PayBackListenerManager.getInstance(this);
        listenerRegistry.addListener((PayBackListener)this);
        setContentView(resourceLoader.getLayoutView("confirm_pay"));
        activity = this;
        AppDataTracker.trackEvent(activity, "fast_pay_confirm");
        // Created before the try block so that onDestroy can still cancel it when the setup
        // throws.
        smsTimer = new FastPayResendCountDownTimer(this, 60000L, 1000L);
        try
        {
            getIntent();
            actionBar = (ActionBarView)findViewById(0x7f050042);
            ActionBarView actionbarview = actionBar;
            ResourceProvider resourceprovider = resourceLoader;
            actionbarview.setTitleText(ResourceProvider.getText("coolpay_hub"));
            // The back button of the action bar gets a FastPayConfirmPayCloseClickListener bound
            // to this activity.
            actionBar.setBackBtnOnclickListener(new FastPayConfirmPayCloseClickListener(this));
            confirmButton = (Button)findViewById(0x7f050081);
            cancelButton = (Button)findViewById(0x7f050072);
            codeInput = (EditText)findViewById(0x7f050080);
            phoneHintText = (TextView)findViewById(0x7f05007e);
            codeLayout = (RelativeLayout)findViewById(0x7f05007f);
            codeLayout.setBackgroundDrawable(resourceLoader.getDrawable("edit_input_normal", true));
            confirmButton.setBackgroundDrawable(resourceLoader.getDrawable("edit_input_green", true));
            TouchBackgroundHelper.getInstance(activity).applyGreenBackground(cancelButton);
            // The phone value needs at least seven characters, for example "12345678901" is shown
            // as "123****8901". A missing or shorter value throws, and the catch then skips the
            // warning text, the timer start and the button colors.
            if(activity.getIntent() != null)
                phoneNumber = activity.getIntent().getStringExtra("phone");
            // keep the first three digits and everything from the eighth on
            maskedPhone = (new StringBuilder(String.valueOf(phoneNumber.substring(0, 3)))).append("****").append(phoneNumber.substring(7)).toString();
            TextView textview = phoneHintText;
            ResourceProvider resourceprovider1 = resourceLoader;
            // Uses the "pay_confirm_warn" text resource, where the dialog variant uses a different
            // key.
            textview.setText(ResourceProvider.getTextWithArg("pay_confirm_warn", maskedPhone));
            smsTimer.start();
            // Overrides the drawable set above with a flat grey background and dark grey text.
            confirmButton.setBackgroundColor(Color.parseColor("#d1d1d1"));
            confirmButton.setTextColor(Color.parseColor("#4c4c4c"));
        }
        catch(Exception exception)
        {
            // Only printed; the page stays open with whatever was set up before the exception.
            exception.printStackTrace();
        }
        // Set outside the try block, so both listeners are attached even when the later setup
        // throws, as long as the buttons were already found.
        confirmButton.setOnClickListener(new FastPayConfirmPayResendClickListener(this));
        cancelButton.setOnClickListener(new FastPayConfirmPaySubmitClickListener(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters first and then stops the timer, the reverse of the dialog variant's order.
        listenerRegistry.removeListener(this);
        if(smsTimer != null)
            smsTimer.cancel();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
