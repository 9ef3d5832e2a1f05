/*
 * Binds a list of evaluated goods to rows inflated from the shared order-row layout. getCount and
 * getView read the list passed in at each call, so rows added to that list appear after
 * notifyDataSetChanged.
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
import com.zenlalio.android.coolshop.mbo.EvaluateOrderMBO;

import java.util.List;

/**
 * The user's evaluated goods. Rows use the personal-center order row (personalcenter_orders_item).
 */
final class EvaluateAdapter extends BaseAdapter {
    final Context context;
    final List<EvaluateOrderMBO.SingleMBO> items;
    /**
     * The placeholder drawable shows while an image loads, for an empty URI, and when loading
     * fails. Bitmaps are decoded as RGB_565 and cached on disk only.
     */
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_preload4)
            .showImageForEmptyUri(R.drawable.ic_preload4)
            .showImageOnFail(R.drawable.ic_preload4)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();

    EvaluateAdapter(Context context, List<EvaluateOrderMBO.SingleMBO> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A recycled row is reused, and its child views are
        // looked up again on every call because no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personalcenter_orders_item, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.orderImgView);
        TextView name = (TextView) convertView.findViewById(R.id.orderName);
        TextView code = (TextView) convertView.findViewById(R.id.orderCode);
        TextView date = (TextView) convertView.findViewById(R.id.orderDate);
        TextView price = (TextView) convertView.findViewById(R.id.orderTotalPrice);
        TextView button = (TextView) convertView.findViewById(R.id.tvChange);
        // Hidden again on every bind, because the shared order-row layout has order-state and
        // arrow parts this list does not use.
        convertView.findViewById(R.id.orderStateTitle).setVisibility(View.GONE);
        convertView.findViewById(R.id.orderState).setVisibility(View.GONE);
        convertView.findViewById(R.id.rightArrow).setVisibility(View.GONE);
        EvaluateOrderMBO.SingleMBO item = items.get(position);
        // item.getPath() is passed to the image loader as the full URI, with no prefix added.
        ImageLoader.getInstance().displayImage(item.getPath(), image, imageOptions);
        name.setText(item.getTitle());
        code.setText(item.getId());
        date.setText(item.getDateString());
        price.setText(item.getPrice());
        // The row's action button is hidden as well, so evaluated rows cannot be tapped for any
        // action.
        button.setVisibility(View.GONE);
        return convertView;
    }
}
