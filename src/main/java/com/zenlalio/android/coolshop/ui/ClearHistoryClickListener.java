/*
 * Empties the activity's search history, refreshes the adapter that shows it and removes the
 * stored "searchHistory" entry, then swaps the clear button for the text view.
 */
package com.zenlalio.android.coolshop.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

final class ClearHistoryClickListener implements View.OnClickListener {
    final BaseActivity  activity;
    final ArrayAdapter  adapter;
    final Button        button;
    final TextView      textView;

    ClearHistoryClickListener(BaseActivity act, ArrayAdapter adp, Button btn, TextView tv) {
        activity = act;
        adapter = adp;
        button = btn;
        textView = tv;
    }

    @Override
    public final void onClick(View v) {
        // The list is cleared before notifyDataSetChanged so the adapter redraws from the emptied
        // data.
        activity.searchHistory.clear();
        adapter.notifyDataSetChanged();
        // Clear SharedPrefs
        activity.prefsEditor.remove("searchHistory");
        // commit writes synchronously, so the removal reaches storage before the views change.
        activity.prefsEditor.commit();
        // Hide the clear button and show the text view
        button.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
    }
}
