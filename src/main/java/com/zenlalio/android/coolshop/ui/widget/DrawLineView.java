/*
 * Draws two red stroked paths, leftPath and rightPath, in a custom view. Both start at the top
 * centre of a rectangle set by setBounds. setBounds stores the rectangle's edges, moves both paths
 * to that point and sends messages 1 and 2 to a DrawLineHandler built around this view. onDraw
 * strokes both paths with a 4-pixel anti-aliased paint. A DrawListener passed to setListener is
 * kept in a package-visible field.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.view.View;

public class DrawLineView extends View {
    private float left;
    private float top;
    private float width;
    private float height;
    float centerX;
    private float centerY;
    private final int strokeWidth = 4;
    Path leftPath = new Path();
    Path rightPath = new Path();
    float leftPathX;
    float leftPathY;
    float rightPathY;
    float rightPathX;
    float startX;
    float bottom;
    float right;

    private final Paint linePaint = new Paint();
    Handler handler;

    public DrawLineView(Context context) {
        super(context);
        handler = new DrawLineHandler(this);
        setWillNotDraw(false);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(Color.RED);
    }
    DrawListener listener;

    public final void setListener(DrawListener listener) {
        this.listener = listener;
    }

    /**
     * Example: left 10, top 20, width 100, height 50 gives centerX 60, centerY 20, right 110 and
     * bottom 70.
     */
    public final void setBounds(int left,int top,int width,int height){
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        startX = this.left;
        right = this.left+this.width;
        bottom = this.top+this.height;

        centerX = left+this.width/2.0F;
        centerY = this.top;
        leftPathX = rightPathX = centerX;
        leftPathY = rightPathY = centerY;
        // moveTo adds a new start point to the existing path, so calling setBounds again does not
        // clear segments already drawn.
        leftPath.moveTo(leftPathX, leftPathY);
        rightPath.moveTo(rightPathX,rightPathY);
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(rightPath, linePaint);
        canvas.drawPath(leftPath, linePaint);
    }

    public interface DrawListener{
        void onFinish();
    }
}
