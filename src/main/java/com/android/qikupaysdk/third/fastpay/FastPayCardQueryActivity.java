/*
 * Shows a card-number entry screen, checks what was typed and sends the card number to the server
 * in encrypted form. checkInput creates a fresh CardNoRequest and copies the trimmed input into
 * the shared static EditTextUtil.secondValue. It must therefore run before queryCardInfo, which
 * fills that same request from secondValue. queryCardInfo encrypts the number with the session's
 * random key and hands the request to RequestSender together with a CardInfoQueryCallback. The
 * activity registers with PayBackListenerManager in onCreate and unregisters in onDestroy, and a
 * pay-back notification received in between finishes it.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.android.qikupaysdk.request.CardNoRequest;
import com.android.qikupaysdk.response.BankCardInfoResponse;
import com.android.qikupaysdk.ui.ActionBarView;
import com.android.qikupaysdk.ui.MyTextWatcher;
import com.android.qikupaysdk.utils.DesEncryptor;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.zenlalio.appdata.AppDataTracker;

public class FastPayCardQueryActivity extends Activity
    implements PayBackListener
{

    static boolean cardQueryFlag = false;
    EditText cardNumberInput;
    private Button submitButton;
    Activity hostActivity;
    /**
     * Trimmed text from the latest checkInput call; an empty value means that check failed.
     */
    String cardNumber;
    ProgressDialog progressDialog;
    CardNoRequest queryRequest;
    BankCardInfoResponse queryResponse;
    private RelativeLayout inputLayout;
    ResourceProvider resourceLoader;
    private PayBackListenerManager listenerRegistry;
    private ActionBarView actionBar;
    private TextView helpText;
    /**
     * Result of the latest checkInput call; it starts as true before any check has run.
     */
    boolean inputValid;
    int retryCount;

    public FastPayCardQueryActivity()
    {
        inputValid = true;
        retryCount = 3;
    }

    /**
     * Replaces queryRequest on every call, even when the input turns out empty, so a request built
     * earlier is dropped. Input made only of whitespace trims to empty and is rejected with a
     * toast. The outcome is both stored in inputValid and returned.
     */
    static boolean checkInput(FastPayCardQueryActivity activity)
    {
        activity.queryRequest = new CardNoRequest();
        activity.cardNumber = EditTextUtil.getTrimmedText(activity.cardNumberInput);
        // queryCardInfo reads the number from this static field, not from cardNumber, so anything
        // else that writes secondValue in between changes what gets sent.
        EditTextUtil.secondValue = activity.cardNumber;
        if(TextUtils.isEmpty(activity.cardNumber))
        {
            Activity host = activity.hostActivity;
            ResourceProvider resourceprovider = activity.resourceLoader;
            // The toast uses the activity itself as its context, because onCreate sets
            // hostActivity to this.
            Toast.makeText(host, ResourceProvider.getText("pay_input_error"), Toast.LENGTH_SHORT).show();
            activity.inputValid = false;
        } else
        {
            activity.inputValid = true;
        }
        return activity.inputValid;
    }

    @Override
    public final void onPayBack()
    {
        finish();
    }

    /**
     * Needs the queryRequest that checkInput created and the random key from the shared
     * BegSessionMessageRequest2 session. Only the DES-encrypted form of the number goes into the
     * request.
     */
    public final void queryCardInfo()
    {
        queryRequest.setCardNo(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(), EditTextUtil.secondValue));
        SdkLog.debugTagged("FastPayCardQueryActivity", "CardInfoQuery \u534f\u8bae\u5f00\u59cb\u6267\u884c");
        // The response is delivered to a CardInfoQueryCallback, which keeps a reference to this
        // activity.
        RequestSender.create().sendRequest(hostActivity, queryRequest, new CardInfoQueryCallback(this));
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView
        // further down.
        requestWindowFeature(1);
        // Orientation 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which locks the screen
        // upright.
        setRequestedOrientation(1);
        resourceLoader = ResourceProvider.getInstance(this);
        listenerRegistry = PayBackListenerManager.getInstance(this);
        // Pairs with removeListener in onDestroy; for as long as the activity is registered,
        // onPayBack closes it.
        listenerRegistry.addListener((PayBackListener)this);
        setContentView(resourceLoader.getLayoutView("coolpay_fastpay"));
        // Must be assigned before the tracking call and the background helper below, because both
        // use it as their context.
        hostActivity = this;
        AppDataTracker.trackEvent(hostActivity, "fats_pay_card_query");
        actionBar = (ActionBarView)findViewById(0x7f050042);
        ActionBarView actionbarview = actionBar;
        ResourceProvider resourceprovider = resourceLoader;
        actionbarview.setTitleText(ResourceProvider.getText("coolpay_hub"));
        actionBar.setBackBtnOnclickListener(new CardQueryCloseClickListener(this));
        cardNumberInput = (EditText)findViewById(0x7f05006d);
        helpText = (TextView)findViewById(0x7f050089);
        submitButton = (Button)findViewById(0x7f05008a);
        TouchBackgroundHelper.getInstance(hostActivity).applyGreenBackground(submitButton);
        inputLayout = (RelativeLayout)findViewById(0x7f050085);
        inputLayout.setBackgroundDrawable(resourceLoader.getDrawable("edit_input_normal", true));
        cardNumberInput.addTextChangedListener(new MyTextWatcher(cardNumberInput));
        cardNumberInput.setFocusable(true);
        cardNumberInput.requestFocus();
        // The focus state is read right after requestFocus and passed to SoftInputToggleRunnable.
        // That runnable is posted 100 ms later on a Handler tied to the looper of the thread
        // running onCreate.
        boolean flag = cardNumberInput.isFocused();
        (new Handler()).postDelayed(new SoftInputToggleRunnable(this, flag), 100L);
        submitButton.setOnClickListener(new CardQueryConfirmClickListener(this));
        helpText.setOnClickListener(new SupportBankCardClickListener(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Undoes the registration made in onCreate.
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
