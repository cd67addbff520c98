/*
 * Creates or edits a fixed income, stored as a FixedIncome row. An id from the launch intent selects
 * edit mode when a matching row exists. Edit mode prefills the name and amount, preselects the day
 * once the day list loads, and shows the delete action. The amount comes from a keypad dialog that
 * writes into income. Save and delete both post EVENT_FIXED_INCOME_UPDATE and then close the
 * screen.
 */
package com.valvarel.expenser.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_add_fixed_income.*
import unnamed.AmountKeyboardDialog
import unnamed.AppEvent
import unnamed.AppUtils
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.FixedIncome
import unnamed.Callback
import unnamed.FixedIncome_Table
import com.valvarel.expenser.R

class AddFixedIncomeActivity : BaseActivity() {

    companion object {
        /**
         * The id goes under "extra_id", which onCreate reads with a default of 0.
         */
        fun createIntent(context: Context, id: Long): Intent {
            val intent = Intent(context, AddFixedIncomeActivity::class.java)
            intent.putExtra("extra_id", id)
            return intent
        }
    }

    /**
     * Holds the record being edited. It is replaced by the loaded row in edit mode, and all field
     * edits land on it.
     */
    private var income: FixedIncome = FixedIncome()
    private var amountText: String = ""
    /**
     * Set only when the id lookup finds a row. It controls the title, the prefill and whether
     * delete is visible.
     */
    private var isEdit: Boolean = false
    private var amountDialog: AmountKeyboardDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_fixed_income)
        applyToolbarBackIcon()

        if (intent != null) {
            // A lookup that returns null leaves the screen in add mode with a blank FixedIncome.
            val id = intent.getLongExtra("extra_id", 0)
            val budget = SQLite.select()
                    .from(FixedIncome::class.java)
                    .where(FixedIncome_Table.id.eq(id))
                    .querySingle()
            if (budget != null) {
                income = budget
                isEdit = true
            }
        }
        title = if (isEdit) getString(R.string.title_edit_fixed_income) else getString(R.string.title_add_fixed_income)
        populateFields()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        val deleteItem = menu.findItem(R.id.action_delete)
        // Delete is offered only for an existing record.
        deleteItem.isVisible = isEdit
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> saveIncome()
            R.id.action_delete -> confirmDelete()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun saveIncome() {
        // A zero amount, including "0.00", ends the save without any message.
        if (income.amount.toDouble() == 0.0) {
            return
        }
        val name = kv_name.value
        // A blank or null name also ends the save silently.
        if (name.isNullOrBlank()) {
            return
        }
        income.note = kv_name.value ?: ""
        // The spinner selection is cast to Int and becomes the stored day.
        income.day = kspn_day.spinner.selectedItem as Int
        income.save()
        Analytics.instance.logAddFixedIncome()
        notifyUpdateAndFinish()
    }

    private fun confirmDelete() {
        // The confirm message includes the current name. Only the positive choice deletes the row
        // and notifies.
        viewUtil.createDialog(this, "", getString(R.string.delete_confirm, kv_name.value),
            DialogInterface.OnClickListener { _, _ ->
                income.delete()
                notifyUpdateAndFinish()
            }, null)
    }

    private fun notifyUpdateAndFinish() {
        eventBus.post(AppEvent(AppEvent.EventType.EVENT_FIXED_INCOME_UPDATE))
        finish()
    }

    private fun populateFields() {
        if (isEdit) {
            kv_name.value = income.note
            txt_amount.text = AppUtils.formatMoney(income.amount)
            // The raw amount text is seeded so the keypad dialog opens showing the stored value.
            amountText = income.amount.toString()
        }
        repository.loadDayNumbers(object: Callback<List<Int>> {
            override fun onResult(success: Boolean, result: List<Int>) {
                kspn_day.spinner.setItems(result, false)
                if (isEdit) {
                    // Without a matching day the index stays 0. A match maps day 10 to position 9.
                    var index = 0
                    for (day in result) {
                        if (day == income.day) {
                            index = day - 1
                            break
                        }
                    }
                    kspn_day.spinner.setSelection(index)
                }
            }
        })
        // Tapping the amount opens the keypad dialog.
        txt_amount.setOnClickListener { showAmountDialog() }
    }

    /**
     * Builds the keypad dialog on the first call with the current amountText, and only shows the
     * existing one on later calls.
     */
    fun showAmountDialog() {
        if (amountDialog != null) {
            amountDialog!!.show()
        } else {
            amountDialog = viewUtil.showAmountKeyboard(this, amountText, object : AmountKeyboardDialog.OnAmountListener {
                override fun onAmountEntered(amount: String, amountValue: BigDecimal) {
                    // Keeps the raw text for reuse, stores the parsed amount and shows it
                    // formatted.
                    amountText = amount
                    income.amount = amountValue
                    txt_amount.text = AppUtils.formatMoney(amountValue)
                }
            })
        }
    }
}
