/*
 * Binds orders awaiting payment to list rows showing the first goods image, the goods count, the
 * total price and an optional year header. Only the pay button gets a click listener. The orders
 * list, the context and the URL fragments are package-visible because PendingPayClickListener
 * reads them from this adapter at click time. setOrders swaps the list without notifying the view.
 */
package com.zenlalio.android.coolshop.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.OrdersResultMBO.SingleOrderResultMBO;

import java.util.ArrayList;

public final class PendingPayAdapter extends BaseAdapter{//待付款adapter

	// 上下文
	Context context;
	
	// 订单列表
	ArrayList<SingleOrderResultMBO> orders;

	private DisplayImageOptions imageOptions;
	private int groupIndex;
	
	/**
	 * Unlike in OrderAdapter, subareaParam has no value here, because the listener appends each
	 * order's area id after it. The area id also follows pathPrefix in the path.
	 */
	String pathPrefix = "wap/";
	String orderIdParam = "?orderID=";
	String subareaParam = "&subareaId=";
	String versionParam = "&v=";
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param orders
	 *            订单列表
	 */
	public PendingPayAdapter(Context context,
			ArrayList<SingleOrderResultMBO> orders) {
		super();
		// One shared option set: preload drawable for loading, an empty URI and a failure, RGB_565
		// bitmaps, disk cache only.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_preload4)
				.showImageForEmptyUri(R.drawable.ic_preload4)
				.showImageOnFail(R.drawable.ic_preload4)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.build();
		this.context = context;
		this.orders = orders;
	}

	public void setOrders(ArrayList<SingleOrderResultMBO> orders) {
		this.orders = orders;
	}

	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	/**
	 * 字段个数
	 */
	@Override
	public int getCount() {
		return orders.size();
	}

	/**
	 * 获取列
	 */
	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	/**
	 * 暂无
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * 获取View视图用于显示
	 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PendingPayViewHolder holder;
		SingleOrderResultMBO info = orders.get(position);
		// A row is inflated and tagged only when no recycled view is passed in; otherwise its
		// holder comes from the tag.
		if (null == convertView) {
			holder = new PendingPayViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listiew_item_toppay_top_year, null);
			holder.yearLayout = (LinearLayout) convertView.findViewById(R.id.year_layout);
			holder.yearText = (TextView) convertView.findViewById(R.id.item_year);
			holder.imageBg = (LinearLayout) convertView.findViewById(R.id.topay_image_bg);
			holder.image = (ImageView) convertView.findViewById(R.id.topay_image);
			holder.goodsCount = (TextView) convertView.findViewById(R.id.total_goodsnum);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.total_price);
			holder.statusText = (TextView) convertView.findViewById(R.id.topay_status);
			holder.payButton = (TextView) convertView.findViewById(R.id.order_pay);
			convertView.setTag(holder);
		} else {
			holder = (PendingPayViewHolder) convertView.getTag();
		}
		Log.e("OrderDebug", "getview--position="+position);
		
		// Only the first goods image is shown, so each order needs a non-empty goods list, since
		// get(0) throws on an empty one.
		ImageLoader.getInstance().displayImage(info.getGoodsList().get(0).getImagePath(), holder.image, imageOptions);
		int goodsNum = info.getGoodsList().size();
		// Two goods give the all label, then "2", then the goodnum label.
		holder.goodsCount.setText(context.getString(R.string.all)+goodsNum+context.getString(R.string.goodnum));
		holder.totalPrice.setText(context.getString(R.string.total_to_pay)+info.getOrderRealCost()+context.getString(R.string.unit_rmb));
		// A count above 1 selects orders_bg; 1 or 0 selects order_bg.
		if(goodsNum>1){
			holder.imageBg.setBackgroundResource(R.drawable.orders_bg);
		}else{
			holder.imageBg.setBackgroundResource(R.drawable.order_bg);
		}
		// The pay button is reset on every bind; INVISIBLE keeps its space in the row.
		holder.payButton.setVisibility(View.INVISIBLE);
		// The year header is hidden first and shown only for a non-empty year, because a recycled
		// row keeps the visibility of the row it last showed.
		holder.yearLayout.setVisibility(View.GONE);
		if(info.getYear()!=null&&!info.getYear().equals("")){
			holder.yearLayout.setVisibility(View.VISIBLE);
			holder.yearText.setText(info.getYear());
		}
		// The listener is replaced on every bind, so a recycled row's button targets this
		// position.
		holder.payButton.setOnClickListener(new PendingPayClickListener(this, position));
		return convertView;
	}

	final class PendingPayViewHolder {
		LinearLayout imageBg;
		LinearLayout yearLayout;
		ImageView image;
		TextView yearText;
		TextView goodsCount;
		TextView totalPrice;
		TextView statusText;
		TextView payButton;
	}

}
