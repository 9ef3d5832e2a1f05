/*
 * Handles the close button on the cart edit screen: it sets result code 1 for the caller and then
 * finishes the activity.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

final class EditCloseListener implements View.OnClickListener {

    final ShopCarEditActivity activity;
    
    EditCloseListener(ShopCarEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.setResult(1);
        activity.finish();
    }

}
