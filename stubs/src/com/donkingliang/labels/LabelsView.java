// Stand-in for the LabelsView library: a plain stand-in that lets the project's code run. It lays out one TextView
// per item in flowing rows, up to maxLines rows (0 = no limit); callers style the labels and set their clicks.
// Java, because view bindings (compiled before Kotlin) name it.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class LabelsView extends ViewGroup {
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    private final int gap = (int) (8 * getResources().getDisplayMetrics().density);
    private int maxLines;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public <T> void setLabels(List<T> list, LabelTextProvider<T> provider) {
        removeAllViews();
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            TextView label = new TextView(getContext());
            label.setPadding(gap * 3 / 2, gap / 2, gap * 3 / 2, gap / 2);
            label.setBackgroundColor(0xFFF2F2F2);
            label.setText(provider.getLabelText(label, i, list.get(i)));
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    // Places the labels row by row (when layout is true) and returns the height they take.
    private int flow(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, line = 1;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (!full && x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                if (line == maxLines) {
                    full = true;
                } else {
                    line++;
                    x = getPaddingLeft();
                    y += rowHeight + gap;
                    rowHeight = 0;
                }
            }
            if (full) {
                if (layout) child.layout(0, 0, 0, 0);
                continue;
            }
            if (layout) child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }
}
