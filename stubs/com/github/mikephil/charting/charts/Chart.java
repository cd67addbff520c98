// Stand-in for MPAndroidChart 3.1.0 Chart (not served): a View that holds chart data, draws it simply and reports taps.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one data object and at most one selected value. onDraw builds a content box from the
 * padding and dp offsets, draws the legend and description along its bottom edge, and hands the
 * rest of the box to drawChart. A tap goes through getHighlightByTouchPoint into highlightValue,
 * which tells the listener and redraws.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    // Fields are set up in init(), which runs from the constructor before subclass field initialisers.
    protected T mData;
    protected Description mDescription;
    protected Legend mLegend;
    protected XAxis mXAxis;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight mHighlight;
    protected float mExtraLeftOffset;
    protected float mExtraTopOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;
    protected Paint mPaint;
    protected Paint mTextPaint;
    protected String mNoDataText;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        mDescription = new Description();
        mLegend = new Legend();
        mXAxis = new XAxis();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNoDataText = "No chart data available.";
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** The highlighted value, or null when nothing is selected. */
    public Highlight getHighlighted() {
        // Returns a single highlight, unlike the library, where getHighlighted returns an array of
        // every highlighted value.
        return mHighlight;
    }

    /** Selects the entry of the given data set whose x is closest to x. */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        highlightValue(findHighlightByX(x, dataSetIndex), callListener);
    }

    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null ? null : getEntryForHighlight(high);
        mHighlight = e == null ? null : high;
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    public Entry getEntryForHighlight(Highlight high) {
        if (mData == null) {
            return null;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == high.getX() && e.getY() == high.getY()) {
                return e;
            }
        }
        return null;
    }

    protected Highlight findHighlightByX(float x, int dataSetIndex) {
        if (mData == null) {
            return null;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(dataSetIndex);
        if (set == null || set.getEntryCount() == 0) {
            return null;
        }
        Entry closest = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (closest == null || Math.abs(e.getX() - x) < Math.abs(closest.getX() - x)) {
                closest = e;
            }
        }
        return new Highlight(closest.getX(), closest.getY(), dataSetIndex);
    }

    /** The highlight for a tap at the given pixel, or null when the tap hits no value. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    // The stand-in does not animate: the chart is drawn at once.
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easingX,
                          Easing.EasingFunction easingY) {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Only a finger lift is handled, with no drag, zoom or rotation. Tapping the selected
        // value again selects it anew, whereas the library clears the selection.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected static String format(ValueFormatter formatter, float value) {
        String s = formatter == null ? String.valueOf(value) : formatter.getFormattedValue(value);
        return s == null ? "" : s;
    }

    /** Label and colour pairs shown in the legend. */
    protected List<Object[]> getLegendEntries() {
        List<Object[]> entries = new ArrayList<>();
        if (mData != null) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    entries.add(new Object[]{set.getLabel(), set.getColor()});
                }
            }
        }
        return entries;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(mExtraLeftOffset), getPaddingTop() + dp(mExtraTopOffset),
                getWidth() - getPaddingRight() - dp(mExtraRightOffset),
                getHeight() - getPaddingBottom() - dp(mExtraBottomOffset));
        content.bottom -= drawLegend(canvas, content);
        if (mDescription.isEnabled() && !mDescription.getText().isEmpty()) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), content.right, content.bottom, mTextPaint);
        }
        drawChart(canvas, content);
    }

    /** Draws the legend along the bottom of the content area and returns the height it takes. */
    private float drawLegend(Canvas canvas, RectF content) {
        if (!mLegend.isEnabled()) {
            return 0f;
        }
        List<Object[]> entries = getLegendEntries();
        if (entries.isEmpty()) {
            return 0f;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float height = mTextPaint.getFontSpacing() + dp(4f);
        float box = dp(8f);
        float x = content.left;
        float baseline = content.bottom - dp(4f);
        for (Object[] entry : entries) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor((Integer) entry[1]);
            canvas.drawRect(x, baseline - box, x + box, baseline, mPaint);
            x += box + dp(4f);
            canvas.drawText((String) entry[0], x, baseline, mTextPaint);
            x += mTextPaint.measureText((String) entry[0]) + dp(12f);
        }
        return height;
    }

    protected abstract void drawChart(Canvas canvas, RectF content);
}
