/*
 * Turns the server's comment-list reply for a CommentListActivity into screen updates. onSuccess
 * parses the JSON text into a CommentGoodMBO and stores its page total on the activity. It then
 * either shows the empty view or appends the comments to the activity's running list and redraws
 * that list. A parse error or a network failure decrements activity.page instead, and a network
 * failure also shows a toast.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.CommentGoodMBO;

import java.util.List;

final class CommentListResponseHandler extends TextHttpResponseHandler2 {
    final CommentListActivity activity;

    CommentListResponseHandler(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
	public final boolean isCache() {
		return false;
	}
    
    @Override
    public void onSuccess(String response) {
        CommentGoodMBO model;

        try {
            model = JSON.parseObject(response, CommentGoodMBO.class);
        } catch (Exception e) {
            Log.e("shop", "Exception==" + e.getMessage());
            --activity.page;
            return;
        }

        List<CommentGoodMBO.CommentList> lists = model.getCommentGoodsList();
        activity.totalPage = model.getPageTotal();
        // The empty case is chosen from the page total, not from the list size, so a total of 0
        // shows the empty view.
        if (activity.totalPage == 0) {
            CommentListActivity.showEmptyView(activity);
        } else {
            for (CommentGoodMBO.CommentList list : lists) {
                activity.commentList.add(list);
            }
            CommentListActivity.showCommentList(activity, activity.commentList);
        }
    }

    @Override
    public void onFailure(int code) {
        --activity.page;
        Toast.makeText(activity, activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
    }
}
