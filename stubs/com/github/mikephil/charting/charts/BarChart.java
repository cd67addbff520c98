// Stand-in for MPAndroidChart 3.1.0 BarChart (not served): draws one bar per entry with its value above it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getXRangePadding() {
        return 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Bars are always 0.85 x units wide in this stub; MPAndroidChart's BarChart takes the
        // width from BarData, which is 0.85 by default and can be changed with setBarWidth.
        float halfBar = 0.85f / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = toPixelX(e.getX() - halfBar);
                float right = toPixelX(e.getX() + halfBar);
                float top = toPixelY(Math.max(0f, e.getY()));
                float bottom = toPixelY(Math.min(0f, e.getY()));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                boolean highlighted = mHighlight != null && mHighlight.getDataSetIndex() == s && mHighlight.getX() == e.getX();
                if (highlighted) {
                    mPaint.setAlpha(160);
                }
                canvas.drawRect(left, top, right, bottom, mPaint);
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(format(set.getValueFormatter(), e.getY()), (left + right) / 2f, top - dp(3f), mTextPaint);
                }
            }
        }
    }
}
