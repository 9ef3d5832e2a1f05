/*
 * Turns the text reply into a list of CategoryResultMBO with fastjson, copies it into the
 * fragment's results list and rebinds the grid through CategoryFragmentbak.bindAdapter. A network
 * failure only shows a toast.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.widget.Toast;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CategoryResultMBO;

/**
 * category.html reply: the category list fills the old category grid.
 */
final class CategoryResponseCallback extends TextHttpResponseHandler2 {
    final CategoryFragmentbak fragment;

    CategoryResponseCallback(CategoryFragmentbak fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isCache() {
        return true;
    }

    @Override
    public void onSuccess(String content) {
        List<CategoryResultMBO> parsed;
        // Unparseable or null content returns early and leaves the categories already shown in
        // place.
        try {
            parsed = JSON.parseArray(content, CategoryResultMBO.class);
        } catch (Exception e) {
            return;
        }
        if (parsed == null) {
            return;
        }
        fragment.results.clear();
        fragment.results.addAll(parsed);
        CategoryFragmentbak.bindAdapter(fragment);
    }

    @Override
    public void onFailure(int statusCode) {
        // No toast is shown once the fragment has no activity, since getString needs an attached
        // fragment.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
