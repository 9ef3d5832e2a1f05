/*
 * Fills a grid with the goods of a ChildCategoryResultMBO, one cell per goods item, showing its
 * image, name and price. getView reuses recycled cells through a GoodsViewHolder kept as the
 * cell's tag, and loads each image from the result's image path prefix plus the item's path.
 * setCategoryResult only swaps the data reference, so the grid shows the new goods once it is
 * redrawn.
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
import com.zenlalio.android.coolshop.mbo.ChildCategoryResultMBO;

/**
 * Goods grid of a category listing, the same shape as the search results' grid.
 */
public final class CategorySubmenuAdapter extends BaseAdapter {

	private Context context;
	private ChildCategoryResultMBO goodsResult;

    /**
     * Images are cached on disk but not in memory. RGB_565 stores two bytes per pixel, half of
     * ARGB_8888.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_preload4) 		// 在ImageView加载过程中显示图片
            .showImageForEmptyUri(R.drawable.ic_preload4)     // image连接地址为空时
            .showImageOnFail(R.drawable.ic_preload4)          // image加载失败
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();
	
	public CategorySubmenuAdapter(Context context, ChildCategoryResultMBO goodsResult) {
		this.context = context;
		this.goodsResult = goodsResult;
	}
	
	@Override
	public int getCount() {
		// A null goods list counts as zero cells, so getView is never asked for a position in it.
		return (goodsResult.getGoodsList() == null ? 0
                : goodsResult.getGoodsList().size());
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the goods item; code that needs the item reads the goods list
		// at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setCategoryResult(ChildCategoryResultMBO goodsResult) {
		this.goodsResult = goodsResult;
	}

	@Override
	public View getView(final int position, final View convertView, ViewGroup parent) {
		
	    final GoodsViewHolder holder;
		final View eachLayout;

		// A new cell is inflated and its holder stored as the tag; a recycled cell reuses that
		// holder and skips the findViewById lookups.
		if (convertView == null) {
		    holder = new GoodsViewHolder();
			eachLayout = LayoutInflater.from(context).inflate(R.layout.category_submenu_gridview_item, null);
			holder.image = (ImageView) eachLayout.findViewById(R.id.submenu_classify_4g_imageView);
			holder.title = (TextView) eachLayout.findViewById(R.id.tv_goodName);
			holder.price = (TextView) eachLayout.findViewById(R.id.tv_price);
			
			eachLayout.setTag(holder);
		} else {
            eachLayout = convertView;
            holder = (GoodsViewHolder) eachLayout.getTag();
		}

		// The URL is the prefix joined to the path, so prefix "p/" and path "a.jpg" load
		// "p/a.jpg".
		ImageLoader.getInstance().displayImage(
              goodsResult.getImagePathPrefix() + goodsResult.getGoodsList().get(position).getPath(), 
              holder.image, 
              imageOptions);
		
		holder.title.setText(goodsResult.getGoodsList().get(position).getName());
		// Appending "" turns the price into text; an int passed to setText would be read as a
		// string resource id.
		holder.price.setText(goodsResult.getGoodsList().get(position).getPrice() + "");

		return eachLayout;
	}
	
    static final class GoodsViewHolder {
        ImageView image;
        TextView title;
        TextView price;
    }
}
