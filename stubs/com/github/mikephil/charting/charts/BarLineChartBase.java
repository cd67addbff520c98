// Stand-in for MPAndroidChart 3.1.0 BarLineChartBase (not served): x/y axes, scaling and tap lookup for bar and line charts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected boolean mDoubleTapToZoomEnabled;

    // Value range and content area of the last drawing, used to map values to pixels and back.
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;
    protected RectF mContent;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mDoubleTapToZoomEnabled = true;
        mContent = new RectF();
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** How far the x range reaches past the first and last entry (half a bar for bar charts). */
    protected abstract float getXRangePadding();

    protected abstract void drawData(Canvas canvas);

    protected float toPixelX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float toPixelY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    protected List<IDataSet<? extends Entry>> visibleSets() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        if (mData != null) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.isVisible()) {
                    sets.add(set);
                }
            }
        }
        return sets;
    }

    private void computeRange() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                if (set.isVisible()) {
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        float pad = getXRangePadding();
        if (xMax - xMin + 2 * pad <= 0f) {
            pad = 0.5f;
        }
        mXMin = xMin - pad;
        mXMax = xMax + pad;
        if (yMax - yMin <= 0f) {
            yMax = yMin + 1f;
        }
        // In this stub the y range always reaches zero and gets 5% headroom at the top before
        // rounding out to the step; MPAndroidChart's YAxis by default adds 10% space above and
        // below the data range instead.
        float step = niceStep((yMax - yMin) / 5f);
        mYMin = (float) Math.floor(yMin / step) * step;
        mYMax = (float) Math.ceil(yMax * 1.05f / step) * step;
    }

    private static float niceStep(float rough) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        double residual = rough / magnitude;
        double nice = residual <= 1 ? 1 : residual <= 2 ? 2 : residual <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        computeRange();
        float step = niceStep((mYMax - mYMin) / 5f);
        float leftWidth = 0f, rightWidth = 0f;
        List<Float> yLabels = new ArrayList<>();
        for (float v = mYMin; v <= mYMax + step / 2; v += step) {
            yLabels.add(v);
        }
        if (mAxisLeft.isEnabled()) {
            mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            for (float v : yLabels) {
                leftWidth = Math.max(leftWidth, mTextPaint.measureText(format(mAxisLeft.getValueFormatter(), v)));
            }
        }
        if (mAxisRight.isEnabled()) {
            mTextPaint.setTextSize(dp(mAxisRight.getTextSize()));
            for (float v : yLabels) {
                rightWidth = Math.max(rightWidth, mTextPaint.measureText(format(mAxisRight.getValueFormatter(), v)));
            }
        }
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabelHeight = mXAxis.isEnabled() ? mTextPaint.getFontSpacing() + dp(4f) : 0f;
        boolean xAtTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mContent.set(content.left + (leftWidth > 0 ? leftWidth + dp(6f) : dp(6f)),
                content.top + dp(10f) + (xAtTop ? xLabelHeight : 0f),
                content.right - (rightWidth > 0 ? rightWidth + dp(6f) : dp(6f)),
                content.bottom - (xAtTop ? 0f : xLabelHeight));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        // y axes: grid lines and labels
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        for (float v : yLabels) {
            float py = toPixelY(v);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.argb(60, 128, 128, 128));
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
            if (mAxisLeft.isEnabled()) {
                mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
                mTextPaint.setColor(mAxisLeft.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(mAxisLeft.getValueFormatter(), v), mContent.left - dp(4f), py + dp(3f), mTextPaint);
            }
            if (mAxisRight.isEnabled()) {
                mTextPaint.setTextSize(dp(mAxisRight.getTextSize()));
                mTextPaint.setColor(mAxisRight.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(format(mAxisRight.getValueFormatter(), v), mContent.right + dp(4f), py + dp(3f), mTextPaint);
            }
        }

        // x axis: labels at whole steps of the granularity inside the data range, thinned to fit
        if (mXAxis.isEnabled()) {
            float granularity = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
            float first = (float) Math.ceil((mXMin + getXRangePadding()) / granularity) * granularity;
            float last = mXMax - getXRangePadding();
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            int count = (int) Math.floor((last - first) / granularity) + 1;
            float maxLabels = Math.max(1f, mContent.width() / (mTextPaint.getTextSize() * 4f));
            int every = Math.max(1, (int) Math.ceil(count / maxLabels));
            float baseline = xAtTop ? mContent.top - dp(4f) : mContent.bottom + mTextPaint.getTextSize() + dp(2f);
            for (int i = 0; i < count; i += every) {
                float v = first + i * granularity;
                float px = toPixelX(v);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(Color.argb(60, 128, 128, 128));
                    canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
                }
                canvas.drawText(format(mXAxis.getValueFormatter(), v), px, baseline, mTextPaint);
            }
            mPaint.setColor(mXAxis.getTextColor());
            float axisY = xAtTop ? mContent.top : mContent.bottom;
            canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
        }
        drawData(canvas);
    }

    /** The visible entry closest to a tap: nearest in x first, then nearest in y. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // This stub picks the nearest visible entry however far the tap is; MPAndroidChart ignores
        // taps farther away than the chart's max highlight distance.
        if (mData == null || mContent.width() <= 0) {
            return null;
        }
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(toPixelX(e.getX()) - x);
                float dy = Math.abs(toPixelY(e.getY()) - y);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                    best = new Highlight(e.getX(), e.getY(), s);
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        return best;
    }
}
