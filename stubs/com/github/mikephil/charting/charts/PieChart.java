// Stand-in for MPAndroidChart 3.1.0 PieChart (not served): draws slices from the values, a hole and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Slices start at the top (270°) and run clockwise. Each sweeps its share of the sum of absolute y
 * values. The centre and radius of the last drawing are kept so that a tap can be mapped back to a
 * slice by its angle. A highlight's x is the slice index.
 */
public class PieChart extends PieRadarChartBase<PieData> {

    private boolean mUsePercentValues;
    private CharSequence mCenterText;
    private float mCenterTextSize;
    private int mCenterTextColor;
    private Typeface mCenterTextTypeface;
    private boolean mDrawHole;
    private float mHoleRadiusPercent;
    // Centre and radius of the last drawing, used to find the slice under a tap.
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mUsePercentValues = false;
        mCenterText = "";
        mCenterTextSize = 12f;
        mCenterTextColor = Color.BLACK;
        mDrawHole = true;
        mHoleRadiusPercent = 50f;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** On a pie chart x is the index of the slice. */
    @Override
    protected Highlight findHighlightByX(float x, int dataSetIndex) {
        if (mData == null || dataSetIndex != 0) {
            return null;
        }
        int index = Math.round(x);
        IPieDataSet set = mData.getDataSet();
        if (set == null || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return new Highlight(index, set.getEntryForIndex(index).getY(), 0);
    }

    @Override
    public Entry getEntryForHighlight(Highlight high) {
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        int index = (int) high.getX();
        if (set == null || high.getDataSetIndex() != 0 || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return set.getEntryForIndex(index);
    }

    private float total(IPieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        return total;
    }

    @Override
    protected List<Object[]> getLegendEntries() {
        List<Object[]> entries = new ArrayList<>();
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                String label = set.getEntryForIndex(i).getLabel();
                if (label != null && !label.isEmpty()) {
                    entries.add(new Object[]{label, set.getColor(i)});
                }
            }
        }
        return entries;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        IPieDataSet set = mData.getDataSet();
        float shift = dp(set.getSelectionShift());
        mCenterX = content.centerX();
        mCenterY = content.centerY();
        mRadius = Math.min(content.width(), content.height()) / 2f - shift;
        if (mRadius <= 0) {
            return;
        }
        float total = total(set);
        float angle = 270f;
        float radiusForValues = mDrawHole ? mRadius * (1f + mHoleRadiusPercent / 100f) / 2f : mRadius * 0.6f;
        float gap = dp(set.getSliceSpace());
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total == 0f ? 0f : Math.abs(e.getY()) / total * 360f;
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            float dx = 0f, dy = 0f;
            if (mHighlight != null && (int) mHighlight.getX() == i) {
                dx = (float) Math.cos(mid) * shift;
                dy = (float) Math.sin(mid) * shift;
            }
            RectF oval = new RectF(mCenterX - mRadius + dx, mCenterY - mRadius + dy, mCenterX + mRadius + dx, mCenterY + mRadius + dy);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            float gapAngle = sweep > 0 && set.getEntryCount() > 1 ? (float) Math.toDegrees(gap / mRadius) : 0f;
            canvas.drawArc(oval, angle + gapAngle / 2f, Math.max(0f, sweep - gapAngle), true, mPaint);
            if (set.isDrawValuesEnabled() && sweep > 0) {
                float value = mUsePercentValues && total != 0f ? e.getY() / total * 100f : e.getY();
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(format(set.getValueFormatter(), value),
                        mCenterX + dx + (float) Math.cos(mid) * radiusForValues,
                        mCenterY + dy + (float) Math.sin(mid) * radiusForValues, mTextPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            // Only an opaque white hole is drawn here, while the library by default also draws a
            // translucent ring around the hole.
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mCenterText.length() > 0) {
            mTextPaint.setTextSize(dp(mCenterTextSize));
            mTextPaint.setColor(mCenterTextColor);
            mTextPaint.setTypeface(mCenterTextTypeface);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = mTextPaint.getFontSpacing();
            float y = mCenterY - lineHeight * (lines.length - 1) / 2f + mTextPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, mCenterX, y, mTextPaint);
                y += lineHeight;
            }
            mTextPaint.setTypeface(null);
        }
    }

    /** The slice under a tap inside the pie, or null outside it. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null || mRadius <= 0) {
            return null;
        }
        double distance = Math.hypot(x - mCenterX, y - mCenterY);
        if (distance > mRadius + dp(set.getSelectionShift())) {
            return null;
        }
        float tapAngle = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        float fromTop = ((tapAngle - 270f) % 360f + 360f) % 360f;
        float total = total(set);
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            angle += total == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            if (fromTop < angle) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }
}
