/*
 * Shows a line chart of expense totals over time for one tag or one category, grouped by day or by
 * month. onCreate reads the ids from the intent extras, looks up the tag or category name for the
 * title and color, wires the date range filter and loads a default range. loadRange fetches the
 * expenses through the repository, loadChart hands a non-empty list to ChartDataLoader, and
 * its onResult puts the data, axis labels and selection listener on the chart. A tag id wins over
 * a category id, and with neither set the activity finishes.
 */
package com.valvarel.expenser.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.support.v4.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.valvarel.expenser.R
import com.valvarel.expenser.view.ChartDateRangeFilterView
import com.valvarel.expenser.view.chart.AppLineChart
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.math.BigDecimal
import org.joda.time.DateTime
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.BaseCallback
import unnamed.Callback
import unnamed.Category
import unnamed.Category_Table
import unnamed.DayMonthLabelFormatter
import unnamed.EmptyAxisFormatter
import unnamed.Expense
import unnamed.LetterIconGenerator
import unnamed.MoneyAxisFormatter
import unnamed.Period
import unnamed.Tag
import unnamed.Tag_Table
import unnamed.YearMonthLabelFormatter

class ExpenseLineChartActivity : BaseActivity() {

    /**
     * One chart point: the date of its bucket and the summed amount, kept as the entry's payload
     * so the selection listener can show it.
     */
    private class ChartItem(val year: Int, val month: Int, val day: Int, val amount: BigDecimal)

    /**
     * Zero means unset, for both ids; they are read from the extras in onCreate.
     */
    private var tagId: Long = 0
    private var categoryId: Long = 0
    /**
     * Holds the color that LetterIconGenerator returns for the title; zero makes ChartDataLoader
     * use R.color.base instead.
     */
    private var titleColor = 0
    /**
     * Mirrors the checked state of action_smooth_curve and only chooses which value formatter the
     * data gets.
     */
    private var showValues = false
    private var title = ""
    /**
     * Overridden by the "era" extra and passed to setCircularReveal.
     */
    private var revealOnOpen = true

    companion object {
        /**
         * The extra keys here must match the ones onCreate reads.
         */
        fun tagIntent(context: Context, tagId: Long, revealOnOpen: Boolean = true): Intent {
            val intent = Intent(context, ExpenseLineChartActivity::class.java)
            intent.putExtra("eti", tagId)
            intent.putExtra("era", revealOnOpen)
            return intent
        }
        /**
         * Always sets "era" to true.
         */
        fun categoryIntent(context: Context, categoryId: Long): Intent {
            val intent = Intent(context, ExpenseLineChartActivity::class.java)
            intent.putExtra("eai", categoryId)
            intent.putExtra("era", true)
            return intent
        }
    }
    
    /**
     * doInBackground fills entries and xLabels and onResult reads them, so the fields are shared
     * between the two steps. Grouping only compares each expense with the one before it, so the
     * list must be sorted by date or the same date yields several points.
     */
    inner class ChartDataLoader(private val activity: ExpenseLineChartActivity, private val list: List<Expense>, private val period: Period, private val quantity: Int) : BaseCallback<LineData>() {

        /**
         * Set as soon as any expense is handled in day mode; it picks both the axis formatter and
         * the date format in the listener.
         */
        private var useDayLabels = false
        private val xLabels = ArrayList<String>()
        private val entries = ArrayList<Entry>()

        override fun doInBackground(): LineData {
            var amount = BigDecimal(0)
            var prevYear = 0
            var prevMonth = 0
            var prevDay = 0
            val lastIndex = list.size - 1
            var index = 0
            for ((actualIndex, expense) in list.withIndex()) {
                // The first expense seeds the previous date so that it is not treated as a
                // boundary.
                if (prevYear == 0 && prevMonth == 0) {
                    prevYear = expense.date.year
                    prevMonth = expense.date.monthOfYear
                    prevDay = expense.date.dayOfMonth
                }
                val currentYear = expense.date.year
                val currentMonth = expense.date.monthOfYear
                val currentDay = expense.date.dayOfMonth
                // Day buckets for Period.DAY or for MONTH with quantity at most 3; MONTH with 3
                // groups by day, MONTH with 6 by month.
                var isNewBucket = if (period == Period.DAY || (period == Period.MONTH && quantity <= 3)) {
                    val isToday = currentYear == prevYear && currentMonth == prevMonth && currentDay == prevDay
                    useDayLabels = true
                    !isToday
                } else {
                    currentYear != prevYear || currentMonth != prevMonth
                }
                // On a boundary the finished bucket is emitted at the current index and a new sum
                // starts with this expense.
                if (isNewBucket) {
                    val currentChartItem = ChartItem(prevYear, prevMonth, prevDay, amount)
                    val entry = Entry(index.toFloat(), amount.toFloat(), currentChartItem)
                    entries.add(entry)
                    // Year digits followed by an unpadded month, so months 3 and 12 give labels of
                    // different lengths.
                    var xLabel = "$prevYear$prevMonth"
                    if (useDayLabels) {
                        // Only month and day are used from this date; its year is the bucket's,
                        // so 29 February stays valid.
                        val date = DateTime().withYear(prevYear).withMonthOfYear(prevMonth).withDayOfMonth(prevDay)
                        // Month 3 and day 7 give "0307".
                        xLabel = AppUtils.formatDateWithPattern(date, "MM") + AppUtils.formatDateWithPattern(date, "dd")
                    }
                    xLabels.add(xLabel)
                    amount = expense.amount
                    ++index
                } else {
                    amount = amount.add(expense.amount)
                }
                // The last expense always closes its bucket. For days 1, 1, 2: the day 1 sum is
                // emitted at index 0 when day 2 arrives, then day 2 is emitted here at index 1. A
                // single expense gives one entry at index 0.
                if (actualIndex == lastIndex) {
                    val lastChartItem = ChartItem(currentYear, currentMonth, currentDay, amount)
                    val lastEntry = Entry(index.toFloat(), amount.toFloat(), lastChartItem)
                    var xLabel = "$currentYear$currentMonth"
                    if (useDayLabels) {
                        val date = DateTime().withYear(currentYear).withMonthOfYear(currentMonth).withDayOfMonth(currentDay)
                        xLabel = AppUtils.formatDateWithPattern(date, "MM") + AppUtils.formatDateWithPattern(date, "dd")
                    }
                    entries.add(lastEntry)
                    xLabels.add(xLabel)
                }
                prevYear = currentYear
                prevMonth = currentMonth
                prevDay = currentDay
            }
            val lineColor = if (activity.titleColor == 0) ContextCompat.getColor(activity.applicationContext, R.color.base) else activity.titleColor
            val dataSet = LineDataSet(entries, activity.getString(R.string.amount))
            dataSet.setDrawCircles(true)
            dataSet.setDrawCircleHole(false)
            dataSet.setLineWidth(2f)
            dataSet.setColor(ContextCompat.getColor(activity.applicationContext, R.color.translucent_white))
            dataSet.setCircleColor(ContextCompat.getColor(activity.applicationContext, R.color.white))
            dataSet.setMode(LineDataSet.Mode.LINEAR)
            // Same choice as in onOptionsItemSelected, so a rebuilt chart keeps the current
            // toggle.
            dataSet.setValueFormatter(if (activity.showValues) MoneyAxisFormatter(false) else EmptyAxisFormatter())
            return LineData(dataSet)
        }

        override fun onPostExecute(lineData: LineData) {
            val labels = xLabels.toTypedArray()
            // The formatter must match the grouping used in doInBackground, since both read the
            // same labels.
            if (!useDayLabels) {
                activity.findViewById<AppLineChart>(R.id.line_chart)!!.xAxis.setValueFormatter(YearMonthLabelFormatter(labels))
            } else {
                activity.findViewById<AppLineChart>(R.id.line_chart)!!.xAxis.setValueFormatter(DayMonthLabelFormatter(labels))
            }
            activity.findViewById<AppLineChart>(R.id.line_chart)!!.data = lineData
            activity.findViewById<AppLineChart>(R.id.line_chart)!!.setOnChartValueSelectedListener(ChartSelectionListener())
            activity.findViewById<AppLineChart>(R.id.line_chart)!!.highlightValue((entries.size - 1).toFloat(), 0, true)
            activity.findViewById<AppLineChart>(R.id.line_chart)!!.invalidate()
        }

        inner class ChartSelectionListener : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val item = e.data as ChartItem
                // The date format follows the grouping; in month mode the stored day is ignored by
                // the format.
                val dateFormat = if (useDayLabels) "MMMM d" else "MMMM yyyy"
                activity.findViewById<TextView>(R.id.txt_date)!!.text = AppUtils.formatDateWithPattern(DateTime(item.year, item.month, item.day, 0, 0, 0), dateFormat)
                activity.findViewById<TextView>(R.id.txt_amount)!!.text = AppUtils.formatMoney(item.amount)
            }

            override fun onNothingSelected() {}
        }
    }
    
    /**
     * Extras are read first so setCircularReveal gets revealOnOpen before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent != null) {
            tagId = intent.getLongExtra("eti", 0)
            categoryId = intent.getLongExtra("eai", 0)
            revealOnOpen = intent.getBooleanExtra("era", revealOnOpen)
        }
        setCircularReveal(revealOnOpen)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expense_line_chart)
        setHomeUpEnabled(true)
        applyToolbarBackIcon()
        // A missing tag or category record leaves the title empty, and the color is then derived
        // from that empty title.
        if (tagId > 0) {
            val tag = SQLite.select().from(Tag::class.java).where(Tag_Table.id.eq(tagId)).querySingle()
            if (tag != null) {
                title = tag.name ?: ""
            }
        } else if (categoryId > 0) {
            val category = SQLite.select().from(Category::class.java).where(Category_Table.id.eq(categoryId)).querySingle()
            if (category != null) {
                title = category.name ?: ""
            }
        }
        setTitle(title)
        titleColor = LetterIconGenerator.getInstance(applicationContext).getColor(title)
        // Must run before loadDefaultRange, which reads the quantity this sets on the filter.
        setupDateFilter()
        loadDefaultRange()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.line_chart, menu)
        val item = menu.findItem(R.id.action_smooth_curve)
        if (item != null) {
            // Starts showValues from the menu's checked state.
            showValues = item.isChecked
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_smooth_curve) {
            item.isChecked = !item.isChecked
            showValues = item.isChecked
            // Reapplies the formatter to the data already on the chart instead of rebuilding it;
            // before the data has arrived there is nothing to change.
            val lineData = findViewById<AppLineChart>(R.id.line_chart)!!.data as LineData?
            lineData?.setValueFormatter(if (showValues) MoneyAxisFormatter(false) else EmptyAxisFormatter())
            findViewById<AppLineChart>(R.id.line_chart)!!.invalidate();
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupDateFilter() {
        // The default of 6 months means month buckets, since 6 is above 3.
        findViewById<ChartDateRangeFilterView>(R.id.chart_date_filter)!!.applyOption(6, Period.MONTH)
        findViewById<ChartDateRangeFilterView>(R.id.chart_date_filter)!!.onFilterOptionSelectListener = object : ChartDateRangeFilterView.OnFilterOptionSelectListener {
            override fun onFilterOptionSelected(startDate: DateTime, endDate: DateTime, period: Period?, quantity: Int) {
                // Every filter change refetches and redraws through the same path as the default
                // range.
                loadRange(startDate, endDate, period!!, quantity)
            }
        }
    }

    private fun loadDefaultRange() {
        val month = findViewById<ChartDateRangeFilterView>(R.id.chart_date_filter)!!.quantity
        // With quantity 6 the start moves six months back from the start of today and then to the
        // first day of that month.
        val start = AppUtils.startOfToday().minusMonths(month).withDayOfMonth(1)
        val end = AppUtils.endOfToday()
        loadRange(start, end, Period.MONTH, month)
    }

    private fun loadRange(start: DateTime, end: DateTime, period: Period, quantity: Int) {
        // Nothing to chart without an id, so the screen closes.
        if (tagId == 0L && categoryId == 0L) {
            finish()
            return
        }
        if (tagId > 0) {
            repository.loadTaggedTransactionsInRange(tagId, start, end, true, false, object : Callback<List<Expense>> {
                override fun onResult(success: Boolean, result: List<Expense>) {
                    loadChart(result, period, quantity)
                }
            })
        } else if (categoryId > 0) {
            repository.loadTransactionsInRangeOrdered(categoryId, start, end, true, object : Callback<List<Expense>> {
                override fun onResult(success: Boolean, result: List<Expense>) {
                    loadChart(result, period, quantity)
                }
            })
        }
    }

    private fun loadChart(list: List<Expense>, period: Period, quantity: Int) {
        // With no expenses the filter goes back to its previous option, so the chart keeps showing
        // the last range that had data.
        if (list.isEmpty()) {
            viewUtil.showMessage(this, getString(R.string.no_history_x))
            findViewById<ChartDateRangeFilterView>(R.id.chart_date_filter)!!.restorePrevious()
            return
        }
        // The loader aggregates in doInBackground and draws in onResult.
        AppUtils.submitCallback(ChartDataLoader(this, list, period, quantity))
    }

}
