/*
 * Draws every string once per frame and schedules the next frame itself, so scrolling continues
 * while the list is non-empty and the view has a width. Items are spread over lineCount rows by
 * index modulo lineCount, and items sharing a row are staggered by index divided by lineCount.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** 弹幕：文字从右向左循环滚动，按行数分行；透明度、字号、行数、速度可调。 */
public class BarrageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> barrages = new ArrayList<>();
    private int lineCount = 3;
    private int speed = 3;
    /**
     * Grows by speed pixels each frame and is never reset; the modulo in onDraw keeps the
     * positions within range.
     */
    private float offset;

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        setTextSize(14);
    }

    public void setBarrages(List<String> list) {
        barrages = list;
        invalidate();
    }

    public void setBarrageAlpha(float alpha) {
        setAlpha(alpha);
    }

    public void setTextSize(int sp) {
        // Text is at least 8 sp and is converted to pixels with the scaled density; for example,
        // 14 sp at a scaled density of 3 gives 42 px.
        paint.setTextSize(Math.max(sp, 8) * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLineCount(int count) {
        // At least one row, so the division and modulo in onDraw never divide by zero.
        lineCount = Math.max(count, 1);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning here also ends the invalidate loop; setBarrages triggers a new draw.
        if (barrages.isEmpty() || getWidth() == 0) return;
        float lineHeight = paint.getTextSize() * 1.6f;
        float lap = getWidth() * 2f;
        for (int i = 0; i < barrages.size(); i++) {
            // Items on one line start half a screen apart and wrap around after two widths.
            float x = getWidth() - (offset + i / lineCount * getWidth() / 2f) % lap;
            // The row i % lineCount sets the baseline, 1.6 × text size per row. Example: width
            // 1000, three rows, item 4 is row 1, group 1, so x = 1000 − (offset + 500) % 2000. At
            // offset 0 it starts mid-screen.
            canvas.drawText(barrages.get(i), x, lineHeight * (i % lineCount + 1), paint);
        }
        offset += speed;
        postInvalidateOnAnimation();
    }
}
