/*
 * Submits the search popup: a non-empty term is recorded once in BaseActivity's history list,
 * adapter, builder and preferences, then SearchResultActivity opens with the term under
 * "search_key".
 */
package com.zenlalio.android.coolshop.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlalio.android.coolshop.ui.activity.SearchResultActivity;

final class SearchSubmitListener implements View.OnClickListener {
	final BaseActivity activity;
	final EditText inputText;
	final ArrayAdapter adapter;
	final Button button;
	final TextView noHistoryView;

	SearchSubmitListener(BaseActivity activity, EditText inputText,ArrayAdapter adapter, Button button, TextView noHistoryView) {
		this.activity = activity;
		this.inputText = inputText;
		this.adapter = adapter;
		this.button = button;
		this.noHistoryView = noHistoryView;
	}

	@Override
	public void onClick(View v) {
		String key = inputText.getText().toString();
		// Empty input does nothing; a term already in the history is not recorded again but still
		// opens the results.
		if (!key.isEmpty()) {
			if (!activity.searchHistory.contains(key)) {
				activity.searchHistory.add(key);
				adapter.notifyDataSetChanged();
				activity.searchHistoryBuilder.append(key).append(",");
				// Saves the whole builder, e.g. "shoes," plus "bag" becomes "shoes,bag,"; commit
				// writes synchronously before the results screen starts.
				activity.prefsEditor.putString("searchHistory",	activity.searchHistoryBuilder.toString());
				activity.prefsEditor.commit();
				button.setVisibility(View.VISIBLE);
				noHistoryView.setVisibility(View.GONE);
			}
			Intent intent = new Intent(activity, SearchResultActivity.class);
			intent.putExtra("search_key", key);
			activity.startActivity(intent);
		}

	}
}
