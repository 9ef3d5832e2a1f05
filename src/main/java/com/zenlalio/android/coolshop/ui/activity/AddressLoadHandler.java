/*
 * Response handler for the address list. It parses the body into AcceptGoodsAddressMBO, stores it
 * on the activity, appends its entries to the shown list and refreshes the adapter. Parse errors
 * and network failures each show a different toast.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.AcceptGoodsAddressMBO;

/**
 * address.html reply: the list shown by PersonalCentralAddressManagerActivity.
 */
final class AddressLoadHandler extends TextHttpResponseHandler2 {
    final PersonalCentralAddressManagerActivity activity;
    final ProgressDialog dialog;

    AddressLoadHandler(PersonalCentralAddressManagerActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public void onSuccess(String content) {
        dialog.dismiss();
        AcceptGoodsAddressMBO result;
        try {
            // A malformed body shows "network busy" rather than "network fail", so the two toasts
            // tell parse errors from transport errors.
            result = JSON.parseObject(content, AcceptGoodsAddressMBO.class);
        } catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.network_busy), Toast.LENGTH_SHORT).show();
            return;
        }
        // A reply without an address list leaves the screen unchanged and shows no message.
        if (result == null || result.getMemberAddressList() == null) {
            return;
        }
        activity.addressMbo = result;
        // Appends rather than replaces, so any clearing of the old rows must happen before the
        // request.
        activity.addresses.addAll(result.getMemberAddressList());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
    }
}
