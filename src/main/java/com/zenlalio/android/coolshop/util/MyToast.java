/*
 * Holds one Toast per instance, made once with empty text and short duration, centred and shifted
 * up.
 */
package com.zenlalio.android.coolshop.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 封装Toast
 */
public class MyToast {

    private Context context;
    private Toast toast;

    public MyToast(Context context) {
        this.context = context;
        // 初始化
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, -30); // 居中显示，向上偏移30
    }
}
