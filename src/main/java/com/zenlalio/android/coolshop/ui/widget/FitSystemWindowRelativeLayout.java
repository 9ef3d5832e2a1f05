/*
 * A RelativeLayout that fits system windows but drops the top inset, so content can lie under the
 * status bar. It keeps the bottom inset only when it is larger than 150 pixels.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/*
 * 自定义可以fitSystemWindow的RelativeLayout
 * 支持沉浸式的状态栏
 */

public class FitSystemWindowRelativeLayout extends RelativeLayout {
    private int bottomInset = 0;

    public FitSystemWindowRelativeLayout(Context context) {
        this(context, null);
    }

    public FitSystemWindowRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSystemWindowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this flag the system does not deliver insets to fitSystemWindows.
        setFitsSystemWindows(true);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The insets are changed in place before super applies them, so the padding uses the
        // edited values.
        insets.top = 0;
        bottomInset = insets.bottom;
        // 底部内边距大于150时才保留
        insets.bottom = bottomInset > 150 ? bottomInset : 0;
        return super.fitSystemWindows(insets);
    }
}
