/*
 * Copies the text of a tapped history row into the search box. The copy is skipped while textView
 * is shown, which ClearHistoryClickListener does after emptying the history. Each row view must be
 * a TextView for the cast to succeed.
 */
package com.zenlalio.android.coolshop.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final BaseActivity activity;
    final TextView     textView;
    final EditText     editText;

    SearchItemClickListener(BaseActivity act, TextView text, EditText edit) {
        activity = act;
        textView = text;
        editText = edit;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        if (!textView.isShown()) {
            editText.setText(((TextView) view).getText().toString());
        }
    }

}
