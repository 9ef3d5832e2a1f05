/*
 * Lists the user's orders, choosing the endpoint and the title from the flags of the launching
 * intent. onCreate attaches PersonalCentralOrdersAdapter to the orders list and posts to the
 * chosen URL. The reply goes to OrdersLoadHandler along with this activity and its progress
 * dialog, and item taps go to OrdersItemClickListener.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.OrdersResultMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalCentralOrdersActivity extends BaseActivity {
    PersonalCentralOrdersAdapter adapter;

    OrdersResultMBO ordersResult = new OrdersResultMBO();
    
    /**
     * The adapter holds this same list object and reads it for its rows.
     */
    List<OrdersResultMBO.SingleOrderResultMBO> orders =new ArrayList<OrdersResultMBO.SingleOrderResultMBO>();
    
    private ListView listView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        View listLayout = inflater.inflate(
                R.layout.personalcenter_orders_layout,
                null);
        super.addToBaseLayout(listLayout);

        listView = (ListView) listLayout.findViewById(R.id.listView);
        adapter = new PersonalCentralOrdersAdapter(this,orders);
        listView.setAdapter(adapter);
        
        // Intent flags 0 means all orders, anything else the unpaid ones
        String url = null ;
        // The test is an exact comparison with 0, so any nonzero flag bits select the unpaid
        // branch, including a flag such as FLAG_ACTIVITY_NEW_TASK set by the caller.
        if(this.getIntent().getFlags()==0){
            titleView.setText("订单查询");
            url = "http://m.shop.example/wapOrderList/wapOrderQueryAction!queryOrderListForMobile.do";
        }
        else{
            titleView.setText("待付款订单");
            url = "http://m.shop.example//wapOrderList/wapOrderQueryAction!queryOrderList.do";
        }
        
        ProgressDialog progressDialog = ShopApplication.showProgressDialog(this, "",
                                                         this.getString(R.string.network_loading));
        // Unlike the other screens, this post sends no RequestParams or token, only the URL and
        // the handler.
        HttpClientUtil.getClient().post(
                url, new OrdersLoadHandler(this, progressDialog));
        
        listView.setOnItemClickListener(new OrdersItemClickListener(this));
        
    }

}
