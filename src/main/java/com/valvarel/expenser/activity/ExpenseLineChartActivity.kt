/*
 * Shows a line chart of expense totals over time for one tag or one account, grouped by day or by
 * month. onCreate reads the ids from the intent extras, looks up the tag or category name for the
 * title and color, wires the date range filter and loads a default range. loadRange fetches the
 * expenses through appContentProvider, loadChart hands a non-empty list to ChartDataLoader, and
 * its onResult puts the data, axis labels and selection listener on the chart. A tag id wins over
 * an account id, and with neither set the activity finishes.
 */
package com.valvarel.expenser.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.valvarel.expenser.R
import com.valvarel.expenser.view.ChartDateRangeFilterView
import com.valvarel.expenser.view.chart.AppLineChart
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.math.BigDecimal
import org.joda.time.DateTime
import unnamed.BaseActivity
import unnamed.BaseCallback
import unnamed.Callback
import unnamed.Category
import unnamed.CategoryAdapter
import unnamed.DayMonthLabelFormatter
import unnamed.EmptyAxisFormatter
import unnamed.Expense
import unnamed.LetterIconGenerator
import unnamed.MoneyAxisFormatter
import unnamed.Period
import unnamed.Tag
import unnamed.TagAdapter
import unnamed.Util
import unnamed.YearMonthLabelFormatter
import unnamed.fh
import unnamed.va
import unnamed.vb
import unnamed.vc
import unnamed.vs
import unnamed.wp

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
    private var accountId: Long = 0
    /**
     * Holds the color that LetterIconGenerator returns for the title; zero makes ChartDataLoader
     * use R.color.base instead.
     */
    private var colorIndex = 0
    /**
     * Mirrors the checked state of action_smooth_curve and only chooses which value formatter the
     * data gets.
     */
    private var smoothCurve = false
    private var title = ""
    /**
     * Overridden by the "era" extra and passed to setCircularReveal.
     */
    private var showAllRange = true

    companion object {
        /**
         * The extra keys here must match the ones onCreate reads.
         */
        fun tagIntent(context: Context, tagId: Long, showAllRange: Boolean = true): Intent {
            val intent = Intent(context, ExpenseLineChartActivity::class.java)
            intent.putExtra("eti", tagId)
            intent.putExtra("era", showAllRange)
            return intent
        }
        /**
         * Always sets "era" to true.
         */
        fun accountIntent(context: Context, accountId: Long): Intent {
            val intent = Intent(context, ExpenseLineChartActivity::class.java)
            intent.putExtra("eai", accountId)
            intent.putExtra("era", true)
            return intent
        }
    }
    
    /**
     * doInBackground fills entries and xLabels and onResult reads them, so the fields are shared
     * between the two steps. Grouping only compares each expense with the one before it, so the
     * list must be sorted by date or the same date yields several points.
     */
    inner class ChartDataLoader(private val activity: ExpenseLineChartActivity, private val list: List<Expense>, private val period: Period, private val quantity: Int) : BaseCallback<vb>() {

        /**
         * Set as soon as any expense is handled in day mode; it picks both the axis formatter and
         * the date format in the listener.
         */
        private var useDayLabels = false
        private val xLabels = ArrayList<String>()
        private val entries = ArrayList<va>()

        override fun doInBackground(): vb {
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
                var isAnotherBeforeDate = if (period == Period.DAY || (period == Period.MONTH && quantity <= 3)) {
                    val isToday = currentYear == prevYear && currentMonth == prevMonth && currentDay == prevDay
                    useDayLabels = true
                    !isToday
                } else {
                    currentYear != prevYear || currentMonth != prevMonth
                }
                // On a boundary the finished bucket is emitted at the current index and a new sum
                // starts with this expense.
                if (isAnotherBeforeDate) {
                    val currentChartItem = ChartItem(prevYear, prevMonth, prevDay, amount)
                    val dataSet = va(index.toFloat(), amount.toFloat(), currentChartItem)
                    entries.add(dataSet)
                    // Year digits followed by an unpadded month, so months 3 and 12 give labels of
                    // different lengths.
                    var xLabel = "$prevYear$prevMonth"
                    if (useDayLabels) {
                        // Only month and day are used from this date; its year comes from the
                        // current time.
                        val date = DateTime().withMonthOfYear(prevMonth).withDayOfMonth(prevDay)
                        // Month 3 and day 7 give "0307".
                        xLabel = Util.formatDateWithPattern(date, "MM") + Util.formatDateWithPattern(date, "dd")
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
                    val lastDataSet = va(index.toFloat(), amount.toFloat(), lastChartItem)
                    var xLabel = "$currentYear$currentMonth"
                    if (useDayLabels) {
                        val date = DateTime().withMonthOfYear(currentMonth).withDayOfMonth(currentDay)
                        xLabel = Util.formatDateWithPattern(date, "MM") + Util.formatDateWithPattern(date, "dd")
                    }
                    entries.add(lastDataSet)
                    xLabels.add(xLabel)
                }
                prevYear = currentYear
                prevMonth = currentMonth
                prevDay = currentDay
            }
            val lineColor = if (activity.colorIndex == 0) fh.c(activity.applicationContext, R.color.base) else activity.colorIndex
            val dataSet = vc(entries, activity.getString(R.string.amount))
            dataSet.c(true)
            dataSet.b(false)
            dataSet.c(2f)
            dataSet.c(fh.c(activity.applicationContext, R.color.translucent_white))
            dataSet.j(fh.c(activity.applicationContext, R.color.white))
            dataSet.a(vc.a.LINEAR)
            // Same choice as in onOptionsItemSelected, so a rebuilt chart keeps the current
            // toggle.
            dataSet.a(if (activity.smoothCurve) MoneyAxisFormatter(false) else EmptyAxisFormatter())
            return vb(dataSet)
        }

        override fun onResult(lineData: vb) {
            val labels = xLabels.toTypedArray()
            // The formatter must match the grouping used in doInBackground, since both read the
            // same labels.
            if (!useDayLabels) {
                activity.findViewById<AppLineChart>(R.id.line_chart).xAxis.a(YearMonthLabelFormatter(labels))
            } else {
                activity.findViewById<AppLineChart>(R.id.line_chart).xAxis.a(DayMonthLabelFormatter(labels))
            }
            activity.findViewById<AppLineChart>(R.id.line_chart).data = lineData
            activity.findViewById<AppLineChart>(R.id.line_chart).setOnChartValueSelectedListener(ChartSelectionListener())
            activity.findViewById<AppLineChart>(R.id.line_chart).a(entries.size - 1, 0, true)
            activity.findViewById<AppLineChart>(R.id.line_chart).invalidate()
        }

        inner class ChartSelectionListener : wp {
            override fun a(e: va, h: vs) {
                val item = e.h() as ChartItem
                // The date format follows the grouping; in month mode the stored day is ignored by
                // the format.
                val dateFormat = if (useDayLabels) "MMMM d" else "MMMM yyyy"
                activity.findViewById<TextView>(R.id.txt_date).text = Util.formatDateWithPattern(DateTime(item.year, item.month, item.day, 0, 0, 0), dateFormat)
                activity.findViewById<TextView>(R.id.txt_amount).text = Util.formatMoney(item.amount)
            }

            override fun a() {}
        }
    }
    
    /**
     * Extras are read first so setCircularReveal gets showAllRange before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent != null) {
            tagId = intent.getLongExtra("eti", 0)
            accountId = intent.getLongExtra("eai", 0)
            showAllRange = intent.getBooleanExtra("era", showAllRange)
        }
        setCircularReveal(showAllRange)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expense_line_chart)
        setHomeAsUp(true)
        applyToolbarBackIcon()
        // A missing tag or category record leaves the title empty, and the color is then derived
        // from that empty title.
        if (tagId > 0) {
            val tag = SQLite.select().from(Tag::class.java).where(TagAdapter.ID.eq(tagId)).querySingle()
            if (tag != null) {
                title = tag.name ?: ""
            }
        } else if (accountId > 0) {
            val category = SQLite.select().from(Category::class.java).where(CategoryAdapter.ID.eq(accountId)).querySingle()
            if (category != null) {
                title = category.name ?: ""
            }
        }
        setTitle(title)
        colorIndex = LetterIconGenerator.getInstance(applicationContext).getColor(title)
        // Must run before loadDefaultRange, which reads the quantity this sets on the filter.
        hideUntilLaidOut()
        loadDefaultRange()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.line_chart, menu)
        val item = menu.findItem(R.id.action_smooth_curve)
        if (item != null) {
            // Starts smoothCurve from the menu's checked state.
            smoothCurve = item.isChecked
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_smooth_curve) {
            item.isChecked = !item.isChecked
            smoothCurve = item.isChecked
            // Reapplies the formatter to the data already on the chart instead of rebuilding it.
            val lineData = findViewById<AppLineChart>(R.id.line_chart).data as vb
            lineData.a(if (smoothCurve) MoneyAxisFormatter(false) else EmptyAxisFormatter())
            findViewById<AppLineChart>(R.id.line_chart).invalidate();
        }
        return super.onOptionsItemSelected(item)
    }

    private fun hideUntilLaidOut() {
        // The default of 6 months means month buckets, since 6 is above 3.
        findViewById<ChartDateRangeFilterView>(R.id.chart_date_filter).applyOption(6, Period.MONTH)
        findViewById<ChartDateRangeFilterView>(R.id.chart_date_filter).onFilterOptionSelectListener = object : ChartDateRangeFilterView.OnFilterOptionSelectListener {
            override fun onFilterOptionSelected(startDate: DateTime, endDate: DateTime, period: Period?, quantity: Int) {
                // Every filter change refetches and redraws through the same path as the default
                // range.
                loadRange(startDate, endDate, period!!, quantity)
            }
        }
    }

    private fun loadDefaultRange() {
        val month = findViewById<ChartDateRangeFilterView>(R.id.chart_date_filter).quantity
        // With quantity 6 the start moves six months back from Util.getStartDate and then to the
        // first day of that month.
        val start = Util.getStartDate().minusMonths(month).withDayOfMonth(1)
        val end = Util.getEndDate()
        loadRange(start, end, Period.MONTH, month)
    }

    private fun loadRange(start: DateTime, end: DateTime, period: Period, quantity: Int) {
        // Nothing to chart without an id, so the screen closes.
        if (tagId == 0L && accountId == 0L) {
            finish()
            return
        }
        if (tagId > 0) {
            appContentProvider.getExpensesByTag(tagId, start, end, true, false, object : Callback<List<Expense>> {
                override fun onResult(error: Boolean, result: List<Expense>) {
                    loadChart(result, period, quantity)
                }
            })
        } else if (accountId > 0) {
            appContentProvider.getExpensesByAccount(accountId, start, end, true, object : Callback<List<Expense>> {
                override fun onResult(error: Boolean, result: List<Expense>) {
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
            findViewById<ChartDateRangeFilterView>(R.id.chart_date_filter).restorePrevious()
            return
        }
        // The loader aggregates in doInBackground and draws in onResult.
        Util.submitCallback(ChartDataLoader(this, list, period, quantity))
    }

}
