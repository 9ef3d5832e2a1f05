/*
 * Regroups an EditText's content into blocks of four characters separated by spaces after every
 * edit, and moves the cursor to the end.
 */
package com.android.qikupaysdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows card numbers and PINs in groups of four ("1234 5678 9"); EditTextUtil.getTrimmedText
 * takes the spaces out again.
 */
public final class MyTextWatcher implements TextWatcher {

    private final EditText editText;
    /**
     * setText below fires afterTextChanged again; while this is true, that nested call returns at
     * once instead of regrouping.
     */
    private boolean formatting = false;

    public MyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // All spaces are removed and the text is rebuilt, so typing into "1234 5678" to get "1234
        // 56789" ends as "1234 5678 9".
        String plain = s.toString().replaceAll(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(plain.charAt(i));
        }
        // Rewrites only when the grouping differs, so text that is already grouped causes no
        // setText and no cursor jump.
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            editText.setText(grouped.toString());
            editText.setSelection(grouped.length());
            formatting = false;
        }
    }
}
