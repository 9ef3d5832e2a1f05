/*
 * Binds goods-comment records to list rows that show a product image, a name and a price. The
 * image display options are built once in the constructor and reused for every row, and images
 * load through the shared ImageLoader instance. Rows are recycled through a holder kept in the
 * view tag. setComments replaces the list without notifying the view, so the caller must call
 * notifyDataSetChanged.
 */
package com.zenlalio.android.coolshop.ui.adapter;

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
import com.zenlalio.android.coolshop.mbo.CommentGoodMBO.CommentList;

import java.util.ArrayList;

public final class CommentAdapter extends BaseAdapter {//商品评价adapter

	private Context context;
	private ArrayList<CommentList> comments;
	
	private DisplayImageOptions imageOptions;
	
	public CommentAdapter(Context context, ArrayList<CommentList> comments) {
		super();
		// The same preload drawable is shown while loading, for an empty URI and on failure;
		// RGB_565 stores 2 bytes per pixel instead of 4, and images are cached on disk but not in
		// memory.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_preload4)
				.showImageForEmptyUri(R.drawable.ic_preload4)
				.showImageOnFail(R.drawable.ic_preload4)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.build();
		this.context = context;
		this.comments = comments;
	}

	public void setComments(ArrayList<CommentList> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		CommentList comment = comments.get(position);
		if (null == convertView) {
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listiew_item_comment, null);
			holder.image = (ImageView) convertView.findViewById(R.id.comment_image);
			holder.goodsName = (TextView) convertView.findViewById(R.id.comment_good);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.comment_goodprice);
			holder.evaluate = (TextView) convertView.findViewById(R.id.comment_evaluate);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// This runs on every bind, not only on inflation, so a recycled row's image is replaced by
		// the image for this position.
		ImageLoader.getInstance().displayImage(comment.getImgPath(), holder.image, imageOptions);
		holder.goodsName.setText(comment.getGoodsName());
		holder.goodsName.setText(comment.getGoodsName());
		// The price text is the sale label followed directly by the price value, with no
		// separator.
		holder.goodsPrice.setText(context.getString(R.string.sale) + comment.getPrice());
		
		return convertView;
	}

	final class CommentViewHolder {
		ImageView image;//图片
		TextView goodsName;//商品名字
		TextView goodsPrice;//商品价格
		TextView evaluate;//评论
	}
}
