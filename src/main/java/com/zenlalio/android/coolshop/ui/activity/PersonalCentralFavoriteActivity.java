/*
 * Shows the user's favourites in a list backed by the favorites list, and onCreate sets up the
 * adapter and calls loadFavorites. loadFavorites empties the list and posts the token to the
 * favourites endpoint. deleteFavorite posts the token and the id of the item at a given list
 * position. Replies go to FavoriteLoadHandler and FavoriteDeleteHandler, and each is given this
 * activity and the progress dialog opened for its request.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.FavouriteMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalCentralFavoriteActivity extends BaseActivity {
    FavoriteAdapter adapter;

    private ListView listView;

    /**
     * This list is passed to FavoriteAdapter by reference, so both clearing it and refilling it
     * change what the list view shows.
     */
    protected List<FavouriteMBO.GoodMBO> favorites = new ArrayList<FavouriteMBO.GoodMBO>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	titleView.setText("我的收藏");

	LayoutInflater inflater = LayoutInflater.from(this);
	View listLayout = inflater.inflate(
		R.layout.personalcenter_favorite_layout, null);
	super.addToBaseLayout(listLayout);

	listView = (ListView) findViewById(R.id.listView);
	adapter = new FavoriteAdapter(this,favorites);
	listView.setAdapter(adapter);

	loadFavorites();

    }

    /**
     * position must index an entry in favorites, and the uploading message is shown while the
     * request runs.
     */
    public final void deleteFavorite(int position) {
	ProgressDialog progressDialog = ShopApplication.showProgressDialog(this, "",
		this.getString(R.string.newwork_uploading));
	RequestParams params = new RequestParams();
	params.put("token", ShopApplication.tokenKey);
	params.put("id", "" + favorites.get(position).getId());
	// Logs the id being deleted under this class's name as the tag.
	com.zenlalio.android.coolshop.common.log.AppLogger.debug("PersonalCentralFavoriteActivity",
		"" + favorites.get(position).getId());
	HttpClientUtil.getClient().post(
		"http://m.shop.example/apk/my/deleteFavorite.html", params,
		new FavoriteDeleteHandler(this, progressDialog));
    }

    public final void loadFavorites() {
	// The list is cleared before the request so a reload does not add to the earlier rows.
	favorites.clear();
	ProgressDialog progressDialog = ShopApplication.showProgressDialog(this, "",
		this.getString(R.string.network_loading));
	RequestParams params = new RequestParams();
	params.put("token", ShopApplication.tokenKey);
	HttpClientUtil.getClient().post(
		"http://m.shop.example/apk/my/favorite.html", params,
		new FavoriteLoadHandler(this, progressDialog));
    }
}
