/*
 * Lists recurring expenses inside the PlaceholderActivity frame, which gets its title, placeholder
 * text and image from the overrides here. Each load goes through a repository callback that
 * switches between the list and the placeholder, then fills or refreshes the adapter, and a
 * fixed-expense update event triggers a reload.
 */
package com.valvarel.expenser.activity

import android.view.View
import kotlinx.android.synthetic.main.activity_list.*
import unnamed.AppEvent
import unnamed.Callback
import unnamed.FixedExpense
import unnamed.FixedExpenseListAdapter
import unnamed.PlaceholderActivity
import com.valvarel.expenser.R

class FixedExpenseListActivity : PlaceholderActivity() {

    /**
     * When doFinishIfEmpty is true, an empty result opens the add screen through onMenuAction,
     * while this screen stays open with its placeholder showing.
     */
    private fun loadFixedExpenses(doFinishIfEmpty: Boolean) {
        repository.loadFixedExpenses(Callback<MutableList<FixedExpense>> { success, result ->
            if (result.isEmpty()) {
                rv_list.visibility = View.GONE
                placeholder_view.visibility = View.VISIBLE
                if (doFinishIfEmpty) {
                    onMenuAction()
                }
                return@Callback
            }
            rv_list.visibility = View.VISIBLE
            placeholder_view.visibility = View.GONE
            // Refreshing the existing adapter keeps its click listener registered only once.
            if (rv_list.adapter != null) {
                (rv_list.adapter as FixedExpenseListAdapter).setItems(result)
                return@Callback
            }
            val adapter = FixedExpenseListAdapter(applicationContext, result)
            // Tapping a row opens the same add screen with that item's id.
            adapter.setItemClickListener { pos, item -> startActivity(AddFixedExpenseActivity.createIntent(applicationContext, item.id)) }
            rv_list.adapter = adapter
        })
    }

    override fun getScreenTitle(): String {
        return getString(R.string.regular_expense)
    }

    override fun getPlaceholderText(): String {
        return getString(R.string.no_fixed_expense_placeholder)
    }

    override fun getPlaceholderImageRes(): Int {
        return R.drawable.ic_empty_list
    }

    override fun setupViews() {
        setHomeUpEnabled(true)
        rv_list.setShowDivider(true)
        loadFixedExpenses(true)
    }

    override fun onMenuAction() {
        // Passes id 0 where a row tap passes the item's id.
        startActivity(AddFixedExpenseActivity.createIntent(applicationContext, 0))
    }

    override fun onEvent(event: AppEvent) {
        when (event.event) {
            AppEvent.EventType.EVENT_FIXED_EXPENSE_UPDATE -> {
                // Reloading with false means removing the last item shows the placeholder without
                // reopening the add screen.
                loadFixedExpenses(false)
            }
        }
    }
}
