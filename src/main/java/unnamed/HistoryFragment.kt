/*
 * Shows the user's transactions grouped into expandable sections, with a floating menu for adding
 * an expense or, when income is enabled, an income. initViews sets up the menu and scroll handling
 * and then calls loadHistory, which asks the repository for grouped sections and passes them to
 * showHistory if the fragment is still attached. showHistory either swaps in a placeholder for an
 * empty result or refills the shared items list and then refreshes or rebuilds the adapter. Events
 * that change currency, income, expenses, categories or restore a backup all rerun loadHistory.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import com.valvarel.expenser.activity.AddExpenseActivity
import com.valvarel.expenser.activity.AddIncomeActivity
import com.valvarel.expenser.view.PlaceholderView
import kotlinx.android.synthetic.main.content_history.*

class HistoryFragment : ToolbarFragment() {

    // Inflated from its ViewStub on the first empty result, then only shown or hidden on later
    // loads, because a ViewStub can be inflated just once.
    private var placeholderView: PlaceholderView? = null
    private var historyAdapter: ExpandableHistoryAdapter? = null
    // The same map is handed to every adapter this fragment builds, so it outlives any single
    // adapter.
    private val expandedStates: HashMap<Int, Boolean> = HashMap()
    // The list the adapter holds; it is refilled in place so an existing adapter sees new sections
    // after notifyDataSetChanged.
    private val items = ArrayList<ExpenseSection>()

    private fun showHistory(sections: List<ExpenseSection>) {
        if (sections.isEmpty()) {
            rv_history.visibility = View.GONE
            val placeholder = placeholderView
            if (placeholder == null) {
                this.placeholderView = rootView.findViewById<ViewStub>(R.id.lyt_placeholder)!!.inflate() as PlaceholderView
                this.placeholderView?.apply {
                    setText(getString(R.string.no_history))
                    setImageResource(R.drawable.ic_receipt_white_48dp)
                }
            } else {
                placeholder.visibility = View.VISIBLE
            }
            return
        }

        rv_history.visibility = View.VISIBLE

        placeholderView?.visibility = View.GONE

        val adapter = this.historyAdapter
        // The adapter is reused only when the section count is unchanged: 4 sections before and 4
        // now refills and notifies, while 4 then 5 builds a new adapter.
        if (adapter != null && items.size == sections.size) {
            items.clear()
            items.addAll(sections)
            adapter.notifyDataSetChanged()
        } else {
            items.clear()
            items.addAll(sections)

            // A rebuilt adapter first opens group 0, and then the shared expanded states are
            // applied.
            this.historyAdapter = ExpandableHistoryAdapter(context!!, items).apply {
                if (!sections.isEmpty()) {
                    toggleGroup(0)
                }
                // expandedStates is shared across adapter rebuilds, so expand states can carry over
                // when the adapter is replaced.
                setExpandedStates(expandedStates)
                setOnChildClickListener(object : ExpandableHistoryAdapter.OnChildClickListener {

                    // Expense ids go under "extra_expense" and income ids under "extra_income_id";
                    // any other transaction type opens nothing but is still logged.
                    override fun onChildClick(item: TransactionItem) {
                        if (item.transaction is Expense) {
                            Intent(this@HistoryFragment.context, AddExpenseActivity::class.java).apply {
                                putExtra("extra_expense", item.transaction!!.id)
                                startActivity(this)
                            }
                        } else if (item.transaction is Income) {
                            Intent(this@HistoryFragment.context, AddIncomeActivity::class.java).apply {
                                putExtra("extra_income_id", item.transaction!!.id)
                                startActivity(this)
                            }
                        }
                        analytics.logViewHistory()
                    }
                })
            }
            rv_history.setAdapter(this.historyAdapter)
        }
    }

    private fun loadHistory() {
        // The income setting is read on each load, so toggling it takes effect on the next reload.
        val income = preferences.isIncomeEnabled()

        repository.loadGroupedTransactions(income, object : Callback<List<ExpenseSection>> {

            override fun onResult(success: Boolean, result: List<ExpenseSection>) {
                // Fragment is no longer attached.
                if (activity == null) {
                    return
                }

                // The bar is hidden on every result, even when the list is empty.
                progress_bar.hide()
                showHistory(result)
            }
        })
    }

    override fun onEvent(event: AppEvent) {
        when (event.event) {
            AppEvent.EventType.EVENT_CURRENCY_CHANGED -> loadHistory()
            AppEvent.EventType.EVENT_TOGGLE_INCOME_ENABLE -> {
                action_income.visibility = if (preferences.isIncomeEnabled()) View.VISIBLE else View.GONE
                loadHistory()
            }
            AppEvent.EventType.EVENT_INCOME_UPDATE -> loadHistory()
            AppEvent.EventType.EVENT_EXPENSE_UPDATE -> loadHistory()
            AppEvent.EventType.EVENT_CATEGORY_UPDATE -> loadHistory()
            AppEvent.EventType.EVENT_CATEGORY_DELETE -> loadHistory()
            AppEvent.EventType.EVENT_BACKUP_RESTORE -> loadHistory()
            AppEvent.EventType.EVENT_SAME_TAB_SELECTED -> {
                // Fragment is no longer attached.
                if (activity == null) {
                    return
                }

                // Reselecting a different tab's icon is ignored; only a reselect of the history
                // screen scrolls back to the top.
                if (event.screen != AppEvent.ScreenType.SCREEN_HISTORY) {
                    return
                }
                rv_history.scrollToPosition(0)
            }
        }
    }

    override fun getMenuResId(): Int {
        return 0
    }

    // Each branch starts its activity and then falls through, so the return value always comes
    // from the superclass.
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_expense -> {
                Intent(context, AddExpenseActivity::class.java).apply {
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
        return R.layout.content_history
    }

    override fun initViews() {
        action_income.visibility =
                if (preferences.isIncomeEnabled()) View.VISIBLE else View.GONE
        fab_menu.setClosedOnTouchOutside(true)
        // A callback value of 1 shows the menu button and 2 hides it; any other value leaves it as
        // it is.
        rv_history.setOnScrollCallback {
            when (it) {
                1 -> fab_menu.showMenuButton(true)
                2 -> fab_menu.hideMenuButton(true)
            }
        }
        action_expense.setOnClickListener {
            openAddExpense()
        }
        action_income.setOnClickListener {
            openAddIncome()
        }

        loadHistory()
    }

    override fun getTitle(): String {
        return getString(R.string.history)
    }

    // The floating menu is closed after the activity is started, so it is not left open on return.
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
