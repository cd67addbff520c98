/*
 * Shows expenses for one weekday, one category or one tag within a time range, with a total row on
 * top. The companion builds the launching intent, and onCreate copies its extras into the fields
 * before setupDateRangePicker starts the first load. loadExpenses picks one repository query from
 * those fields, and each query's callback hands its list to showExpenses, which sums it and fills
 * the adapter. The toolbar range picker and expense-update events change the fields or reload
 * through the same path, and the tag menu renames or deletes the tag behind a tag list.
 */
package com.valvarel.expenser.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_expense_list.*
import org.joda.time.DateTime
import unnamed.AppEvent
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.Callback
import unnamed.DateRangePickerDialog
import unnamed.DialogHelper
import org.greenrobot.eventbus.EventBus
import unnamed.Expense
import unnamed.ExpenseListAdapter
import unnamed.ExpenseTag
import unnamed.ExpenseTag_Table
import com.valvarel.expenser.R
import unnamed.Tag
import unnamed.Tag_Table
import unnamed.TagNameDialog

class ExpenseListActivity : BaseActivity() {

    /**
     * Each builder sets start and end times in milliseconds under the keys onCreate reads back;
     * weekday and category lists load only when both are above zero.
     */
    companion object FACTORY {
        /**
         * The weekday must be 1 to 7 to load. No esc is set and the control bar is off, so this
         * list has no range picker and no options menu.
         */
        fun createWeekdayIntent(context: Context, weekday: Int, startTime: Long, endTime: Long): Intent {
            val intent = Intent(context, ExpenseListActivity::class.java)
            intent.putExtra("ewd", weekday)
            intent.putExtra("est", startTime)
            intent.putExtra("eet", endTime)
            intent.putExtra("ectlbar", false)
            return intent
        }

        /**
         * The second ectlbar put replaces the first, so a category list ends with the control bar
         * enabled.
         */
        fun createCategoryIntent(context: Context, id: Long, startTime: Long, endTime: Long): Intent {
            val intent = Intent(context, ExpenseListActivity::class.java)
            intent.putExtra("eci", id)
            intent.putExtra("est", startTime)
            intent.putExtra("eet", endTime)
            intent.putExtra("ectlbar", false)
            intent.putExtra("esc", true)
            intent.putExtra("ectlbar", true)
            return intent
        }

        /**
         * The tci extra makes onCreateOptionsMenu choose the tag menu, and the control bar lets
         * the user change the range.
         */
        fun createTagIntent(context: Context, id: Long, startTime: Long, endTime: Long): Intent {
            val intent = Intent(context, ExpenseListActivity::class.java)
            intent.putExtra("tci", id)
            intent.putExtra("est", startTime)
            intent.putExtra("eet", endTime)
            intent.putExtra("esc", true)
            intent.putExtra("ectlbar", true)
            return intent
        }
    }

    /**
     * Zero means unset for every filter; onCreate passes these values as defaults when an extra is
     * missing.
     */
    private var weekday = 0
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var categoryId: Long = 0
    private var tagId: Long = 0

    /**
     * Read from esc and consulted only by onCreateOptionsMenu when there is no tag id.
     */
    private var showCategoryTag: Boolean = false
    /**
     * Read from ectlbar; when true, tapping the toolbar opens the range picker.
     */
    private var showControlBar: Boolean = false

    /**
     * The total row is inserted into the caller's list itself. With doFinishIfEmpty false, an
     * empty result still shows a single total row of zero.
     */
    private fun showExpenses(result: MutableList<Expense>, doFinishIfEmpty: Boolean) {
        if (result.isEmpty() && doFinishIfEmpty) {
            finish()
            return
        }

        // Adhoc expenses stay in the list but are left out of the sum; for example, amounts 10, 5
        // (adhoc) and 2.5 give a total of 12.5.
        var total = BigDecimal(0)
        for (expense in result) {
            if (!expense.isAdhoc) {
                total = total.add(expense.amount)
            }
        }
        // total row at the top of the list
        result.add(0, Expense(getString(R.string.total), total, false, null))

        // Reusing the adapter keeps the click listener registered once, while setItems swaps in
        // the rows of each later load.
        if (rv_expense.adapter != null) {
            (rv_expense.adapter as ExpenseListAdapter).setItems(result)
            return
        }
        val adapter = ExpenseListAdapter(applicationContext, result)
        // Only rows with a category open the edit screen, keyed by that row's id.
        adapter.setItemClickListener { pos, item ->
            if (item.category != null) {
                startActivity(AddExpenseActivity.createIntent(applicationContext, item.id))
            }
        }
        rv_expense.adapter = adapter
    }

    private fun loadExpenses(doFinishIfEmpty: Boolean) {
        // The weekday branch wins over the category and tag branches, so an intent carrying several
        // keys is read as a weekday list. Weekday and category lists need both times above zero,
        // while a tag list loads with no range at all.
        if (weekday > 0 && weekday <= 7 && startTime > 0 && endTime > 0) {
            loadWeekdayExpenses(doFinishIfEmpty)
        } else if (categoryId > 0 && startTime > 0L && endTime > 0L) {
            loadCategoryExpenses(doFinishIfEmpty)
        } else if (tagId > 0) {
            loadTagExpenses(doFinishIfEmpty)
        }
    }

    /**
     * Zero times become null, so a tag list still queries without est or eet. None of the three
     * loaders reads the success flag; the result goes straight to showExpenses.
     */
    private fun loadTagExpenses(doFinishIfEmpty: Boolean) {
        val start = if (startTime > 0) DateTime(startTime) else null
        val end = if (endTime > 0) DateTime(endTime) else null
        repository.loadTransactionsInRangeForTag(tagId, start, end, Callback<MutableList<Expense>> { success, result ->
            showExpenses(result, doFinishIfEmpty)
        })
    }

    private fun loadWeekdayExpenses(doFinishIfEmpty: Boolean) {
        repository.loadTransactionsForWeekday(weekday, DateTime(startTime), DateTime(endTime), Callback<MutableList<Expense>> { success, result ->
            showExpenses(result, doFinishIfEmpty)
        })
    }

    private fun loadCategoryExpenses(doFinishIfEmpty: Boolean) {
        repository.loadTransactionsInRange(categoryId, DateTime(startTime), DateTime(endTime), Callback<MutableList<Expense>> { success, result ->
            showExpenses(result, doFinishIfEmpty)
        })
    }

    /**
     * The first load passes false, so an empty initial list stays open and shows only the total
     * row.
     */
    private fun setupDateRangePicker() {
        loadExpenses(false)
        if (showControlBar) {
            toolbar.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val dp = DateRangePickerDialog(this@ExpenseListActivity, DateTime(startTime), DateTime(endTime))
                    dp.setListener(object : DateRangePickerDialog.DateRangeListener {
                        override fun onCancel() {

                        }

                        override fun onRangeSelected(startDate: DateTime, endDate: DateTime) {
                            startTime = startDate.millis
                            // The end moves to 23:59:59 of the chosen day so that expenses later
                            // that day fall inside the range; the start keeps the time startDate
                            // carries.
                            endTime = endDate.withTime(23, 59, 59, 0).millis

                            val startString = AppUtils.formatDateOrTodayWithPattern(applicationContext, startDate, "MMM d,yyyy")
                            val endString = AppUtils.formatDateOrTodayWithPattern(applicationContext, endDate, "MMM d,yyyy")
                            toolbar.subtitle = "$startString - $endString"

                            // This reload also passes false, so a range with no expenses leaves
                            // the screen open.
                            loadExpenses(false)
                        }
                    })
                    dp.show()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSlideTransition(true)
        super.onCreate(savedInstanceState)
        // The layout must be set before toolbar is touched below, since the synthetic accessor
        // finds it in the inflated views.
        setContentView(R.layout.activity_expense_list)
        setHomeUpEnabled(true)

        if (intent != null) {
            weekday = intent.getIntExtra("ewd", weekday)
            startTime = intent.getLongExtra("est", startTime)
            endTime = intent.getLongExtra("eet", endTime)
            categoryId = intent.getLongExtra("eci", categoryId)
            tagId = intent.getLongExtra("tci", tagId)
            showCategoryTag = intent.getBooleanExtra("esc", showCategoryTag)
            showControlBar = intent.getBooleanExtra("ectlbar", showControlBar)

            // The factory methods do not set ete or esubt; when a caller adds them, they replace
            // the title and the toolbar subtitle.
            val tt = intent.getStringExtra("ete")
            if (tt != null) {
                title = tt
            }

            val st = intent.getStringExtra("esubt")
            if (st != null) {
                toolbar.subtitle = st
            }
        }

        // This runs last because loadExpenses reads the fields filled above.
        setupDateRangePicker()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The tag check comes first, so a tag list never gets the add_expense_tag menu, and a
        // weekday list gets neither menu.
        if (tagId > 0L) {
            menuInflater.inflate(R.menu.expense_list_tag, menu)
            val chartItem = menu.findItem(R.id.action_chart)
            if (chartItem != null) {
                // Keeping the chart action on the toolbar gives it a view whose position the chart
                // branch reads for the reveal coordinates.
                chartItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        } else if (showCategoryTag) {
            menuInflater.inflate(R.menu.add_expense_tag, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                // If no tag row matches, handling ends with the base class result and no dialog is
                // shown.
                val tag = SQLite.select().from(Tag::class.java).where(Tag_Table.id.eq(tagId)).querySingle() ?: return super.onOptionsItemSelected(item)
                // On confirm, the ExpenseTag link rows go before the tag row, then a tag-update
                // event is posted and the screen closes.
                DialogHelper.getInstance(this).buildDialog(this, null, getString(R.string.msg_delete_tag), getString(R.string.option_delete),
                        DialogInterface.OnClickListener { dialog, which ->
                            SQLite.delete().from(ExpenseTag::class.java).where(ExpenseTag_Table.tagId.eq(tagId)).execute()
                            tag.delete()
                            EventBus.getDefault().post(AppEvent(AppEvent.EventType.EVENT_TAG_INFO_UPDATE))
                            finish()
                        }, getString(R.string.msg_cancel), null)
            }
            R.id.action_edit -> {
                // The dialog starts with the current name, or empty when it is null; a new name
                // updates the row, the title and EventBus listeners.
                val tag = SQLite.select().from(Tag::class.java).where(Tag_Table.id.eq(tagId)).querySingle() ?: return super.onOptionsItemSelected(item)
                val dlg = TagNameDialog(this)
                dlg.setName(tag.name ?: "")
                dlg.setListener(object : TagNameDialog.TagNameListener {
                    override fun onNameChanged(name: String) {
                        tag.name = name
                        tag.update()
                        setTitle(name)
                        EventBus.getDefault().post(AppEvent(AppEvent.EventType.EVENT_TAG_INFO_UPDATE))
                    }
                })
                dlg.show()
            }
            R.id.action_chart -> {
                var intent: Intent? = null
                // A tag id wins over a category id; a weekday list builds no intent, so the tap
                // does nothing.
                if (tagId > 0) {
                    intent = ExpenseLineChartActivity.tagIntent(applicationContext, tagId)
                } else if (categoryId > 0) {
                    intent = ExpenseLineChartActivity.categoryIntent(applicationContext, categoryId)
                }

                // If the action view is not found, loc stays at 0,0 and those values are sent as
                // reveal coordinates.
                val loc = IntArray(2)
                findViewById<View>(R.id.action_chart)?.getLocationInWindow(loc)
                if (intent != null) {
                    intent!!.putExtra("extra_reveal_x", loc[0])
                    intent!!.putExtra("extra_reveal_y", loc[1])
                    startActivity(intent)
                }
            }
        }
        // Every branch, including the handled actions, returns the base class result.
        return super.onOptionsItemSelected(item)
    }

    override fun onEvent(event: AppEvent) {
        when (event.event) {
            AppEvent.EventType.EVENT_EXPENSE_UPDATE -> {
                // Passing true closes the screen when an update leaves the list empty.
                loadExpenses(true)
            }
        }
    }
}
