/*
 * List adapter that shows the user's delivery addresses in the personal-center order row, reusing
 * its fields for address text and hiding the order-only parts. Each row's button calls
 * deleteAddress on the hosting PersonalCentralAddressManagerActivity. A tap on the row opens
 * NewAddressActivity with the address and its position for editing. The context must be that
 * activity, because both click handlers cast it.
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
import com.zenlalio.android.coolshop.mbo.AcceptGoodsAddressMBO;

import java.util.List;

/**
 * The user's delivery addresses: a tap edits one, the row's button deletes it. Rows use the personal-center order row (personalcenter_orders_item).
 */
final class AddressAdapter extends BaseAdapter {
    final Context context;
    /**
     * Holds the caller's list reference, so additions made by the activity show after
     * notifyDataSetChanged.
     */
    final List<AcceptGoodsAddressMBO.SingleAcceptGoodsAddressMBO> items;
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_preload4)
            .showImageForEmptyUri(R.drawable.ic_preload4)
            .showImageOnFail(R.drawable.ic_preload4)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();

    AddressAdapter(Context context, List<AcceptGoodsAddressMBO.SingleAcceptGoodsAddressMBO> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no view to recycle; every field and listener is set
        // again below, so a reused row never keeps old data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personalcenter_orders_item, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.orderImgView);
        TextView name = (TextView) convertView.findViewById(R.id.orderName);
        TextView code = (TextView) convertView.findViewById(R.id.orderCode);
        TextView date = (TextView) convertView.findViewById(R.id.orderDate);
        TextView price = (TextView) convertView.findViewById(R.id.orderTotalPrice);
        TextView button = (TextView) convertView.findViewById(R.id.tvChange);
        // These three order-only views are hidden on every bind, because a recycled row could come
        // from anywhere.
        convertView.findViewById(R.id.orderStateTitle).setVisibility(View.GONE);
        convertView.findViewById(R.id.orderState).setVisibility(View.GONE);
        convertView.findViewById(R.id.rightArrow).setVisibility(View.GONE);
        AcceptGoodsAddressMBO.SingleAcceptGoodsAddressMBO item = items.get(position);
        image.setVisibility(View.GONE);
        // Receiver and phone are joined with two spaces, and the province, city and district names
        // are joined with no separator.
        name.setText(item.getReceiver() + "  " + item.getMobilePhone());
        code.setText(item.getProvinceName() + item.getCityName() + item.getDistrictName());
        date.setText(item.getDetailAddress());
        price.setText(item.getPostCode());
        // The row's button is relabelled "delete" (删除).
        button.setText("删除");
        // Captured in final form for the listeners; they are rebuilt on each bind, so a recycled
        // row acts on its current position.
        final int index = position;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PersonalCentralAddressManagerActivity) context).deleteAddress(index);
            }
        });
        // 点击条目编辑该地址
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.content.Intent intent = new android.content.Intent(context, NewAddressActivity.class);
                intent.putExtra("addressItem", items.get(index));
                // The extras "addressItem" and "clickPosition" mark edit mode for
                // NewAddressActivity; the result comes back to the activity under request code 1.
                intent.putExtra("clickPosition", index);
                ((PersonalCentralAddressManagerActivity) context).startActivityForResult(intent, 1);
            }
        });
        return convertView;
    }
}
