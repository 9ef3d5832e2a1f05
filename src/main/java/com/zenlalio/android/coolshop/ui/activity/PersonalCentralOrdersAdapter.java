/*
 * An adapter that draws one row per order in the shared order item layout, caching the row's views
 * in a holder stored as its tag. getView shows the first goods item's image, the order id, the
 * creation time and the real cost, and it hides the change button. Both constructors build
 * identical image options, but only the two-argument one sets the order list that getCount and
 * getView read.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.OrdersResultMBO;

import java.util.List;

public class PersonalCentralOrdersAdapter extends BaseAdapter {
    private Context context;
    
    /**
     * The list is held by reference from the activity, so rows the activity adds to it are what
     * this adapter draws.
     */
    private List<OrdersResultMBO.SingleOrderResultMBO> orders = null;
    
    private DisplayImageOptions displayOptions;
    
    public PersonalCentralOrdersAdapter(Context context) {
        this.context =context ;
        // These are the same options as the after-sales adapter uses: ic_preload4 while loading,
        // for an empty URI and on failure, a 1000 ms delay, RGB_565 decoding, and caching in
        // memory and on disk.
        displayOptions =new DisplayImageOptions.Builder()
    	 	.showImageOnLoading(R.drawable.ic_preload4)
                .showImageForEmptyUri(R.drawable.ic_preload4)
                .showImageOnFail(R.drawable.ic_preload4)
                .delayBeforeLoading(1000)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
    
    public PersonalCentralOrdersAdapter(Context context,List<OrdersResultMBO.SingleOrderResultMBO> orders) {
        this.context =context ;
        this.orders =orders;
        displayOptions =new DisplayImageOptions.Builder()
    	 	.showImageOnLoading(R.drawable.ic_preload4)
                .showImageForEmptyUri(R.drawable.ic_preload4)
                .showImageOnFail(R.drawable.ic_preload4)
                .delayBeforeLoading(1000)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        
    }
    
    @Override
    public int getCount() {
        // The row count is the size of the orders list, so an empty list shows no rows.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position, not the order, so a caller who needs the data must use
        // orders.get.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views so that findViewById runs once for each inflated row.
     */
    static final class OrdersViewHolder {
        ImageView  image;
        TextView   name;
        TextView   code;
        TextView   state;
        TextView   date;
        TextView   totalPrice;
        TextView   changeButton;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrdersViewHolder holder =null;
        // A fresh row is inflated and its views are cached. Otherwise the holder stored as the
        // recycled view's tag is reused.
        if(convertView ==null){
            holder =new OrdersViewHolder();
            
            LayoutInflater inflater =LayoutInflater.from(context);
            convertView =inflater.inflate(R.layout.personalcenter_orders_item, null);
            
            holder.image    =(ImageView)convertView.findViewById(R.id.orderImgView);
            holder.name     =(TextView)convertView.findViewById(R.id.orderName);
            holder.code     =(TextView)convertView.findViewById(R.id.orderCode);
            holder.date     =(TextView)convertView.findViewById(R.id.orderDate);
            holder.state     =(TextView)convertView.findViewById(R.id.orderState);
            
            holder.totalPrice=(TextView)convertView.findViewById(R.id.orderTotalPrice);
            holder.changeButton     =(TextView)convertView.findViewById(R.id.tvChange);
            
            convertView.setTag(holder);
        }else{
            holder =(OrdersViewHolder)convertView.getTag();
        }
        OrdersResultMBO.SingleOrderResultMBO order =orders.get(position);
        // The image comes from the first entry of the order's goods list, so each order needs at
        // least one goods item. With two items, only item 0's image is shown.
        ImageLoader.getInstance().displayImage(order.getGoodsList().get(0).getImagePath(), holder.image, displayOptions);
        holder.code.setText(order.getOrderId());
        holder.date.setText(order.getCreateTime());
        holder.totalPrice.setText(order.getOrderRealCost());
        // The button is hidden on every bind, so it also stays hidden on recycled rows.
        holder.changeButton.setVisibility(View.GONE);
        
        return convertView;
    }
	
}
