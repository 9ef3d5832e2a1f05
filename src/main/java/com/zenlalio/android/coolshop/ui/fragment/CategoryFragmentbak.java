/*
 * Shows the shop's categories in a grid. When the fragment becomes visible and nothing has been
 * loaded, it sends a GET for the category page with a CategoryResponseCallback bound to this
 * fragment. bindAdapter wraps the shared results list in a CategoryFragmentAdapter, attaches it
 * and a CategoryItemClickListener to the grid, and marks the data as loaded. onCreateView must run
 * before bindAdapter, because bindAdapter uses the grid that onCreateView looks up.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CategoryResultMBO;
import com.zenlalio.android.coolshop.ui.BaseFragment;
import com.zenlalio.android.coolshop.common.log.AppLogger;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 分类界面
 */
public class CategoryFragmentbak extends BaseFragment {
    GridView gridView;
    ProgressDialog progressDialog;
    CategoryFragmentAdapter adapter;
    /**
     * The adapter built in bindAdapter gets this same list object, not a copy made here.
     */
    List<CategoryResultMBO> results = new ArrayList<CategoryResultMBO>();

    boolean visibleHintReceived = false;
    boolean dataLoaded = false;

    /**
     * 选项卡切换时调用。变为可见且数据尚未加载时加载分类数据。
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        AppLogger.debug("CategoryFragment", this.isVisible() + " " + visible);
        if (visible) {
            visibleHintReceived = true;
        }
        // A request goes out on every visible hint until bindAdapter sets dataLoaded, so a tab
        // shown twice before binding sends two requests.
        if (visible && !dataLoaded) {
            loadCategories();
        }
        super.setUserVisibleHint(visible);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_oringal, container, false);
        gridView = (GridView) view.findViewById(R.id.gV_ClassifyFrag);
        Log.e("wzj", "categ-----oncreate View ");
        return view;
    }

    /**
     * 用已加载的分类数据创建适配器并绑定到GridView
     */
    static void bindAdapter(CategoryFragmentbak fragment) {
        fragment.adapter = new CategoryFragmentAdapter(fragment.getActivity(), fragment.results);
        fragment.gridView.setAdapter(fragment.adapter);
        try {
            AppLogger.debug("CategoryFragment_preRequest", "adga");
            fragment.adapter.notifyDataSetChanged();
            // Set only after notifyDataSetChanged returns without throwing; if it throws, the next
            // visible hint loads again.
            fragment.dataLoaded = true;
        } catch (Exception e) {
            AppLogger.debug("wzj", "exception=" + e.getMessage());
        }
        fragment.gridView.setOnItemClickListener(new CategoryItemClickListener(fragment));
    }

    protected final void loadCategories() {
        // 加载分类数据
        HttpClientUtil.getClient().get("http://m.shop.example/apk/category.html", new CategoryResponseCallback(CategoryFragmentbak.this));
    }

}
