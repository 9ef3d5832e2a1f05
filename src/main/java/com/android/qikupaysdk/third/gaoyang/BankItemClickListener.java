/*
 * Handles a tap in the selection dialog built by GaoyangPayActivity.showDialogList. The activity's
 * cardMode flag, set just before the dialog opened, decides whether position i selects a card type
 * or a denomination. The choice goes into the activity's label, request or fields and into the
 * shared GaoyangPaySession, and then the dialog is dismissed.
 */
package com.android.qikupaysdk.third.gaoyang;

import android.view.View;
import android.widget.AdapterView;

import com.android.qikupaysdk.request.info.SzfCardInfo;
import com.android.qikupaysdk.third.dkshenzf.CardConfig;
import com.android.qikupaysdk.ui.PayDialog;

final class BankItemClickListener implements AdapterView.OnItemClickListener {
    private final PayDialog dialog;

    private GaoyangPayActivity activity;

    BankItemClickListener(GaoyangPayActivity activity, PayDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

  
    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (activity.cardMode) {
            // card
            activity.cardTypeText.setText(((SzfCardInfo) GaoyangPaySession.cardList.get(i))
                    .getName());

            // set pcId when pay
            activity.payRequest.pcId = ((SzfCardInfo) GaoyangPaySession.cardList.get(i)).getPcId();
            // pcId and pmId come from the same cardList entry, so the position must index
            // GaoyangPaySession.cardList, the list that CardAdapter displays.
            activity.payRequest.pmId = ((SzfCardInfo) GaoyangPaySession.cardList.get(i)).getPmId();
            
            GaoyangPaySession.current.resetBankName(((SzfCardInfo) GaoyangPaySession.cardList.get(i))
                    .getName());
            activity.cardType = ((SzfCardInfo) CardConfig.cardTypes.get(i)).getCardType();

            dialog.dismiss();
        } else {
            activity.denoText.setText((CharSequence) GaoyangPaySession.bankNameList.get(i));

            // The denomination text is stored as the session's bankName. PayClickListener later
            // parses it as an integer and multiplies it by 100, so bankNameList entries must be
            // numeric text.
            GaoyangPaySession.current.setBankName((String) GaoyangPaySession.bankNameList.get(i));
            // PayClickListener checks this field only for emptiness; the amount it sends comes
            // from the session's bankName.
            activity.denomination = (String) CardConfig.denominations.get(i);

            dialog.dismiss();
        }
    }
}
