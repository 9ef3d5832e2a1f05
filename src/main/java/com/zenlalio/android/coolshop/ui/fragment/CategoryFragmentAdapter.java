/*
 * Adapts a list of CategoryResultMBO to grid cells that show each category's image and name. It
 * keeps the list it was given rather than a copy, so that list's size and order at call time
 * decide what the grid shows.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CategoryResultMBO;

import java.util.List;

/**
 * Grid of the old category page: one image and name per category.
 */
final class CategoryFragmentAdapter extends BaseAdapter {
    final Context context;
    final List<CategoryResultMBO> results;

    CategoryFragmentAdapter(Context context, List<CategoryResultMBO> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when the grid offers none to recycle. Both the image and the
        // name are rebound every time, so a reused cell shows no stale category.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_category_gridview_item, null);
        }
        ImageLoader.getInstance().displayImage(results.get(position).getImgUrl(),
                (ImageView) convertView.findViewById(R.id.frag2_gv_imageView));
        ((TextView) convertView.findViewById(R.id.tv_classifyName)).setText(results.get(position).getName());
        return convertView;
    }
}
