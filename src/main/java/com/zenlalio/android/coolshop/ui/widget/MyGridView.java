/*
 * A GridView that is always measured with an unbounded height, so it lays out every row at full
 * height instead of scrolling within a fixed height.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.content.Context;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)

    {

        // Shifting right by 2 keeps the size within the bits MeasureSpec leaves free, because its
        // top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
