/*
 * An adapter that draws each after-sales entry in the shared order row layout and reuses row views
 * through a holder stored as the view's tag. getView fills in the image, title, code, date and
 * price from the GoodMBO at the given position. It also attaches a CustomerServiceChangeListener,
 * carrying this adapter and the position, to the row's button. Both constructors build the same
 * image options, but only the two-argument one sets the list that getCount and getView read.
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
import com.zenlalio.android.coolshop.mbo.CustomerServiceMBO;

import java.util.List;

public class PersonalCentralCustomerServiceAdapter extends BaseAdapter {
    
    Context context;

    /**
     * The list is held by reference, so entries the activity adds appear on the next redraw once
     * the adapter is notified.
     */
    List<CustomerServiceMBO.GoodMBO> goods; 
    
    private DisplayImageOptions imageOptions;
    
    public PersonalCentralCustomerServiceAdapter(Context context) {
        this.context =context ;
        // ic_preload4 is shown while an image loads, for an empty URI and on failure. Loading
        // waits 1000 ms, decodes as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888) and
        // caches both in memory and on disk.
        imageOptions =new DisplayImageOptions.Builder()
    	 	.showImageOnLoading(R.drawable.ic_preload4)
                .showImageForEmptyUri(R.drawable.ic_preload4)
                .showImageOnFail(R.drawable.ic_preload4)
                .delayBeforeLoading(1000)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        
    }
    
    public PersonalCentralCustomerServiceAdapter(Context context,List<CustomerServiceMBO.GoodMBO> goods) {
        this.context =context ;
        this.goods =goods;
        
        imageOptions =new DisplayImageOptions.Builder()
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
        // The count comes straight from the list size, so an empty list shows no rows.
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself rather than the GoodMBO, so a caller who needs the data
        // must index goods.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
	
    
    /**
     * Holds a row's child views so that findViewById runs only when the row is first inflated.
     */
    static final class CustomerServiceViewHolder {
        ImageView image;
        TextView  name;
        TextView  codeTitle;
        TextView  code;
        TextView  dateTitle;
        TextView  date;
        TextView  stateTitle;
        TextView  state;
        TextView  totalPriceTitle;
        TextView  totalPrice;
        
        ImageView arrow;
        TextView  changeButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerServiceViewHolder holder =null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are cached in a holder set as its tag. Otherwise the holder is read back from the
        // tag.
        if(convertView ==null){
            holder =new CustomerServiceViewHolder();
            
            LayoutInflater inflater =LayoutInflater.from(context);
            convertView =inflater.inflate(R.layout.personalcenter_orders_item, null);
            
            holder.image     =(ImageView)convertView.findViewById(R.id.orderImgView);
            holder.name      =(TextView)convertView.findViewById(R.id.orderName);
            holder.codeTitle =(TextView)convertView.findViewById(R.id.orderCodeTitle);
            holder.code      =(TextView)convertView.findViewById(R.id.orderCode);
            holder.dateTitle =(TextView)convertView.findViewById(R.id.orderDateTitle);
            holder.date      =(TextView)convertView.findViewById(R.id.orderDate);
            holder.stateTitle=(TextView)convertView.findViewById(R.id.orderStateTitle);
            holder.state     =(TextView)convertView.findViewById(R.id.orderState);
            
            holder.totalPriceTitle=(TextView)convertView.findViewById(R.id.orderTotalPriceTitle);
            holder.totalPrice=(TextView)convertView.findViewById(R.id.orderTotalPrice);
            holder.arrow            =(ImageView)convertView.findViewById(R.id.rightArrow);
            holder.changeButton     =(TextView)convertView.findViewById(R.id.tvChange);
            
            convertView.setTag(holder);
        }else{
            holder =(CustomerServiceViewHolder)convertView.getTag();
        }
        
        // These fixed settings are applied again on every call, so a recycled row always shows
        // this screen's date label and button text, with the arrow and state views hidden.
        holder.dateTitle.setText("签收日期:");
        holder.changeButton.setText("申请");
        holder.arrow.setVisibility(View.GONE);
        holder.stateTitle.setVisibility(View.GONE);
        holder.state.setVisibility(View.GONE);
        
        // ImageLoader loads the image asynchronously into the holder's view. When a row is
        // recycled, the same ImageView is pointed at the new URL.
        ImageLoader.getInstance().displayImage(goods.get(position).getPath(), holder.image, imageOptions);
        
        holder.name.setText(goods.get(position).getTitle());
        
        holder.code.setText(goods.get(position).getCode());
        
        holder.date.setText(goods.get(position).getDateString());
        
        holder.totalPrice.setText(goods.get(position).getPrice());
        
        // A new listener is made on every bind so the button reports the current position, even
        // when the row view was recycled from another position.
        holder.changeButton.setOnClickListener(new CustomerServiceChangeListener(this,position));
        return convertView;
    }
	
}
