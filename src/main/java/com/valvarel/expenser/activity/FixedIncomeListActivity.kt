/*
 * Lists recurring incomes inside the PlaceholderActivity frame, whose title, placeholder text and
 * image come from the overrides here. A repository callback decides between the list and the
 * placeholder and then fills or refreshes the adapter, and a fixed-income update event reloads it.
 */
package com.valvarel.expenser.activity

import android.view.View
import kotlinx.android.synthetic.main.activity_list.*
import unnamed.AppEvent
import unnamed.FixedIncome
import unnamed.Callback
import unnamed.FixedIncomeListAdapter
import unnamed.PlaceholderActivity
import com.valvarel.expenser.R

class FixedIncomeListActivity : PlaceholderActivity() {

    /**
     * On the first load, an empty result sends the user straight to the add screen through
     * onMenuAction; this screen stays behind it with the placeholder showing.
     */
    private fun loadFixedIncomes(doFinishIfEmpty: Boolean) {
        repository.loadFixedIncomes(Callback<MutableList<FixedIncome>> { success, result ->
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
            // Later loads only replace the items, so the click listener is set once.
            if (rv_list.adapter != null) {
                (rv_list.adapter as FixedIncomeListAdapter).setItems(result)
                return@Callback
            }
            val adapter = FixedIncomeListAdapter(applicationContext, result)
            // A row tap opens AddFixedIncomeActivity for that income's id.
            adapter.setItemClickListener { pos, item -> startActivity(AddFixedIncomeActivity.createIntent(applicationContext, item.id)) }
            rv_list.adapter = adapter
        })
    }

    override fun getScreenTitle(): String {
        return getString(R.string.regular_income)
    }

    override fun getPlaceholderText(): String {
        return getString(R.string.no_fixed_income_placeholder)
    }

    override fun getPlaceholderImageRes(): Int {
        return R.drawable.ic_empty_list
    }

    override fun setupViews() {
        setHomeUpEnabled(true)
        rv_list.setShowDivider(true)
        loadFixedIncomes(true)
    }

    override fun onMenuAction() {
        // Uses id 0 where a row tap uses a real income id.
        startActivity(AddFixedIncomeActivity.createIntent(applicationContext, 0))
    }

    override fun onEvent(event: AppEvent) {
        when (event.event) {
            AppEvent.EventType.EVENT_FIXED_INCOME_UPDATE -> {
                // Passing false here shows the placeholder after the last income is removed
                // instead of reopening the add screen.
                loadFixedIncomes(false)
            }
        }
    }
}
