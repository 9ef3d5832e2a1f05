/*
 * Runs on the UI thread after a successful user-info change. It shows a success toast and, for a
 * gender change, updates sexView from the activity's sex code.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.widget.Toast;

import com.zenlalio.android.coolshop.R;

final class UserInfoChangeSuccessRunnable implements Runnable {
    final UserInfoChangeListener callback;
    
    UserInfoChangeSuccessRunnable(UserInfoChangeListener callback)
    {
    	this.callback=callback;
    }
    @Override
    public void run() {
        Toast.makeText(callback.task.activity, "修改成功", Toast.LENGTH_SHORT).show();
        
        switch(callback.task.type)
        {
        case 1:
        	// "1" maps to R.string.man and "2" to R.string.women. Any other value leaves sexView
        	// as it was.
        	if (callback.task.activity.sex.equals("1")) {
                callback.task.activity.sexView.setText(callback.task.activity.getString(R.string.man));
            } else if (callback.task.activity.sex.equals("2")) {
                callback.task.activity.sexView.setText(callback.task.activity.getString(R.string.women));
            }
        	break;
        }
    }
}
