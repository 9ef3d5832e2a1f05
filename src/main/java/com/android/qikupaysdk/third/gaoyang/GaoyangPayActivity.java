/*
 * Runs a prepaid card payment screen. onCreate copies the order details from the launching Intent
 * into a FullPayRequest, binds the card-type, denomination, card-number and password fields, and
 * attaches the click listeners. Selections made through showDialogList and the typed credentials
 * are read back by PayClickListener through package-visible fields and the shared
 * GaoyangPaySession before it sends the request. PayRequestCallback and QueryResultCallback feed
 * PayResultHandler, which calls queryPayResult to poll the order status until it reports a final
 * result and notifies PayBackListenerManager. onPayBack, registered with that manager in onCreate,
 * finishes the activity.
 */
package com.android.qikupaysdk.third.gaoyang;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.R;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.FullPayRequest;
import com.android.qikupaysdk.request.PayTransQueryRequest;
import com.android.qikupaysdk.response.PayTransResponse;
import com.android.qikupaysdk.response.QueryResultMsgResponse;
import com.android.qikupaysdk.ui.ActionBarView;
import com.android.qikupaysdk.ui.MyTextWatcher;
import com.android.qikupaysdk.ui.PayBankList;
import com.android.qikupaysdk.ui.PayDialog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.android.qikupaysdk.utils.SdkLog;
import com.zenlalio.appdata.AppDataTracker;

public class GaoyangPayActivity extends Activity implements PayBackListener {
   
    private ActionBarView actionBar;
 
    /**
     * Built in onCreate and reused for every send and retry. PayClickListener fills the card
     * fields, and PayRequestCallback replaces oldPayTransId with the transaction id of each
     * successful response.
     */
    FullPayRequest payRequest;
 
    PayTransResponse payResponse;
    /**
     * Static so PayResultHandler can read the RetCode of the last successful status query when it
     * reports a failure; it stays null until a query succeeds.
     */
    static QueryResultMsgResponse queryResponse = null;
    private PayTransQueryRequest queryRequest;
    Activity hostActivity;
    /**
     * ShowCardListListener sets this to true and ShowDenoListListener sets it to false, each just
     * before calling showDialogList. Both showDialogList and BankItemClickListener read it to
     * decide which list is in use.
     */
    boolean cardMode = false;

    /**
     * Static guard shared by all instances and retries, so only one progress dialog is created.
     * PayRequestCallback.onPreExecute sets it, and it is cleared when a final result or an error
     * is shown.
     */
    static boolean isPaying = false;

    // card
    String cardType;
    /**
     * cardType and denomination stay null until they are picked in the dialog, and
     * PayClickListener rejects the tap while either is empty.
     */
    String denomination;
    TextView cardTypeText, denoText;
    private Button payButton;

    /** Card Pay User Id */
    EditText idInput;
    /** Card Pay Password */
    EditText pwdInput;

    /** Error Info */
    private TextView warnText;

    /**
     * Trimmed copies of the two inputs, taken again on each pay tap.
     */
    String accountId;
    String password;

    private RelativeLayout typeLayout, denoLayout, idLayout, pwdLayout;

    private ImageView typeArrow, denoArrow;

    /**
     * Recomputed on every pay tap; the request is sent only when it ends up true.
     */
    boolean inputValid = true;

    /**
     * Status-poll budget. Each non-success status uses one unit and schedules another query after
     * 5000 ms, so at most 10 re-queries (about 50 seconds) happen before failure is reported. It
     * is never reset for this screen.
     */
    int queryCount = 10;
    private boolean resultPending = false;

    ProgressDialog progressDialog;

    ResourceProvider resourceHelper;

    /**
     * Number of resends allowed when the pay request returns code -99. PayRequestCallback sets it
     * back to 3 after the last retry fails.
     */
    int retryCount = 3;
    PayBackListenerManager payManager;
    
    /**
     * Created during field initialization, so it binds to the looper of the thread that constructs
     * the activity, which is the main thread. Message codes 0, 1, 2, 3 and -1 drive the query and
     * result flow.
     */
    Handler resultHandler = new PayResultHandler(this);

    @Override
    public final void onPayBack() {
        // Called through PayBackListenerManager once PayResultHandler has reported a final success
        // or failure.
        finish();
    }

    /**
     * Builds a new modal PayDialog on each call and fills it from cardList or bankNameList
     * according to cardMode. Touching outside does not close it; an item tap or the confirm button
     * dismisses it.
     */
    public final void showDialogList() {
        SdkLog.debugTagged("GaoyangPayActivity","enter showDialgList");
        final PayDialog dialog = new PayDialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);

        View view = PayBankList.getView(hostActivity);
        TextView title = (TextView) view.findViewById(PayBankList.ID_TITLE);
        // The title reads "recharge card" for the card list and "recharge card denomination" for
        // the amount list.
        if (cardMode) {
            title.setText("充值卡");
        } else {
            title.setText("充值卡面额");
        }

        ListView items = (ListView) view.findViewById(PayBankList.ID_LIST);

        if (cardMode) {
            items.setAdapter(new CardAdapter(hostActivity, GaoyangPaySession.cardList));
        } else {
            items.setAdapter(new BankNameAdapter(hostActivity, GaoyangPaySession.bankNameList));
        }

        // One listener serves both modes. It reads cardMode at tap time, which still matches the
        // adapter chosen here because each open sets the flag first.
        items.setOnItemClickListener(new BankItemClickListener(this, dialog));

        Button sureBtn = (Button) view.findViewById(PayBankList.ID_SURE_BTN);

        sureBtn.setOnClickListener(new DialogDismissListener(this, dialog));

        // The content is fixed at 260 × 230 dp, converted to pixels for the current screen
        // density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ToolUtils.dipToPixels(hostActivity, 260),
                ToolUtils.dipToPixels(hostActivity, 230));

        dialog.setContentView(view, lp);
        dialog.show();
    }

 
    /**
     * Asks the server for the status of the order whose number PayRequestCallback stored in
     * BegSessionMessageRequest2 after a successful pay call. QueryResultCallback then decides
     * whether to poll again, report success or report failure.
     */
    public final void queryPayResult() {

        SdkLog.debugTagged("GaoyangPayActivity", "queryPayResult 协议开始");
        queryRequest = new PayTransQueryRequest();
        queryRequest.setPayTransId(BegSessionMessageRequest2.instance.getOrderNo());
        RequestSender.create().sendRequest(hostActivity, queryRequest, new QueryResultCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The ResourceProvider must exist before setContentView, because the layout is looked up
        // by its resource name.
        resourceHelper = ResourceProvider.getInstance(this);
        payManager = PayBackListenerManager.getInstance(this);
        // Registered here and removed in onDestroy, so notifyPayBack reaches this instance only
        // while it is alive.
        payManager.addListener(this);
        setContentView(resourceHelper.getLayoutView("coolpay_gaoyang"));
        hostActivity = this;
        AppDataTracker.onEvent(hostActivity, "charge_card_pay_confirm");
        // A new session for each screen discards any earlier selection and credentials; the static
        // card and denomination lists are left as they are.
        GaoyangPaySession.current = new GaoyangPaySession();
        try {
            getIntent();

            actionBar = (ActionBarView) this.findViewById(R.id.action_bar);
            actionBar.setTitleText(resourceHelper.getText("coolpay_hub"));
            actionBar.setBackBtnOnclickListener(new BackClickListener(this));

            payRequest = new FullPayRequest();

            // Missing extras fall back to 0 for int fields and to null for string fields.
            if (hostActivity.getIntent() != null) {
                payRequest.fee = hostActivity.getIntent().getIntExtra("Fee", 0);
                payRequest.feeId = hostActivity.getIntent().getStringExtra("FeeID");
                payRequest.payAccount = hostActivity.getIntent().getIntExtra("PayAccount", 0);
                payRequest.transId = hostActivity.getIntent().getStringExtra("TransID");
                payRequest.cpid = hostActivity.getIntent().getStringExtra("Cpid");
                payRequest.appUserId = hostActivity.getIntent().getStringExtra("Appuserid");
                payRequest.realPrice = hostActivity.getIntent().getStringExtra("Realprice");
                payRequest.orderDesc = hostActivity.getIntent().getStringExtra("OrderDesc");
                payRequest.entrance = hostActivity.getIntent().getIntExtra("Entrance", 0);
                payRequest.chargeAmount = hostActivity.getIntent().getIntExtra("ChargeAmount", 0);
                payRequest.joinPermission = hostActivity.getIntent().getIntExtra("JoinPermission", 0);
                payRequest.activityId = hostActivity.getIntent().getIntExtra("ActivityId", 0);
                payRequest.kuCoin = hostActivity.getIntent().getIntExtra("KuCoin", 0);
                payRequest.couponId = hostActivity.getIntent().getIntExtra("CouponId", 0);
                payRequest.coupon = hostActivity.getIntent().getIntExtra("Coupon", 0);
            }
            // Seeds oldPayTransId with the current trade number; a successful pay response later
            // replaces it.
            payRequest.oldPayTransId = BegSessionMessageRequest2.instance.getTradeNo();

            cardTypeText = (TextView) findViewById(R.id.card_type_text);
            denoText = (TextView) findViewById(R.id.deno_text);
            payButton = (Button) findViewById(R.id.pay_button);

            // Card Info
            idInput = (EditText) findViewById(R.id.id_input);
            pwdInput = (EditText) findViewById(R.id.pwd_input);

            // Card Error Info
            warnText = (TextView) findViewById(R.id.warning_text);
            warnText.setText(resourceHelper.getText("pay_warn"));
            // Input Layout
            typeLayout = (RelativeLayout) findViewById(R.id.card_type_edit);
            typeLayout.setBackgroundDrawable(resourceHelper.getDrawable("edit_input_normal", true));
            typeArrow = (ImageView) findViewById(R.id.cardtype_arrow);
            typeArrow.setImageDrawable(resourceHelper.getDrawable("down", false));
            denoLayout = (RelativeLayout) findViewById(R.id.deno_edit);
            denoLayout.setBackground(resourceHelper.getDrawable("edit_input_normal", true));
            denoArrow = (ImageView) findViewById(R.id.deno_arrow);
            denoArrow.setImageDrawable(resourceHelper.getDrawable("down", false));
            idLayout = (RelativeLayout) findViewById(R.id.id_edit);
            idLayout.setBackgroundDrawable(resourceHelper.getDrawable("edit_input_normal", true));
            pwdLayout = (RelativeLayout) findViewById(R.id.pwd_edit);
            pwdLayout.setBackgroundDrawable(resourceHelper.getDrawable("edit_input_normal", true));

            TouchBackgroundHelper.getInstance(hostActivity).applyGreenBackground(payButton);

            idInput.addTextChangedListener(new MyTextWatcher(idInput));
            pwdInput.addTextChangedListener(new MyTextWatcher(pwdInput));
           
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the card-type or denomination label opens the matching selection dialog; the pay
        // button validates the input and sends the request.
        cardTypeText.setOnClickListener(new ShowCardListListener(this));
        denoText.setOnClickListener(new ShowDenoListListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the manager from calling back into a destroyed activity.
        payManager.removeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
