/*
 * Handles the favorites reply for a FavoriteListActivity by turning the JSON text into a
 * FavoriteListMbo and storing its total on the activity. A total of 0 shows the empty view.
 * Otherwise the image path is saved to listTag and the goods are appended to the activity's list
 * before it is redrawn. A parse error or a network failure decrements activity.page.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.FavoriteListMbo;

import java.util.List;

final class FavoriteListResponseHandler extends TextHttpResponseHandler2 {
    final FavoriteListActivity activity;
    
    FavoriteListResponseHandler(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public void onSuccess(String response) {
        FavoriteListMbo model;

        try {
            model = JSON.parseObject(response, FavoriteListMbo.class);
        } catch (Exception e) {
            Log.e("shop", "Exception==" + e.getMessage());
            --activity.page;
            return;
        }

        List<FavoriteListMbo.goods> goodsList = model.getGoodsList();
        activity.totalPages = model.getTotal();
        if (activity.totalPages == 0) {
            FavoriteListActivity.showEmptyView(activity);
        } else {
            // listTag is assigned before showFavorites runs, so the redraw already has this
            // reply's image path.
            activity.listTag = model.getImgPath();
            for (FavoriteListMbo.goods goods : goodsList) {
                // Items accumulate across replies: 10 goods held from an earlier page plus 10 from
                // this one means showFavorites receives all 20.
                activity.goodsList.add(goods);
            }
            FavoriteListActivity.showFavorites(activity, activity.goodsList);
        }
    }


    @Override
	public void onFailure(int nType) {
		--activity.page;
		Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
	}
}
