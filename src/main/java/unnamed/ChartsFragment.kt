/*
 * Shows one of three expense charts in a fragment, chosen by the int mode stored in its arguments:
 * a pie of category shares for a month, a line chart of expense, income and saving totals over a
 * range of months, or a weekday bar chart for a month. setupView first checks premium access. If
 * access is allowed, it inflates the mode's layout once into the chart container and, after a
 * delay that grows with the mode, calls refreshByMode. Each loader asks the repository for totals
 * through a callback, builds the chart data in doInBackground of a task passed to
 * AppUtils.submitCallback, and applies it in onPostExecute. Filter views, row clicks and app
 * events call back into the same loaders, while the show flags and checkboxes decide which line
 * series are built and shown.
 */
package unnamed

import com.valvarel.expenser.R
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.guster.androidxylib.view.list.BaseRecyclerView
import com.valvarel.expenser.activity.ExpenseListActivity
import com.valvarel.expenser.view.ChartDateRangeFilterView
import com.valvarel.expenser.view.ChartMonthFilterView
import com.valvarel.expenser.view.MonthlyDateFilterSpinner
import com.valvarel.expenser.view.PremiumInfoView
import com.valvarel.expenser.view.chart.AppBarChart
import com.valvarel.expenser.view.chart.AppLineChart
import com.valvarel.expenser.view.chart.AppPieChart
import org.joda.time.DateTime

class ChartsFragment : BaseFragment() {

    /**
     * View references stay null until setupChartLayout fills them, and only the group that matches
     * mode is ever assigned, so the other two groups remain null.
     */
    private var pieChartRoot: View? = null
    private var pieChart: AppPieChart? = null
    private var pieLegendList: BaseRecyclerView? = null
    private var monthFilter: ChartMonthFilterView? = null
    private var lineChartRoot: View? = null
    private var mMonthlyLineChart: AppLineChart? = null
    private var lineDateText: TextView? = null
    private var lineExpenseText: TextView? = null
    private var lineIncomeText: TextView? = null
    private var lineBalanceText: TextView? = null
    private var rangeFilter: ChartDateRangeFilterView? = null
    private var incomeCheck: CheckBox? = null
    private var expenseCheck: CheckBox? = null
    private var incomeRow: View? = null
    private var expenseRow: View? = null
    private var balanceRow: View? = null
    private var lineSavingText: TextView? = null
    private var savingCheck: CheckBox? = null
    private var barRootView: View? = null
    private var mDailyBarChart: AppBarChart? = null
    private var barRecycler: BaseRecyclerView? = null
    private var monthSpinner: MonthlyDateFilterSpinner? = null

    /**
     * 1 is the pie, 2 the line chart and 3 the bars. It stays 0 when no argument is set, and then
     * setupChartLayout inflates nothing and refreshByMode loads nothing.
     */
    private var mode: Int = 0
    /**
     * Set once a chart layout has been added. It keeps repeated setupView calls from purchase or
     * restore events from adding a second chart to the container.
     */
    private var chartInflated = false
    /**
     * Set by the line chart row clicks and read by LineChartTask.doInBackground. showIncome gates
     * the data set built from incomeEntries, showExpense the one from expenseEntries, and
     * showSavings both the saving entries and their data set.
     */
    private var showIncome = true
    private var showExpense = true
    private var showSavings = true

    override fun getLayoutId(): Int
        = R.layout.fragment_charts


    override fun initViews() {
        setupView()
    }

    private fun setupView() {
        // When this returns false, no layout is inflated and no data is loaded.
        val canContinue = handlePremium()
        if (canContinue) {
            if (arguments != null) {
                // Bundle.getInt returns 0 when the key is absent, which leaves mode at 0.
                mode = arguments!!.getInt(EXTRA_MODE)
            }
            setupChartLayout(mode)
            // The delay is (mode - 1) * 600 ms: 0 ms for mode 1, 600 ms for mode 2 and 1200 ms for
            // mode 3. Because the load runs later, each loader checks that context is still
            // present.
            Handler().postDelayed({ refreshByMode() }, ((mode - 1) * 600).toLong())
        }
    }

    /**
     * Returns true when the chart may be shown. It blocks only when the user is not premium, the
     * trial is over and appSettings.isPlayStoreFlavor is false. When it blocks, it shows the
     * premium panel, wires its buy button and takes any chart already added out of the container.
     */
    private fun handlePremium(): Boolean {
        if (!PremiumBilling.INSTANCE.isPremium() && PremiumBilling.INSTANCE.isTrialOver() && !appSettings.isPlayStoreFlavor) {
            view!!.findViewById<View>(R.id.premium_info_view_root)!!.visibility = View.VISIBLE
            (view!!.findViewById<View>(R.id.placeholder_view) as PremiumInfoView).setCallback(object : PremiumInfoView.Callback {
                override fun onBuyClick() {
                    // The billing listener is set before purchase is called, so events from this
                    // purchase reach PremiumPurchaseCallback, whose methods have empty bodies.
                    PremiumBilling.INSTANCE.setBillingListener(PremiumPurchaseCallback())
                    PremiumBilling.INSTANCE.purchase(activity, "premium_expenser")
                }
            })

            // Only one chart root can be non-null, because setupChartLayout assigns just the group
            // for the current mode. The chain therefore removes whichever chart is in the
            // container.
            if (pieChartRoot != null) {
                (view!!.findViewById<View>(R.id.lyt_chart_container) as LinearLayout).removeView(pieChartRoot)
            } else if (lineChartRoot != null) {
                (view!!.findViewById<View>(R.id.lyt_chart_container) as LinearLayout).removeView(lineChartRoot)
            } else if (barRootView != null) {
                (view!!.findViewById<View>(R.id.lyt_chart_container) as LinearLayout).removeView(barRootView)
            } else {
                return false
            }
            return false
        } else {
            // This branch also runs when setupView is called again after a purchase event, so the
            // panel is hidden once access is granted.
            view!!.findViewById<View>(R.id.premium_info_view_root)!!.visibility = View.GONE
            return true
        }
    }

    /**
     * Any mode other than 1, 2 or 3 falls through and nothing is loaded.
     */
    private fun refreshByMode() {
        when (mode) {
            1 -> loadMonthlyPie()
            2 -> loadRangeLine()
            3 -> loadMonthlyBars()
        }
    }


    // Mode 1: category share pie chart filtered by month
    private fun loadMonthlyPie() {
        // context is null once the fragment is detached, which can happen before the delayed post
        // from setupView runs.
        if (context == null) {
            return
        }
        // The safe call is needed because monthFilter is assigned only in mode 1. Each selection
        // in the filter reloads the pie for the chosen start and end.
        monthFilter?.setOnFilterOptionSelectListener(object : ChartMonthFilterView.OnFilterOptionSelectListener {
            override fun onFilterOptionSelected(startDate: DateTime, endDate: DateTime) {
                loadPieChart(startDate, endDate)
            }
        })
        // This is the first day of the current month at 00:00:00. For example, a call at 14:35 on
        // the 17th starts from the 1st at midnight.
        val now = DateTime()
            .withDayOfMonth(1)
            .withHourOfDay(0)
            .withMinuteOfHour(0)
            .withSecondOfMinute(0)
        // Passing a null end makes loadPieChart extend the range to the last second of this month.
        loadPieChart(now, null)
    }

    private fun loadPieChart(startDt: DateTime, end: DateTime?) {
        // Without an end date the chart covers the whole month of the start date
        val endDate = end ?: startDt.withDayOfMonth(startDt.dayOfMonth().maximumValue).withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59)
        // Captured once so that each legend click opens the list for exactly the range this chart
        // was loaded with.
        val endLong = endDate.millis
        repository.loadCategoryTotals(startDt, endDate, true, object : Callback<List<CategoryBudget>> {
            override fun onResult(success: Boolean, result: List<CategoryBudget>) {
                // A null activity means the fragment went away while the query ran, so the result
                // is dropped before any view is touched.
                if (activity == null) {
                    return
                }
                if (result.isEmpty()) {
                    pieChart!!.clear()
                    // The existing adapter, if there is one, receives the empty list so that old
                    // legend rows do not stay under a cleared chart. On the very first load the
                    // adapter may be null.
                    val adapter = pieLegendList!!.adapter as PieDistributionAdapter?
                    adapter?.setItems(result)
                    return
                }
                val adapter = PieDistributionAdapter(context!!, result)
                // i is the row position. It equals the slice index because doInBackground adds the
                // entries in the same order as result.
                adapter.setItemClickListener { i, item ->
                    pieChart!!.highlightValue(i.toFloat(), 0, true)
                    startActivity(ExpenseListActivity.FACTORY.createCategoryIntent(context!!, item.id, startDt.millis, endLong).putExtra("ete", item.name))
                }
                pieLegendList!!.adapter = adapter
                // doInBackground builds the PieData off the main thread, and onPostExecute then
                // applies it to the chart on the main thread.
                AppUtils.submitCallback(object : BaseCallback<PieData>() {

                    public override fun onPostExecute(pieData: PieData) {
                        // The percentages are written onto the items in doInBackground, which can
                        // end after the legend rows were first bound.
                        adapter.notifyDataSetChanged()
                        pieChart!!.setData(pieData)
                        pieChart!!.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                            override fun onValueSelected(e: Entry, h: Highlight) {
                                val data = e.data as CategoryBudget
                                pieChart!!.centerText = data.name + "\n" + AppUtils.formatMoney(data.spent)
                            }

                            override fun onNothingSelected() {

                            }
                        })
                        // Highlighting slice 0 with the listener enabled fires onValueSelected, so
                        // the center text starts with the first category's name and spent amount.
                        pieChart!!.highlightValue(0f, 0, true)
                        pieChart!!.invalidate()
                    }

                    override fun doInBackground(): PieData {
                        // Each slice is spent / total * 100. For example, two categories with 30
                        // and 70 spent become 30 and 70 percent. If every spent value is zero,
                        // total is 0f and every percent is NaN by float division.
                        var total = 0f
                        for (data in result) {
                            total += data.spent.toFloat()
                        }
                        val chartEntries = ArrayList<PieEntry>()
                        val itemColors = IntArray(result.size)
                        var index = 0
                        for (data in result) {
                            val percent = data.spent.toFloat() / total * 100
                            // The percent is stored on the same CategoryBudget objects the legend
                            // adapter was given, which is why onPostExecute notifies that adapter.
                            data.progress = percent
                            val entry = PieEntry(percent, "")
                            entry.data = data
                            chartEntries.add(entry)
                            // Color.parseColor throws IllegalArgumentException when colorCode is
                            // not a color string it can parse.
                            itemColors[index] = Color.parseColor(data.colorCode)
                            index++
                        }
                        val dataSet = PieDataSet(chartEntries, getString(R.string.budget))
                        dataSet.sliceSpace = 1.0f
                        dataSet.selectionShift = 16f
                        dataSet.valueTextColor = Color.WHITE
                        dataSet.setColors(*itemColors)
                        val data = PieData(dataSet)
                        data.setValueFormatter(PiePercentFormatter())
                        return data
                    }
                })
            }
        })
    }

    // Mode 2: expense, income and saving line chart over a date range
    private fun loadRangeLine() {
        if (context == null) {
            return
        }
        // A listener already set means the view has been set up before. In that case the chart is
        // reloaded with the filter's current selection. The first call only registers the listener
        // and loads nothing itself.
        if (rangeFilter!!.onFilterOptionSelectListener != null) {
            loadLineChart(toMonths(rangeFilter!!.quantity, rangeFilter!!.type!!))
        } else {
            rangeFilter!!.setOnFilterOptionSelectListener(object : ChartDateRangeFilterView.OnFilterOptionSelectListener {
                override fun onFilterOptionSelected(startDate: DateTime, endDate: DateTime, period: Period?, quantity: Int) {
                    loadLineChart(toMonths(quantity, period!!))
                }
            })
        }
    }

    // Mode 3: daily bar chart for the selected month
    private fun loadMonthlyBars() {
        if (context == null) {
            return
        }
        // The listener is registered only once, but every call still loads the month the spinner
        // currently shows.
        if (monthSpinner!!.onFilterListener == null) {
            monthSpinner!!.onFilterListener = (object : MonthlyDateFilterSpinner.OnFilterListener {
                override fun onFilter(adapterView: AdapterView<*>, position: Int, item: DateRange, changed: Boolean) {
                    loadBarChart(item.startDate, item.endDate)
                }
            })
        }
        // The spinner's selected item is expected to be a DateRange. The cast throws if it is
        // anything else.
        val range = monthSpinner!!.selectedItem as DateRange
        loadBarChart(range.startDate, range.endDate)
    }

    private fun loadBarChart(start: DateTime, end: DateTime) {
        // BarDataSet picks a color by entry index, wrapping around after these seven. The same
        // array is also passed to DailyBarAdapter.
        val itemColors = intArrayOf(resolveColor(R.color.chart_red_dark), resolveColor(R.color.chart_orange_dark), resolveColor(R.color.chart_pink_dark), resolveColor(R.color.chart_blue_dark), resolveColor(R.color.chart_green_dark), resolveColor(R.color.chart_purple_dark), resolveColor(R.color.chart_yellow_dark))
        repository.loadWeekdayTotals(start, end, object : Callback<List<ExpenseSummary>> {
            override fun onResult(success: Boolean, result: List<ExpenseSummary>) {
                if (activity == null) {
                    return
                }
                // Unlike the pie loader, a failed query is treated the same as an empty result:
                // the chart is cleared and the list is hidden.
                if (result.isEmpty() || !success) {
                    mDailyBarChart!!.clear()
                    barRecycler!!.visibility = View.GONE
                    return
                }
                barRecycler!!.visibility = View.VISIBLE
                AppUtils.submitCallback(object : BaseCallback<BarData>() {
                    public override fun onPostExecute(barData: BarData) {
                        val xAxis = mDailyBarChart!!.xAxis
                        xAxis.valueFormatter = DayLabelFormatter(context!!)
                        mDailyBarChart!!.data = barData
                        mDailyBarChart!!.animateBars()
                    }

                    override fun doInBackground(): BarData {
                        val entries = ArrayList<BarEntry>()
                        for (summary in result) {
                            // Each bar sits at x = summary.id, and the summary is attached to the
                            // entry as its data.
                            entries.add(BarEntry(summary.id.toFloat(), summary.total.toFloat(), summary))
                        }
                        val dataSet = BarDataSet(entries, "")
                        dataSet.setColors(*itemColors)
                        return BarData(dataSet)
                    }
                })
                // The list adapter is set right away on the main thread, so the rows can appear
                // before the bars finish building in the background.
                val adapter = DailyBarAdapter(context!!, result, itemColors)
                adapter.setItemClickListener { _, item ->
                    val range = monthSpinner!!.selectedItem as DateRange
                    val weekdayName = item.title
                    val rangeString = range.toString()
                    // The list opened from a row covers that weekday over the spinner's whole
                    // selected range.
                    startActivity(ExpenseListActivity.FACTORY.createWeekdayIntent(context!!, item.id, range.startDate.millis, range.endDate.millis).putExtra("ete", weekdayName).putExtra("esubt", rangeString))
                }
                barRecycler!!.adapter = adapter
            }
        })
    }

    private fun setupChartLayout(mode: Int) {
        // Because of this guard, a second call keeps the existing views and only repeats the
        // per-mode configuration below.
        if (chartInflated) {
            return
        }
        var rootView: View? = null
        when (mode) {
            1 -> {
                // The layout is inflated with no parent and attached afterwards with explicit
                // LayoutParams.
                rootView = View.inflate(context, R.layout.vw_chart_expense_share, null)
                pieChartRoot =  rootView.findViewById(R.id.root_view)
                pieChart = rootView.findViewById(R.id.pie_chart)
                pieLegendList = rootView.findViewById(R.id.list)
                monthFilter = rootView.findViewById(R.id.view_filter)
            }
            2 -> {
                rootView = View.inflate(context, R.layout.vw_chart_expense_line, null)
                lineChartRoot = rootView.findViewById(R.id.root_view_line)
                mMonthlyLineChart = rootView.findViewById(R.id.line_chart)
                lineDateText = rootView.findViewById(R.id.text_date)
                lineExpenseText = rootView.findViewById(R.id.text_total_expense)
                lineIncomeText = rootView.findViewById(R.id.text_total_income)
                lineBalanceText = rootView.findViewById(R.id.text_balance)
                lineSavingText = rootView.findViewById(R.id.text_saving)
                rangeFilter = rootView.findViewById(R.id.view_range_filter)
                incomeCheck = rootView.findViewById(R.id.check_box_income)
                expenseCheck = rootView.findViewById(R.id.check_box_expense)
                savingCheck = rootView.findViewById(R.id.check_box_premium)
                incomeRow = rootView.findViewById(R.id.row_income)
                expenseRow = rootView.findViewById(R.id.row_expense)
                balanceRow = rootView.findViewById(R.id.row_balance)
            }
            3 -> {
                rootView = View.inflate(context, R.layout.vw_chart_expense_bars, null)
                barRootView =  rootView.findViewById(R.id.root_view_bar)
                mDailyBarChart =  rootView.findViewById(R.id.bar_chart)
                barRecycler = rootView.findViewById(R.id.list_daily)
                monthSpinner =  rootView.findViewById(R.id.spinner_month_range)
            }
        }
        if (rootView != null) {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // LinearLayout.LayoutParams.setMargins takes pixels, so these margins are 26 px on
            // every side rather than density-independent units.
            params.setMargins(26, 26, 26, 26)
            ( view!!.findViewById<View>(R.id.lyt_chart_container) as LinearLayout).addView(rootView, params)
            // Set only when something was inflated, so a mode outside 1 to 3 leaves the flag
            // false.
            chartInflated = true
        }
        when (mode) {
            1 -> {
                pieLegendList!!.setShowDivider(true)
                pieLegendList!!.isNestedScrollingEnabled = false
            }
            2 -> {
                // Defaults the line filter to 6 months, which the first load reads.
                rangeFilter!!.applyOption(6, Period.MONTH)
                rangeFilter!!.hideOption(7, Period.DAY)
                // toMonths turns YEAR into quantity * 12, and any period other than YEAR or ALL is
                // passed through as a number of months.
                rangeFilter!!.setOptions(arrayOf(Period.MONTH, Period.YEAR))
                // One handler serves all three rows. It flips the row's checkbox, copies the new
                // state into its show flag and reloads with the filter's current span. A click on
                // any other view returns before the reload.
                val rowClickListener = View.OnClickListener { view ->
                    val quantity = rangeFilter!!.quantity
                    val period = rangeFilter!!.type
                    val months = toMonths(quantity, period!!)
                    when (view.id) {
                        R.id.row_income -> {
                            incomeCheck!!.isChecked = !incomeCheck!!.isChecked
                            showIncome = incomeCheck!!.isChecked
                        }
                        R.id.row_expense -> {
                            expenseCheck!!.isChecked = !expenseCheck!!.isChecked
                            showExpense = expenseCheck!!.isChecked
                        }
                        R.id.row_balance -> {
                            savingCheck!!.isChecked = !savingCheck!!.isChecked
                            showSavings = savingCheck!!.isChecked
                        }
                        else -> return@OnClickListener
                    }
                    loadLineChart(months)
                }
                incomeRow!!.setOnClickListener(rowClickListener)
                expenseRow!!.setOnClickListener(rowClickListener)
                balanceRow!!.setOnClickListener(rowClickListener)
                // mode is already 2 at this point, so onEvent applies the income visibility at
                // once and then calls loadRangeLine. On this first call loadRangeLine only
                // registers the filter listener, and the delayed refreshByMode later finds the
                // listener set and performs the first load.
                onEvent(AppEvent(AppEvent.EventType.EVENT_TOGGLE_INCOME_ENABLE))
            }
            3 -> {
                barRecycler!!.isNestedScrollingEnabled = false
                barRecycler!!.setShowDivider(true)
            }
        }
    }

    private fun loadLineChart(months: Int) {
        val hasIncomeEnabled = preferences.isIncomeEnabled()
        // skipEmpty is true only for a one-month span.
        val skipEmpty = months == 1
        // The callback captures months and the income setting as they were when the request was
        // made.
        repository.loadPeriodTotals(months, hasIncomeEnabled, skipEmpty, LineChartCallback(months, hasIncomeEnabled))
    }

    private fun resolveColor(id: Int): Int {
        return ContextCompat.getColor(context!!, id)
    }

    override fun onEvent(event: AppEvent) {
        when (event.event) {
            // These events rerun the premium check and setup. Because chartInflated is already
            // true, no second layout is inflated.
            AppEvent.EventType.EVENT_PURCHASE_SUCCESS, AppEvent.EventType.EVENT_BACKUP_RESTORE, AppEvent.EventType.EVENT_CONSUME -> setupView()
            // Data changes reload the current mode with its current filter selection.
            AppEvent.EventType.EVENT_EXPENSE_UPDATE, AppEvent.EventType.EVENT_INCOME_UPDATE, AppEvent.EventType.EVENT_CATEGORY_DELETE, AppEvent.EventType.EVENT_CATEGORY_UPDATE, AppEvent.EventType.EVENT_CURRENCY_CHANGED -> refreshByMode()
            AppEvent.EventType.EVENT_TOGGLE_INCOME_ENABLE -> if (mode == 2) {
                val hasIncomeEnabled = preferences.isIncomeEnabled()
                // Only the checkbox of the income row is hidden; incomeRow itself stays visible.
                expenseRow!!.visibility = if (hasIncomeEnabled) View.VISIBLE else View.GONE
                balanceRow!!.visibility = if (hasIncomeEnabled) View.VISIBLE else View.GONE
                incomeCheck!!.visibility = if (hasIncomeEnabled) View.VISIBLE else View.GONE
                // With income disabled, the income checkbox is hidden and forced on, with its
                // series. The remaining series therefore always stays visible.
                if (!hasIncomeEnabled && !incomeCheck!!.isChecked) {
                    incomeCheck!!.isChecked = true
                    showIncome = true
                }
                loadRangeLine()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives the period totals and hands them to LineChartTask. months chooses the label format,
     * and incomeEnabled decides whether the second and saving series can be built.
     */
    inner class LineChartCallback internal constructor(private val months: Int, private val incomeEnabled: Boolean) : Callback<List<MonthlySummary>> {

        override fun onResult(success: Boolean, result: List<MonthlySummary>) {
            if (activity == null) {
                return
            }
            // An empty result clears the chart and leaves its selection texts unchanged.
            if (result.isEmpty()) {
                mMonthlyLineChart!!.clear()
            } else {
                AppUtils.submitCallback(LineChartTask(result))
            }
        }

        /**
         * Its lists and labels are filled in doInBackground and read in onPostExecute, so the
         * instance must not be reused for a second run.
         */
        inner class LineChartTask internal constructor(list: List<MonthlySummary>) : BaseCallback<LineData>() {

            private val results: List<MonthlySummary>     = list
            private val incomeEntries: ArrayList<Entry> =  ArrayList()
            private val expenseEntries: ArrayList<Entry> =  ArrayList()
            private val savingEntries: ArrayList<Entry> =  ArrayList()
            /**
             * One label per result, in the same order as the x indexes assigned in doInBackground.
             */
            private val labels: Array<String> = Array(results.size) { "" }

            public override fun onPostExecute(lineData: LineData) {
                mMonthlyLineChart!!.setData(lineData)
                var formatter: ValueFormatter? = null
                // More than one month uses year and month labels. A single month uses the day and
                // month labels built in doInBackground.
                if (months > 1) {
                    formatter = YearMonthLabelFormatter(labels)
                } else {
                    formatter = DayMonthLabelFormatter(labels)
                }
                mMonthlyLineChart!!.xAxis.setValueFormatter(formatter)
                mMonthlyLineChart!!.setOnChartValueSelectedListener(LineChartSelectListener())
                // Highlights the last index doInBackground() assigns, the newest month. With 5
                // results the entries sit at x 0..4 and the highlight asks for 4.
                mMonthlyLineChart!!.highlightValue((incomeEntries.size - 1).toFloat(), 0, true)
                mMonthlyLineChart!!.animateLines()
            }

            override fun doInBackground(): LineData {
                // Results are newest first, so walk them backwards to plot oldest first
                var i = results.size-1
                var index = 0
                while (i >= 0) {
                    val summary = results[i]
                    val buffer = StringBuilder()
                    // For multi-month spans the label is the year followed by the month without
                    // padding, so month 3 adds "3" and month 11 adds "11". For a single month, the
                    // month and the day are each padded to two digits, so month 3, day 7 gives
                    // "0307".
                    if (months > 1) {
                        buffer.append(summary.year.toString())
                        buffer.append(summary.month.toString())
                    } else {
                        buffer.append((if (summary.month < 10) "0" + summary.month else (summary.month.toString() + "")))
                        buffer.append((if (summary.day < 10) "0" + summary.day else (summary.day.toString() + "")))
                    }
                    labels[index] = buffer.toString()
                    // The list named incomeEntries is built from totalExpense, and expenseEntries
                    // from totalIncome; their data sets are labelled expense and total_income to
                    // match (the rows and checkboxes follow the same swapped names).
                    incomeEntries.add(Entry(index.toFloat(), summary.totalExpense.toFloat(), summary))
                    expenseEntries.add(Entry(index.toFloat(), summary.totalIncome.toFloat(), summary))
                    // savingEntries stays empty unless both flags are on, which matches the
                    // condition under which its data set is added below.
                    if (incomeEnabled && showSavings) {
                        savingEntries.add(Entry(index.toFloat(), summary.balance.toFloat(), summary))
                    }
                    i--
                    index++
                }
                val lineData = LineData()
                // The span is read again from the filter rather than from months. For example, 2
                // YEAR gives 24 and ALL gives 120, so values are hidden, while 18 MONTH keeps
                // them. A one-month span hides them too.
                val quantity = rangeFilter!!.quantity
                val period = rangeFilter!!.type
                val hideAxisValue = toMonths(quantity, period!!) >= 19 || months == 1
                // Whether a series is built depends on its show flag, and whether a built series
                // is visible depends on its checkbox. After a row click both hold the same state.
                if (showIncome) {
                    val dataSet = LineDataSet(incomeEntries, getString(R.string.expense))
                    dataSet.color = resolveColor(R.color.chart_red)
                    dataSet.setDrawValues(false)
                    // With lineWidth 0 each series is drawn mainly through its circles.
                    dataSet.lineWidth = 0f
                    dataSet.setCircleColor(resolveColor(R.color.chart_red))
                    dataSet.circleHoleColor = resolveColor(R.color.chart_red)
                    dataSet.setDrawCircles(true)
                    dataSet.valueTextColor = ContextCompat.getColor(context!!, R.color.chart_red)
                    dataSet.mode = LineDataSet.Mode.LINEAR
                    dataSet.setVisible(incomeCheck!!.isChecked)
                    if (hideAxisValue) {
                        dataSet.setValueFormatter(EmptyAxisFormatter())
                    }
                    lineData.addDataSet(dataSet)
                }
                // This series and the saving series need income enabled. When income is disabled,
                // only the series gated by showIncome can appear.
                if (incomeEnabled && showExpense) {
                    val dataSet = LineDataSet(expenseEntries, getString(R.string.total_income))
                    dataSet.color = resolveColor(R.color.chart_blue)
                    dataSet.setDrawValues(false)
                    dataSet.lineWidth = 0f
                    dataSet.setCircleColor(resolveColor(R.color.chart_blue))
                    dataSet.circleHoleColor = resolveColor(R.color.chart_blue)
                    dataSet.setDrawCircles(true)
                    dataSet.valueTextColor = ContextCompat.getColor(context!!, R.color.chart_blue)
                    dataSet.mode = LineDataSet.Mode.LINEAR
                    dataSet.setVisible(expenseCheck!!.isChecked)
                    if (hideAxisValue) {
                        dataSet.setValueFormatter(EmptyAxisFormatter())
                    }
                    lineData.addDataSet(dataSet)
                }
                if (incomeEnabled && showSavings) {
                    val dataSet = LineDataSet(savingEntries, getString(R.string.saving))
                    dataSet.color = resolveColor(R.color.chart_green)
                    dataSet.setDrawValues(false)
                    dataSet.lineWidth = 0f
                    dataSet.setCircleColor(resolveColor(R.color.chart_green))
                    dataSet.circleHoleColor = resolveColor(R.color.chart_green)
                    dataSet.setDrawCircles(true)
                    dataSet.valueTextColor = ContextCompat.getColor(context!!, R.color.chart_green)
                    dataSet.mode = LineDataSet.Mode.LINEAR
                    dataSet.setVisible(savingCheck!!.isChecked)
                    if (hideAxisValue) {
                        dataSet.setValueFormatter(EmptyAxisFormatter())
                    }
                    lineData.addDataSet(dataSet)
                }
                return lineData
            }

            /**
             * Fills the date and the three totals under the chart from the MonthlySummary attached
             * to the selected entry.
             */
            private inner class LineChartSelectListener : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    val summary = e.data as MonthlySummary
                    // A one-month span shows the day label, and longer spans show the month and
                    // year.
                    if (months == 1) {
                        lineDateText!!.text = summary.dayLabel
                    } else {
                        lineDateText!!.text = summary.formatMonth("MMM yyyy")
                    }
                    lineExpenseText!!.text = AppUtils.formatMoney(summary.totalExpense)
                    lineIncomeText!!.text = AppUtils.formatMoney(summary.totalIncome)
                    lineSavingText!!.text = AppUtils.formatMoney(summary.balance)
                }

                override fun onNothingSelected() {

                }
            }
        }

    }

    /**
     * Converts a filter choice into a month count. For example, 6 MONTH gives 6, 2 YEAR gives 24,
     * and ALL gives 120 whatever the quantity. Any other period returns quantity unchanged.
     */
    private fun toMonths(quantity: Int, period: Period): Int {
        // "All" is treated as ten years
        var months = if (period == Period.YEAR) {
            quantity * 12
        } else if (period == Period.ALL) {
            12 * 10
        } else {
            quantity
        }
        return months
    }

    /**
     * Billing handler set just before a purchase starts. All four of its methods have empty
     * bodies.
     */
    class PremiumPurchaseCallback : com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler {
        override fun onBillingInitialized() {}

        override fun onProductPurchased(productId: String, purchaseInfo: com.anjlab.android.iab.v3.TransactionDetails?) {}

        override fun onPurchaseHistoryRestored() {}

        override fun onBillingError(errorCode: Int, error: Throwable?) {}
    }

    companion object {

        /**
         * Key under which newInstance stores the mode and setupView reads it back.
         */
        private val EXTRA_MODE = "extra_mode"

        /**
         * Stores mode in the arguments so it can be read back in setupView, which runs through
         * initViews.
         */
        fun newInstance(mode: Int): ChartsFragment {
            val fragment = ChartsFragment()
            fragment.arguments = Bundle().apply { putInt(EXTRA_MODE, mode) }
            return fragment
        }
    }
}
