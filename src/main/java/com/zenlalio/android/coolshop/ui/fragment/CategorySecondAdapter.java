/*
 * Feeds a grid with a list of category children. Each cell shows the child's name and its image,
 * loaded through the Universal Image Loader singleton with one shared set of display options.
 * getItem and getItemId both return the position rather than the child.
 */
package com.zenlalio.android.coolshop.ui.fragment;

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

public class CategorySecondAdapter extends BaseAdapter {
    List<CategoryCacheMBO.Catalogs.Child> children = null;
    private Context context;
    /**
     * Leaves children null; getCount calls children.size(), so a list must be present before the
     * adapter is asked for its count.
     */
    public CategorySecondAdapter(Context context){
        this.context = context;
    } 
    public CategorySecondAdapter(Context context, List<CategoryCacheMBO.Catalogs.Child> children) {
        this.context = context;
        this.children = children;
    }

    @Override
    public int getCount() {
        return children.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The same placeholder drawable is shown while loading, for an empty URI and on failure;
     * RGB_565 stores 2 bytes per pixel, and images are cached in both memory and disk.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_preload4)
            .showImageForEmptyUri(R.drawable.ic_preload4)
            .showImageOnFail(R.drawable.ic_preload4)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.fragment_category_gridview_item, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.frag2_gv_imageView);
        TextView textView = (TextView) v.findViewById(R.id.tv_classifyName);
        View line_left = (View)v.findViewById(R.id.line_left);
        // Positions 0, 3, 6 and so on show the left divider; every other position keeps the
        // visibility set in the item layout.
        if (position % 3 == 0){
            line_left.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(children.get(position).getImgUrl(), imageView, imageOptions);
        textView.setText(children.get(position).getName());
        return v;
    }

}
