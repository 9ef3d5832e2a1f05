/*
 * Binds a list of category children to grid cells, each showing a name and an image loaded through
 * Universal Image Loader. Cells are reused through a ViewHolder kept in each view's tag, and each
 * call rebinds the text and image for the current position.
 */
package com.zenlalio.android.coolshop.ui.widget;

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
import com.zenlalio.android.coolshop.mbo.CategoryCacheMBO;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    public GridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be set before the grid asks for its count, because getCount reads its size directly.
     */
    private List<CategoryCacheMBO.Catalogs.Child> categories;

    public final void setCategories(List<CategoryCacheMBO.Catalogs.Child> categories) {
        this.categories = categories;
    }

    static final class ViewHolder {
        ImageView image;
        TextView name;
    }

    private Context context;

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the category, and getItemId returns 0 for every
        // row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_ attributes on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_category_listgridview_item, null);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.cate_good_img);
            holder.name = (TextView) convertView
                    .findViewById(R.id.cate_good_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 复用的条目也要重新绑定当前位置的数据
        holder.name.setText(categories.get(position).getName());
        // The image loader cancels any earlier load bound to the same ImageView, so a reused cell
        // does not end up showing the previous row's picture.
        ImageLoader.getInstance().displayImage(categories.get(position).getImgUrl(),holder.image, displayOptions);
        return convertView;
    }

    /**
     * Shows ic_preload4 while loading, for an empty URL and on failure. RGB_565 uses 2 bytes per
     * pixel, and images are cached on disk but not in memory.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_preload4)
            .showImageForEmptyUri(R.drawable.ic_preload4)
            .showImageOnFail(R.drawable.ic_preload4).bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(false).cacheOnDisk(true).build();
}
