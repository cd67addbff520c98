/*
 * Shows a pager of monthly summaries and, below it, a per-category breakdown for the month on the
 * page shown, plus an optional banner ad at the bottom. initViews wires up scrolling and the
 * floating menu, then loadMonthPager fetches period totals, builds the pager and loads the
 * breakdown for the current page through loadMonth; later page selections call loadMonth again
 * after a short delay. loadMonth records its month in mCurrentSelectedDate, and the category click
 * handler reads that field when tapped, so it always opens the month loaded last. Data-changing
 * events reload the pager, while purchase and consume events re-check whether the ad should
 * appear.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valvarel.expenser.activity.AddExpenseActivity
import com.valvarel.expenser.activity.AddIncomeActivity
import com.valvarel.expenser.activity.ExpenseListActivity
import com.valvarel.expenser.view.AppNestedScrollView
import com.google.android.gms.ads.AdView
import kotlinx.android.synthetic.main.content_homepage.*
import org.joda.time.DateTime

class HomeFragment : ToolbarFragment() {

    /**
     * Created on the first non-empty month and kept afterwards; later months only swap its items.
     */
    private var monthAdapter: CategoryDistributionAdapter? = null
    /**
     * Set before the repository call, so a tap arriving while a load is pending already uses the
     * new month.
     */
    private var mCurrentSelectedDate: DateTime? = null
    /**
     * Kept so an earlier banner can be taken out of lyt_root before a new one is added or when ads
     * are turned off.
     */
    private var adView: AdView? = null

    /**
     * The superclass inflates the layout into rootView, and that same view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    private fun loadMonth(date: DateTime) {
        this.mCurrentSelectedDate = date
        repository.loadCategoryTotalsForMonth(date.year, date.monthOfYear, false, object: Callback<List<CategoryBudget>> {

            override fun onResult(success: Boolean, result: List<CategoryBudget>?) {
                // Fragment is no longer attached.
                if (activity == null) {
                    return
                }

                // An empty month shows the placeholder and hides the list, leaving any existing
                // adapter untouched.
                if (result!!.isEmpty()) {
                    placeholder_view.visibility = View.VISIBLE

                    list_expenses.visibility = View.GONE
                    return
                }

                placeholder_view.visibility = View.GONE

                list_expenses.visibility = View.VISIBLE

                // An existing adapter only gets the new items; its click listener from creation
                // stays and reads the current month when tapped.
                monthAdapter?.let {
                    it.setItems(result)
                }?:run {
                    monthAdapter = CategoryDistributionAdapter(this@HomeFragment.context!!, result).apply {
                        setItemClickListener { _, item ->
                            val startDt = mCurrentSelectedDate!!.withDayOfMonth(1)
                            // The range runs from day 1 at midnight to the end of the month's last
                            // day, for example February 2021 gives the 1st 00:00 to the 28th
                            // 23:59:59.999, so the last day's expenses are listed too.
                            val endDt = mCurrentSelectedDate!!.withDayOfMonth(mCurrentSelectedDate!!.dayOfMonth().maximumValue).withTime(23, 59, 59, 999)

                            // The category id and the month's start and end in milliseconds go
                            // into the intent, with the category name under "ete" and the full
                            // month name ("MMMM") under "esubt".
                            val intent = ExpenseListActivity.createCategoryIntent(this@HomeFragment.context!!, item.id, startDt.millis, endDt.millis)
                            intent.putExtra("ete", item.name)
                            intent.putExtra("esubt", AppUtils.formatDateWithPattern(mCurrentSelectedDate!!, "MMMM"))
                            startActivity(intent)
                        }
                    }

                    list_expenses.setAdapter(monthAdapter)
                }
            }
        })
    }

    /**
     * Every reload rebuilds the pager adapter and replaces the page listener on view_pager.
     */
    private fun reloadMonthPager() {
        loadMonthPager()
    }

    private fun loadMonthPager() {
        val income = preferences.isIncomeEnabled()
        val month = preferences.getHomeMonthCount()

        repository.loadPeriodTotals(month, income, false, object: Callback<List<MonthlySummary>> {

            override fun onResult(success: Boolean, result: List<MonthlySummary>?) {
                // Fragment is no longer attached.
                if (activity == null) {
                    return
                }

                // Read before the adapter is replaced, so a reload keeps the user on the same
                // page.
                val currentItem = view_pager.currentItem

                // The month of the page shown loads the list at once, without waiting for a page
                // selection.
                if (result!!.isNotEmpty()) {
                    // The index is clamped to the last summary, for example page 5 with 3 results
                    // loads result[2].
                    val summary = result[Math.min(currentItem, result.size - 1)]
                    loadMonth(DateTime(summary.year, summary.month, 1, 0, 0, 0))
                }

                val adapter = MonthSummaryAdapter(context!!, result)
                view_pager.adapter = adapter
                view_pager.currentItem = currentItem
                // Listeners of earlier loads hold their old result lists, so they go first (the
                // indicator adds its own again in setViewPager).
                view_pager.clearOnPageChangeListeners()
                view_pager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        // The month loads 300 ms after selection, and positions past the end of
                        // this load's result are ignored.
                        Handler().postDelayed({
                            if (position >= result.size) {
                                return@postDelayed
                            }

                            val summary = result.get(position)
                            loadMonth(DateTime(summary.year, summary.month, 1, 0, 0, 0))
                        }, 300)
                    }

                    override fun onPageScrolled(position: Int, v: Float, v1: Int) {
                    }
                })
                // The indicator is re-bound and restyled on every reload because the pager adapter
                // is new each time.
                view_pager_indicator.setViewPager(view_pager)
                view_pager_indicator.setUnselectedColor(util.getColor(R.color.summary_pager_indicator_inactive))
                view_pager_indicator.setSelectedColor(util.getColor(R.color.primary_dark))
                view_pager_indicator.setAnimationType(com.rd.animation.type.AnimationType.SLIDE)
                view_pager_indicator.setRadius(4)

                val rootViewMonth = lyt_month_view_root
                val layoutParams = rootViewMonth.layoutParams
                // The pager area is taller when income is enabled than when it is off.
                layoutParams.height = if (income) resources.getDimensionPixelOffset(R.dimen.pager_height_with_income)
                else resources.getDimensionPixelOffset(R.dimen.pager_height_without_income)
                lyt_month_view_root.layoutParams = layoutParams
            }
        })
    }

    private fun loadAd() {
        // With the prompt off, any banner is removed and no margin is changed.
        if (!appSettings.shouldShowPremiumPrompt()) {
            if (adView != null) {
                lyt_root.removeView(adView)
            }
            return
        }

        val lp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // A banner already shown is replaced, not stacked under the new one.
        if (adView != null) {
            lyt_root.removeView(adView)
        }
        adView = AdManager.instance.createAdView(context!!, "ca-app-pub-0000000000000000/0000000000")
        lyt_root.addView(adView, lp)
        adView?.let {
            AdManager.instance.loadAd(it)
        }

        // A 100 px bottom margin keeps the category content clear of the banner aligned to the
        // bottom.
        val params = lyt_dist_content.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, 0, 0, 100)
        lyt_dist_content.layoutParams = params
    }

    override fun onEvent(event: AppEvent) {
        when (event.event) {
            AppEvent.EventType.EVENT_CURRENCY_CHANGED -> reloadMonthPager()
            AppEvent.EventType.EVENT_TOGGLE_INCOME_ENABLE -> {
                action_income.visibility = if (preferences.isIncomeEnabled()) View.VISIBLE else View.GONE
                reloadMonthPager()
            }
            AppEvent.EventType.EVENT_HOME_MONTH_NUM_CHANGE -> reloadMonthPager()
            AppEvent.EventType.EVENT_INCOME_UPDATE -> reloadMonthPager()
            AppEvent.EventType.EVENT_EXPENSE_UPDATE -> reloadMonthPager()
            AppEvent.EventType.EVENT_CATEGORY_UPDATE -> reloadMonthPager()
            AppEvent.EventType.EVENT_CATEGORY_DELETE -> reloadMonthPager()
            AppEvent.EventType.EVENT_BACKUP_RESTORE -> reloadMonthPager()
            // Purchase and consume events re-check the prompt setting, which either shows a new
            // banner or removes the current one.
            AppEvent.EventType.EVENT_PURCHASE_SUCCESS -> loadAd()
            AppEvent.EventType.EVENT_CONSUME -> loadAd()
        }
    }

    override fun getMenuResId(): Int {
        return 0
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_expense -> {
                // The tapped button's window position is passed as the reveal origin; if the view
                // is not found, both stay 0.
                val location = IntArray(2)
                rootView.findViewById<View>(R.id.action_expense)?.getLocationInWindow(location)

                Intent(context, AddExpenseActivity::class.java).apply {
                    putExtra("extra_reveal_x", location[0])
                    putExtra("extra_reveal_y", location[1])
                    startActivity(this)
                }
            }

            R.id.action_income -> {
                Intent(context, AddIncomeActivity::class.java).apply {
                    startActivity(this)
                }
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun getLayoutId(): Int {
        return R.layout.content_homepage
    }

    override fun initViews() {
        val decorator = SpacingItemDecoration(30)
        list_expenses.addItemDecoration(decorator)
        // Nested scrolling is off so the list scrolls along with scroll_view rather than on its
        // own.
        list_expenses.setNestedScrollingEnabled(false)

        scroll_view.setOnScrollChangeListener(object : AppNestedScrollView.OnScrollChangeListener {

            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The month header moves at half the scroll speed, for example a 200 px scroll
                // shifts it down by 100 px.
                lyt_month_view_root.translationY = scrollY * 0.5f
            }
        })

        action_income.visibility =
                if (preferences.isIncomeEnabled()) View.VISIBLE else View.GONE
        fab_menu.setClosedOnTouchOutside(true)
        action_expense.setOnClickListener(object: View.OnClickListener {

            override fun onClick(v: View) {
                openAddExpense()
            }
        })
        action_income.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                openAddIncome()
            }
        })

        reloadMonthPager()

        // The banner is added only when the premium prompt should be shown; otherwise no ad view
        // is created.
        if (appSettings.shouldShowPremiumPrompt()) {
            loadAd()
        }
    }

    override fun getTitle(): String {
        return getString(R.string.home)
    }

    fun openAddExpense() {
        Intent(context, AddExpenseActivity::class.java).apply {
            startActivity(this)
        }
        fab_menu.close(true)
    }

    fun openAddIncome() {
        Intent(context, AddIncomeActivity::class.java).apply {
            startActivity(this)
        }
        fab_menu.close(true)
    }
}
