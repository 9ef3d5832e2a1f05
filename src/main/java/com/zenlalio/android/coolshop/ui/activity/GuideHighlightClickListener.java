/*
 * On a tap, reads the tapped view's position on screen. It passes that position, together with the
 * view's width and height, to the guide's drawLineView through setBounds.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.View;

final class GuideHighlightClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideHighlightClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int[] viewCoords = new int[2];
        v.getLocationOnScreen(viewCoords);
        int x = viewCoords[0];
        int y = viewCoords[1];

        activity.drawLineView.setBounds(x, y, v.getWidth(), v.getHeight());
    }
}
