/*
 * Binds favorite goods to list rows with an image, a name and a price, and makes each row open its
 * goods page in a web view. The image URL is imageBase plus the item's path, so setImageBase must
 * be called before rows are drawn. The goods list and the path prefix and suffix fields are
 * package-visible because FavoriteClickListener reads them from this adapter when a click happens.
 */
package com.zenlalio.android.coolshop.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.FavoriteListMbo.goods;

import java.util.ArrayList;

public final class FavoriteAdapter extends BaseAdapter{
	Context context;
	ArrayList<goods> goods;
	private String imageBase;
	private DisplayImageOptions imageOptions;
	/**
	 * The listener builds the goods page path as prefix, goods id, suffix, then time digits, so id
	 * 42 gives wap/goods/m_42.html?= followed by the digits.
	 */
	String goodsPathPrefix = "wap/goods/m_";
	String goodsPathSuffix = ".html?=";
	
	public FavoriteAdapter(Context context,ArrayList<goods> goods){
		super();
		// Shows one preload drawable for loading, an empty URI and a failure, and caches images on
		// disk only, in 2-byte-per-pixel RGB_565.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_preload4)
				.showImageForEmptyUri(R.drawable.ic_preload4)
				.showImageOnFail(R.drawable.ic_preload4)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.build();
		this.context = context;
		this.goods = goods;
	}
	
	public void setGoods(ArrayList<goods> goods) {
		this.goods = goods;
	}



	public void setImageBase(String imageBase) {
		this.imageBase = imageBase;
	}



	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView( int position,  View convertView,  ViewGroup parent) {
		FavoriteViewHolder holder;
		goods good = goods.get(position);
		if (null == convertView) {
			holder = new FavoriteViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listiew_item_favorite, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.favorite_item);
			holder.image = (ImageView) convertView.findViewById(R.id.favorite_image);
			holder.name = (TextView) convertView.findViewById(R.id.favorite_name);
			holder.price = (TextView) convertView.findViewById(R.id.goods_price);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}
		// Plain string concatenation, so if imageBase was never set the URL begins with the text
		// null.
		ImageLoader.getInstance().displayImage(imageBase+good.getPath(), holder.image, imageOptions);
		holder.name.setText(good.getName());
		holder.price.setText(context.getString(R.string.sale) + good.getPrice());
		// A new listener is set on every bind, because a recycled row would otherwise keep the
		// listener, and so the position, of the row it last showed.
		holder.container.setOnClickListener(new FavoriteClickListener(this,position));
		return convertView;
	}

	final class FavoriteViewHolder {
		RelativeLayout container;//容器
		ImageView image;//图片
		TextView name;//名字
		TextView price;//价格
	}

}
