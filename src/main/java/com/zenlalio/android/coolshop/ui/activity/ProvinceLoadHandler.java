/*
 * Parses the service-network reply into ServiceNetMBO rows and stores them on
 * PersonalCentralServiceNetProvinceActivity. It saves the raw reply text in preferences and binds
 * a new ProvinceAdapter to the activity's list. Each of the three failure paths closes the dialog
 * and shows the same retry toast. isCache answers false here.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.ServiceNetMBO;
import com.zenlalio.android.coolshop.util.PrefsUtil;

/**
 * service.html reply: the service network by province, kept in prefs netRequestResult/ServiceNet
 * for the next visit.
 */
final class ProvinceLoadHandler extends TextHttpResponseHandler2 {
    final PersonalCentralServiceNetProvinceActivity activity;
    final ProgressDialog dialog;

    ProvinceLoadHandler(PersonalCentralServiceNetProvinceActivity activity, ProgressDialog dialog) {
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
        try {
            // If parsing throws, no assignment happens, so activity.provinces keeps its earlier
            // value.
            activity.provinces = JSON.parseArray(content, ServiceNetMBO.class);
        } catch (Exception e) {
            Toast.makeText(activity, "获取数据失败,请重试...", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null parse result is a failure too, and nothing is saved or bound.
        if (activity.provinces == null) {
            Toast.makeText(activity, "获取数据失败,请重试...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved only after a non-null parse, so the stored text is always one that parsed into a
        // list.
        PrefsUtil.putString(activity, "netRequestResult", "ServiceNet", content);
        // A new adapter is built and set on every success rather than refreshing an existing one.
        activity.adapter = new ProvinceAdapter(activity, activity.provinces);
        activity.listView.setAdapter(activity.adapter);
    }

    @Override
    public void onFailure(int statusCode) {
        dialog.dismiss();
        Toast.makeText(activity, "获取数据失败,请重试...", Toast.LENGTH_SHORT).show();
    }
}
