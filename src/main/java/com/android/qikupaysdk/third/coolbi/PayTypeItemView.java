/*
 * Row view for one payment method. The constructor inflates pay_type_item_cb into this layout,
 * gives its container a white background that turns gray on touch, and sets the arrow image. It
 * also hands taps to PayTypeClickListener, which messages the handler field so that
 * PayTypeHandler2 can open ChoosePayTypeActivity. Callers must call setActivity and setPayType
 * before updateView runs or the row is tapped, because both read those fields without null checks.
 */
package com.android.qikupaysdk.third.coolbi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.info.FeeInfo;
import com.android.qikupaysdk.request.info.PaymentDetail;
import com.android.qikupaysdk.response.PricingMessageResponse;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;

public final class PayTypeItemView extends LinearLayout {
    Activity activity;
    PaymentDetail payType;
    private ImageView arrowView;
    private Context context;
    private ImageView iconView;
    /**
     * Created while the field initializers run, before the constructor body, and bound to the
     * Looper of the thread that constructs the view.
     */
    Handler handler = new PayTypeHandler2(this);
    private TextView nameText;
    private RelativeLayout container;
    private ResourceProvider resources;

    public PayTypeItemView(Context context, AttributeSet attrs) {
        super(context, null);
        this.context = context;
        this.resources = ResourceProvider.getInstance(this.context);
        // The findViewById calls below search this view, so they find nothing unless this call
        // places the inflated layout under it.
        this.resources.getLayout("pay_type_item_cb", this);
        this.container = (RelativeLayout) findViewById(2131034206);
        TouchBackgroundHelper.getInstance(this.context).applyColorBackground(this.container,
                "#ffffff", "#e6e6e6");
        this.nameText = (TextView) findViewById(2131034318);
        this.iconView = (ImageView) findViewById(2131034317);
        this.arrowView = (ImageView) findViewById(2131034211);
        this.arrowView.setImageDrawable(this.resources.getDrawable("pay_more_normal", false));
        this.container.setOnClickListener(new PayTypeClickListener(this));
    }

    public final void updateView() {
        this.nameText.setText(this.payType.getPayAccountDesc());
        // The checks run in order and the first match picks the icon. An account equal to payType1
        // therefore shows zfb even if its description also contains the text tested next, and any
        // account that matches nothing gets pay_type_7.
        if (this.payType.getPayAccount() == BegSessionMessageRequest2.payType1) {
            this.iconView.setImageDrawable(this.resources.getDrawable("zfb", false));
        } else if (this.payType.getPayAccountDesc().contains("财付通")) {
            this.iconView.setImageDrawable(this.resources.getDrawable("cft", false));
        } else if (this.payType.getPayAccount() == BegSessionMessageRequest2.payType15) {
            this.iconView.setImageDrawable(this.resources.getDrawable("yjzf", false));
        } else if (this.payType.getPayAccount() == BegSessionMessageRequest2.payType2) {
            this.iconView.setImageDrawable(this.resources.getDrawable("czk", false));
        } else if (this.payType.getPayAccount() == BegSessionMessageRequest2.payType41) {
            this.iconView.setImageDrawable(this.resources.getDrawable("yl", false));
        } else if (this.payType.getPayAccount() == BegSessionMessageRequest2.payType33) {
            this.iconView.setImageDrawable(this.resources.getDrawable("yxdk", false));
        } else if (this.payType.getPayAccount() == BegSessionMessageRequest2.payType103) {
            this.iconView.setImageDrawable(this.resources.getDrawable("wx", false));
        } else if (this.payType.getPayAccount() == BegSessionMessageRequest2.payType7) {
            this.iconView.setImageDrawable(this.resources.getDrawable("kzf", false));
        } else if (this.payType.getPayAccount() == BegSessionMessageRequest2.payType51) {
            this.iconView.setImageDrawable(this.resources.getDrawable("yx", false));
        } else {
            this.iconView.setImageDrawable(this.resources.getDrawable("pay_type_7", false));
        }
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void onPayEvent(FeeInfo info) {
    }

    public final void setPayType(PaymentDetail payType) {
        this.payType = payType;
    }

    public final void onPayResponse(PricingMessageResponse responseHandler) {
    }
}
