/*
 * Screen that inflates a list layout into the shared base layout and fills its ListView with a
 * DashenCategoryAdapter, which is given the screen width.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.BaseActivity;

/**
* 分类内容次级页的达人的类
*/
public class CategoryDaShenActivity extends BaseActivity {
	
	private DashenCategoryAdapter adapter;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(CategoryDaShenActivity.this).inflate(R.layout.category_submenu_dashen, null);
		
		// The ListView is looked up through the activity only after this call has added the
		// inflated view.
		super.addToBaseLayout(view);
		
        listView = (ListView) findViewById(R.id.submenu_classify_dashen_listview);
        adapter = new DashenCategoryAdapter(CategoryDaShenActivity.this, super.getScreenWidth(CategoryDaShenActivity.this));
        listView.setAdapter(adapter);
	}
}
