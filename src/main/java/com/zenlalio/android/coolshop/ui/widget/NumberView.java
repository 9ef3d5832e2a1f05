/*
 * Draws a count badge whose fill color comes from the first NumberView style attribute, falling
 * back to black. When the number is positive, it fills a rounded rectangle and centers the number
 * on it in white. Otherwise it fills a thinner rounded bar, emptyWidth tall, along the top.
 * setNumber stores the value and requests a redraw.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenlalio.android.coolshop.R;

public class NumberView extends View {

    private int number;
    private int color;
    private int textSize;
    private float numCorner;
    private float emptyCorner;
    private float emptyWidth;
    private Paint textPaint;
    private Paint fillPaint;
    private RectF rect;

    public NumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors come here: it creates the paints and reads the sizes that onDraw uses.
     */
    public NumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberView);
        color = typedArray.getColor(0, Color.BLACK);
        // Read as whole pixels because the text paint's size is set from this int.
        textSize = getResources().getDimensionPixelSize(R.dimen.numberview_text_size);
        numCorner = getResources().getDimension(R.dimen.numberview_num_corner);
        emptyCorner = getResources().getDimension(R.dimen.numberview_emptynum_corner);
        emptyWidth = getResources().getDimension(R.dimen.numberview_emptynum_width);
        number = 0;

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);


        fillPaint = new Paint();
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true); // 设置画笔的锯齿效果

    }

    public NumberView(Context context) {
        this(context, null);
    }

    /**
     * invalidate() schedules onDraw, so the change appears on the next frame; zero or negative
     * values show the empty bar.
     */
    public final void setNumber(int number) {
        this.number = number;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(number > 0) {
            // The width excludes both horizontal paddings, while the height is the full view
            // height.
            rect = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight());
            canvas.drawRoundRect(rect,numCorner,numCorner,fillPaint);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // fontMetrics.top is negative and bottom positive, so this centers the glyph box
            // vertically; height 40, top -30, bottom 8 gives (40-8+30)/2 = 31.
            int baseline = (int) (rect.top + (rect.bottom - rect.top - fontMetrics.bottom - fontMetrics.top) / 2);
            // With CENTER alignment, the x passed to drawText is the text's horizontal middle.
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(number),rect.centerX(),baseline,textPaint);
        }else {
            // Padding is ignored here, so the bar spans the full view width.
            rect = new RectF(0,0,getWidth(),emptyWidth);
            canvas.drawRoundRect(rect,emptyCorner,emptyCorner,fillPaint);
        }
    }
}
