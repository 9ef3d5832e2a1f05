/*
 * Binds orders to list rows showing the first goods image, the goods count, the total price and an
 * optional year header. Each row gets two click listeners, one on the whole order area and one on
 * the pay button, and both open web pages. The orders list, the context and the URL parameter
 * fragments are package-visible so OrderPaymentClickListener and OrderPayClickListener can read
 * them at click time. setOrders swaps the list without notifying the view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.OrdersResultMBO.SingleOrderResultMBO;

import java.util.ArrayList;

public final class OrderAdapter extends BaseAdapter{//全部订单adapter

	// 上下文
	Context context;
	
	// 订单列表
	ArrayList<SingleOrderResultMBO> orders;
	
	private DisplayImageOptions imageOptions;
	private int groupIndex;
	
	private final int headerType = 1;
	private final int orderType = 2;
	private final int footerType = 2;
	/**
	 * The listeners append these fragments in order: orderIdParam with the order id, subareaParam,
	 * then versionParam with time digits. Order id 7 gives ?orderID=7&subareaId=mywap&v= followed
	 * by the digits.
	 */
	String orderIdParam = "?orderID=";
	String subareaParam = "&subareaId=mywap";
	String versionParam = "&v=";
	
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param orders
	 *            订单列表
	 */
	public OrderAdapter(Context context, ArrayList<SingleOrderResultMBO> orders) {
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
		OrderViewHolder holder;
		SingleOrderResultMBO info = orders.get(position);
		// A new row is inflated and tagged only when none is recycled; otherwise the holder from
		// its tag is reused.
		if (null == convertView) {
			holder = new OrderViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listiew_item_order_top_year, null);
			holder.orderLayout = (RelativeLayout) convertView.findViewById(R.id.order_layout);
			holder.imageBg = (LinearLayout) convertView.findViewById(R.id.order_image_bg);
			holder.yearLayout = (LinearLayout) convertView.findViewById(R.id.year_layout);
			holder.yearText = (TextView) convertView.findViewById(R.id.item_year);
			holder.orderImage = (ImageView) convertView.findViewById(R.id.order_image);
			holder.goodsCount = (TextView) convertView.findViewById(R.id.total_goodsnum);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.total_price);
			holder.statusText = (TextView) convertView.findViewById(R.id.order_status);
			holder.evaluateButton = (TextView) convertView.findViewById(R.id.order_evaluate);
			holder.payButton = (TextView) convertView.findViewById(R.id.order_pay);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		Log.e("OrderDebug", "getview--position="+position);
			// Only the first goods image is shown, so each order's goods list must be non-empty,
			// since get(0) throws on an empty list.
			ImageLoader.getInstance().displayImage(info.getGoodsList().get(0).getImagePath(), holder.orderImage, imageOptions);
			int goodsNum = info.getGoodsList().size();
			// For 3 goods the text is the all label, then "3", then the goodnum label.
			holder.goodsCount.setText(context.getString(R.string.all)+goodsNum+context.getString(R.string.goodnum));
			// The total line is the total_to_pay label, the real cost and the unit_rmb label,
			// joined with no spaces.
			holder.totalPrice.setText(context.getString(R.string.total_to_pay)+info.getOrderRealCost()+context.getString(R.string.unit_rmb));
			// More than one goods selects orders_bg; one goods or none selects order_bg.
			if(goodsNum>1){
				holder.imageBg.setBackgroundResource(R.drawable.orders_bg);
			}else{
				holder.imageBg.setBackgroundResource(R.drawable.order_bg);
			}
			// Both buttons are reset on every bind; INVISIBLE keeps their space in the layout,
			// unlike GONE.
			holder.evaluateButton.setVisibility(View.INVISIBLE);
			holder.payButton.setVisibility(View.INVISIBLE);
			// The year header is hidden first and shown again only for an order with a non-empty
			// year, because a recycled row would otherwise keep the previous row's header.
			holder.yearLayout.setVisibility(View.GONE);
			if(info.getYear()!=null&&!info.getYear().equals("")){
				holder.yearLayout.setVisibility(View.VISIBLE);
				holder.yearText.setText(info.getYear());
			}
			// Listeners are replaced on every bind so that recycled rows target this position.
			holder.orderLayout.setOnClickListener(new OrderPaymentClickListener(this,position));
			holder.payButton.setOnClickListener(new OrderPayClickListener(this,position));
		return convertView;
	}

	final class OrderViewHolder {
		RelativeLayout orderLayout;
		LinearLayout imageBg;//背景图片
		LinearLayout yearLayout;//年线性布局
		ImageView orderImage;//订单图片
		TextView yearText;//年
		TextView goodsCount;//商品数量
		TextView totalPrice;//总价
		TextView statusText;//状态
		TextView evaluateButton;//评论按钮
		TextView payButton;//支付按钮
	}
}
