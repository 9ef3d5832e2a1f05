/*
 * Item click handler for category lists that works in one of two modes, set by the constructor.
 * With a legacy fragment, it opens the clicked entry of the fragment's results in a web view. With
 * an adapter, it looks up child i of the catalog at the stored position. It then either opens that
 * child's URL in a web view or starts a category activity chosen by the child's type level.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.ui.activity.CategoryWithSpinnerSuperActivity;
import com.zenlalio.android.coolshop.ui.activity.CategoryWithoutSpinnerSuperActivity;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Index of the parent catalog in adapter.catalogs; it is read only in adapter mode.
     */
    final int position;
    final CategoryCacheAdapter adapter;

    /**
     * A non-null fragment selects the legacy web-view mode; null means adapter mode.
     */
    final CategoryFragmentbak fragment;

    CategoryItemClickListener(CategoryCacheAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        this.fragment = null;
    }

    // 旧版分类页（category.html 列表）：点击打开该分类的网页
    CategoryItemClickListener(CategoryFragmentbak fragment) {
        this.adapter = null;
        this.position = 0;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (fragment != null) {
            Intent it = new Intent(fragment.getActivity(), WebViewActivity.class);
            it.putExtra("title", fragment.results.get(i).getName());
            it.putExtra("Url", fragment.results.get(i).getUrl());
            fragment.startActivity(it);
            return;
        }
        // An isCustomUrl of 1 sends the child straight to its URL in a web view and skips the
        // type-level routing.
        if (adapter.catalogs.get(position).getChild().get(i).getIsCustomUrl() == 1) {

            Intent it = new Intent();
            it.putExtra("title", adapter.catalogs.get(position).getChild().get(i).getName());
            it.putExtra("Url", adapter.catalogs.get(position).getChild().get(i).getUrl());

            it.addFlags(0);
            it.setClass(adapter.context, WebViewActivity.class);
            adapter.context.startActivity(it);
        } else {

            Intent it = new Intent();

            // Level 2 passes only the parent position. Level 3 passes the child's name, type id
            // and level, plus a URL built by UrlConfig.categoryUrl under the lowercase key "url",
            // unlike the "Url" key the web view gets. Any other level starts nothing.
            switch (adapter.catalogs.get(position).getChild().get(i).getTypeLevel()) {
                case 2:
                    it.putExtra("position", position);
                    it.setClass(adapter.context, CategoryWithoutSpinnerSuperActivity.class);

                    adapter.context.startActivity(it);

                    break;
                case 3:
                    it.putExtra("title", adapter.catalogs.get(position).getChild().get(i).getName());
                    it.putExtra("typeid", adapter.catalogs.get(position).getChild().get(i).getTypeId());
                    it.putExtra("typelevel", adapter.catalogs.get(position).getChild().get(i).getTypeLevel());
                    it.putExtra("url", UrlConfig.categoryUrl(adapter.catalogs.get(position).getChild().get(i)));

                    it.setClass(adapter.context, CategoryWithSpinnerSuperActivity.class);
                    adapter.context.startActivity(it);

                    break;

            }
        }
    }
}
