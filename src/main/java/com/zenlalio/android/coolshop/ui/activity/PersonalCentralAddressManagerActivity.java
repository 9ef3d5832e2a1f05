/*
 * Shows the signed-in user's delivery addresses in a list with a footer row for adding one,
 * fetching them from the server into a list that the adapter also reads. onCreate wires up the
 * list, the adapter and the footer, then calls loadAddresses. deleteAddress posts a removal
 * request for one row, and onActivityResult reloads the list when a launched screen returns result
 * code 2. Replies go to AddressLoadHandler and AddressDeleteHandler, and each handler is given
 * this activity and the progress dialog opened for its request.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.AcceptGoodsAddressMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalCentralAddressManagerActivity extends BaseActivity {
    private ListView addressListView;

    /**
     * The adapter holds this same list object, so the adapter sees anything later added to or
     * cleared from it without a new list being passed in.
     */
    List<AcceptGoodsAddressMBO.SingleAcceptGoodsAddressMBO> addresses = new ArrayList<AcceptGoodsAddressMBO.SingleAcceptGoodsAddressMBO>();

    AddressAdapter adapter;

    protected AcceptGoodsAddressMBO addressMbo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View overAll = inflater.inflate(R.layout.personalcenter_orders_layout,
                null);
        super.addToBaseLayout(overAll);
        titleView.setText("地址管理");

        addressListView = (ListView) overAll.findViewById(R.id.listView);

        View lastItem = inflater.inflate(
                R.layout.personalcenter_addressmanager_lastitem, null);
        // The footer is added before setAdapter because older ListView versions accept footer
        // views only before an adapter is set.
        addressListView.addFooterView(lastItem);

        adapter = new AddressAdapter(this, addresses);
        addressListView.setAdapter(adapter);
        loadAddresses();
        lastItem.setOnClickListener(new AddAddressClickListener(this));
    }

    public final void loadAddresses() {
        // Clearing the list first makes a reload start from an empty list rather than adding to
        // the old rows.
        addresses.clear();
        ProgressDialog progressDialog = ShopApplication.showProgressDialog(this, "",
                                this.getString(R.string.network_loading));
        RequestParams params = new RequestParams();
        // The session token from ShopApplication identifies the user to the server.
        params.put("token", ShopApplication.tokenKey);
        HttpClientUtil.getClient().post(
                "http://m.shop.example/apk/my/address.html", params,
                        new AddressLoadHandler(this, progressDialog));
    }

    public final void deleteAddress(int position) {
        ProgressDialog progressDialog = ShopApplication.showProgressDialog(this, "", "正在删除...");
        RequestParams params = new RequestParams();
        params.put("token", ShopApplication.tokenKey);
        // position must index an entry currently in addresses, and the id is sent as text. The
        // isDeleted flag is sent as "1" with the same request.
        params.put("id", "" + addresses.get(position).getId());
        params.put("isDeleted", "1");
        HttpClientUtil.getClient().post(
                "http://m.shop.example/apk/my/deleteAddress.html", params,
                        new AddressDeleteHandler(this, progressDialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 triggers a reload. Other results, such as RESULT_CANCELED (0) from a
        // plain back press, leave the list as it is.
        if (2 == resultCode) {
            loadAddresses();
        }
    }
}
