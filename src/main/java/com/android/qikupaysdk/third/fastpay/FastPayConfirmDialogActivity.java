/*
 * Shows a dialog-style screen for entering the SMS code of a fast payment, with the phone number
 * from the "phone" extra shown masked. It also sends the three requests of this step. sendSms and
 * confirmPay both name the transaction through the static EditTextUtil.firstValue. sendSms also
 * sends CoinPayRequest.instance.oldPayTransId, and queryPayResult sends the session order number;
 * FastPayOrderCallback stores both after a successful order. confirmPay sends the smsCode that
 * checkInput read, so checkInput has to run first. Each request goes through RequestSender with a
 * callback that holds this activity.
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
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.zenlalio.appdata.AppDataTracker;

public class FastPayConfirmDialogActivity extends Activity
    implements PayBackListener
{

    static QueryResultMsgResponse payResponse = null;
    Button confirmButton;
    private Button cancelButton;
    EditText codeInput;
    private TextView phoneHintText;
    /**
     * Created in onCreate with 60000 and 1000, started only after the hint text is set, and
     * cancelled in onDestroy.
     */
    SmsCountDownTimer smsTimer;
    static boolean confirmShown = false;
    Activity activity;
    ProgressDialog progressDialog;
    private RelativeLayout codeLayout;
    /**
     * Trimmed code from the latest checkInput call; confirmPay sends it as is.
     */
    String smsCode;
    private String maskedPhone;
    private String phoneNumber;
    OrderQueryRequest smsRequest;
    ValidateCodeRequest payConfirmRequest;
    private PayTransQueryRequest queryRequest;
    ResourceProvider resourceLoader;
    PayBackListenerManager listenerRegistry;
    boolean inputValid;
    int retryCount;
    private boolean codeRequested;
    int maxRetry;
    /**
     * The constructor builds it as a PayResultHandler around this activity, so it already exists
     * before onCreate runs.
     */
    Handler handler;

    /**
     * retryCount and maxRetry both start at 3 and codeRequested at false; inputValid starts as
     * true before any check has run.
     */
    public FastPayConfirmDialogActivity()
    {
        inputValid = true;
        retryCount = 3;
        codeRequested = false;
        maxRetry = 3;
        handler = new PayResultHandler(this);
    }

    static void handleConfirmPayResponse(FastPayConfirmDialogActivity activity, YbOrderResponse response)
    {
    }

    static void handlePayResultResponse(FastPayConfirmDialogActivity activity, QueryResultMsgResponse response)
    {
    }

    static void handleSendSmsResponse(FastPayConfirmDialogActivity activity, SendTimeResponse response)
    {
    }

    /**
     * Builds a new OrderQueryRequest on each call, so no fields carry over from an earlier send.
     */
    static void sendSms(FastPayConfirmDialogActivity activity)
    {
        activity.smsRequest = new OrderQueryRequest();
        activity.smsRequest.transId = EditTextUtil.firstValue;
        // FastPayOrderCallback sets this id once the order succeeds; before that it holds whatever
        // the shared request last had.
        activity.smsRequest.orderId = CoinPayRequest.instance.oldPayTransId;
        SdkLog.debugTagged("FastPayConfirmDialogActivity", "sendSms\u534f\u8bae\u5f00\u59cb");
        RequestSender.create().sendRequest(activity.activity, activity.smsRequest, new SendSmsCallback(activity));
    }

    /**
     * Reads the code box into smsCode. Empty or whitespace-only input shows a toast and returns
     * false, and the result is also kept in inputValid.
     */
    static boolean checkInput(FastPayConfirmDialogActivity activity)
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
     * Pairs smsCode from checkInput with the shared firstValue transaction id; the reply goes to a
     * ConfirmPayCallback.
     */
    static void confirmPay(FastPayConfirmDialogActivity activity)
    {
        activity.payConfirmRequest = new ValidateCodeRequest();
        activity.payConfirmRequest.validateCode = activity.smsCode;
        activity.payConfirmRequest.transId = EditTextUtil.firstValue;
        SdkLog.debugTagged("FastPayConfirmDialogActivity", "confirmPay\u534f\u8bae\u5f00\u59cb");
        RequestSender.create().sendRequest(activity.activity, activity.payConfirmRequest, new ConfirmPayCallback(activity));
    }

    @Override
    public final void onPayBack()
    {
        finish();
    }

    /**
     * Looks up the transaction by the order number that FastPayOrderCallback stored in the
     * session; the reply goes to a PayResultQueryCallback.
     */
    public final void queryPayResult()
    {
        SdkLog.debugTagged("FastPayConfirmDialogActivity", "queryPayResult \u534f\u8bae\u5f00\u59cb");
        queryRequest = new PayTransQueryRequest();
        queryRequest.setPayTransId(BegSessionMessageRequest2.instance.getOrderNo());
        RequestSender.create().sendRequest(activity, queryRequest, new PayResultQueryCallback(this));
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // A touch outside the window will not finish the activity.
        setFinishOnTouchOutside(false);
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before setContentView as Android
        // requires.
        requestWindowFeature(1);
        resourceLoader = ResourceProvider.getInstance(this);
        listenerRegistry = PayBackListenerManager.getInstance(this);
        listenerRegistry.addListener((PayBackListener)this);
        setContentView(resourceLoader.getLayoutView("confirm_pay_dialog"));
        activity = this;
        AppDataTracker.trackEvent(activity, "fast_pay_confirm");
        // Created before the try block, so onDestroy can cancel it even when the setup below
        // throws.
        smsTimer = new SmsCountDownTimer(this, 60000L, 1000L);
        try
        {
            getIntent();
            confirmButton = (Button)findViewById(0x7f050081);
            cancelButton = (Button)findViewById(0x7f050072);
            codeInput = (EditText)findViewById(0x7f050080);
            phoneHintText = (TextView)findViewById(0x7f050084);
            codeLayout = (RelativeLayout)findViewById(0x7f05007f);
            codeLayout.setBackgroundDrawable(resourceLoader.getDrawable("edit_input_normal", true));
            confirmButton.setBackgroundDrawable(resourceLoader.getDrawable("edit_input_green", true));
            TouchBackgroundHelper.getInstance(activity).applyGreenBackground(cancelButton);
            // Masking needs a phone value of at least seven characters, for example "12345678901"
            // becomes "123****8901". A missing or shorter value throws, and the catch then skips
            // the hint text, the timer start and the button colors.
            if(activity.getIntent() != null)
                phoneNumber = activity.getIntent().getStringExtra("phone");
            // keep the first three digits and everything from the eighth on
            maskedPhone = (new StringBuilder(String.valueOf(phoneNumber.substring(0, 3)))).append("****").append(phoneNumber.substring(7)).toString();
            TextView textview = phoneHintText;
            ResourceProvider resourceprovider = resourceLoader;
            // The masked number is placed into the "pay_confirm_phonenum" text resource.
            textview.setText(ResourceProvider.getTextWithArg("pay_confirm_phonenum", maskedPhone));
            smsTimer.start();
            // Replaces the drawable set a few lines up with a flat grey background and a dark grey
            // text color.
            confirmButton.setBackgroundColor(Color.parseColor("#d1d1d1"));
            confirmButton.setTextColor(Color.parseColor("#4c4c4c"));
        }
        catch(Exception exception)
        {
            // Setup failures are only printed; the activity stays open with whatever was set up
            // before the exception.
            exception.printStackTrace();
        }
        // Attached outside the try block, so both listeners are set even when the masking or hint
        // setup throws, provided both buttons were found before that.
        confirmButton.setOnClickListener(new ResendSmsClickListener(this));
        cancelButton.setOnClickListener(new ResendConfirmClickListener(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the timer first, then undoes the listener registration made in onCreate.
        if(smsTimer != null)
            smsTimer.cancel();
        listenerRegistry.removeListener(this);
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
