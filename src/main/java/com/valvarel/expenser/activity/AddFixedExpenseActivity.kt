/*
 * Creates or edits one FixedExpense record. onCreate looks up a row by the id in the launch
 * intent. A match switches on edit mode, which fills the name, amount and tags, shows the delete
 * action and preselects the stored category and day once their lists arrive through callbacks.
 * Amount and tags are edited in dialogs that are built on first use and write straight into
 * fixedExpense and the views. Saving checks the amount and name, unlinks tags removed during
 * editing, copies the widget values onto the record, stores it, posts an update event and closes;
 * deleting does the same after a confirmation.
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
import kotlinx.android.synthetic.main.activity_add_fixed_expense.*
import unnamed.AmountKeyboardDialog
import unnamed.AppEvent
import unnamed.AppUtils
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.Callback
import unnamed.Category
import unnamed.CategorySpinnerAdapter
import unnamed.FixedExpense
import unnamed.FixedExpense_Table
import com.valvarel.expenser.R
import unnamed.Tag
import unnamed.TagDialog
import unnamed.TagChipAdapter

class AddFixedExpenseActivity : BaseActivity() {

    companion object {
        /**
         * The id goes under "extra_id", the key onCreate reads. An id with no matching row opens
         * the screen in add mode.
         */
        fun createIntent(context: Context, id: Long): Intent {
            val intent = Intent(context, AddFixedExpenseActivity::class.java)
            intent.putExtra("extra_id", id)
            return intent
        }
    }

    /**
     * Starts as a blank record and is replaced by the loaded row in edit mode. Every edit builds
     * up on this object until save() or delete().
     */
    private var fixedExpense: FixedExpense = FixedExpense()
    /**
     * Raw keypad text, kept apart from the BigDecimal amount so the amount dialog can be seeded
     * with it.
     */
    private var amountText: String = ""
    private var isEdit: Boolean = false
    private var tagDialog: TagDialog? = null
    private var amountDialog: AmountKeyboardDialog? = null
    /**
     * Tags removed while editing. saveExpense unlinks each one by id, and only in edit mode. The
     * tag dialog replaces this whole list.
     */
    private var deletedTags = mutableListOf<Tag>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_fixed_expense)
        applyToolbarBackIcon()
        if (intent != null) {
            // A missing extra reads as 0. The query then looks for id 0, and finding no row leaves
            // isEdit false.
            val id = intent.getLongExtra("extra_id", 0)
            val expense = SQLite.select()
                .from(FixedExpense::class.java)
                .where(FixedExpense_Table.id.eq(id))
                .querySingle()
            if (expense != null) {
                fixedExpense = expense
                isEdit = true
            }
        }
        // The title is chosen only after isEdit has its final value.
        title = if (isEdit) getString(R.string.title_edit_fixed_expense) else getString(R.string.title_add_fixed_expense)
        populateFields()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        val deleteItem = menu.findItem(R.id.action_delete)
        // A new, unsaved entry has nothing to delete, so the action shows only in edit mode.
        deleteItem.isVisible = isEdit
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> saveExpense()
            R.id.action_delete -> confirmDelete()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun confirmDelete() {
        // The message includes the current name field. Only the positive button has a listener,
        // and it deletes the row before notifying.
        viewUtil.createDialog(this, "", getString(R.string.delete_confirm, kv_name.value),
            DialogInterface.OnClickListener { _, _ ->
                fixedExpense.delete()
                notifyUpdateAndFinish()
            }, null)
    }

    private fun notifyUpdateAndFinish() {
        // The update event lets subscribers reload before this screen closes.
        eventBus.post(AppEvent(AppEvent.EventType.EVENT_FIXED_EXPENSE_UPDATE))
        finish()
    }

    private fun populateFields() {
        // Only edit mode prefills the fields, so the tag-delete listener is attached only for an
        // existing record.
        if (isEdit) {
            kv_name.value = fixedExpense.note
            txt_amount.text = AppUtils.formatMoney(fixedExpense.amount)
            amountText = fixedExpense.amount.toString()
            setupTagView()
        }
        key_tag_view.setOnClickListener { showTagDialog() }
        txt_amount.setOnClickListener { showAmountDialog() }
        loadCategories()
        loadDays()
    }

    private fun loadCategories() {
        repository.loadCategories(fixedExpense.category, object: Callback<List<Category>> {
            override fun onResult(success: Boolean, result: List<Category>) {
                val adapter = CategorySpinnerAdapter(applicationContext, result)
                kspn_category.setAdapter(adapter)
                if (isEdit) {
                    // Preselection happens inside the callback because the adapter and its
                    // positions exist only after the categories are loaded.
                    kspn_category.spinner.setSelection(adapter.getPosition(fixedExpense.category))
                }
            }
        })
    }

    private fun loadDays() {
        repository.loadDayNumbers(object: Callback<List<Int>> {
            override fun onResult(success: Boolean, result: List<Int>) {
                kspn_day.spinner.setItems(result, false)
                if (isEdit) {
                    // The index stays 0 when no day matches, so the first entry is selected. A
                    // match uses the day value itself: day 15 selects position 14.
                    var index = 0
                    for (day in result) {
                        if (day == fixedExpense.day) {
                            index = day - 1
                            break
                        }
                    }
                    kspn_day.spinner.setSelection(index)
                }
            }
        })
    }

    private fun setupTagView() {
        val tagList = fixedExpense.loadTags()
        key_tag_view.setTags(tagList)
        key_tag_view.setOnTagDeleteListener(object : TagChipAdapter.OnTagDeleteListener {
            override fun onTagDeleted(tag: Tag) {
                deletedTags.add(tag)
            }
        })
    }

    private fun saveExpense() {
        // The check compares the BigDecimal as a double, so "0.00" is rejected as well. An empty
        // error string still flags the field.
        if (fixedExpense.amount.toDouble() == 0.0) {
            txt_amount.error = ""
            return
        }
        val name = kv_name.value
        // A blank name stops the save silently, with no error shown.
        if (name.isNullOrBlank()) {
            return
        }
        if (isEdit) {
            // Removed tags are unlinked before save() stores the new tag list.
            for (tag in deletedTags) {
                repository.removeTagFromFixedExpense(fixedExpense.id, tag.id)
            }
        }
        fixedExpense.note = kv_name.value ?: ""
        // Day and category come straight from the current spinner selections.
        fixedExpense.day = kspn_day.spinner.selectedItem as Int
        fixedExpense.category = kspn_category.spinner.selectedItem as Category
        fixedExpense.tags = key_tag_view.getTags()
        fixedExpense.save()
        Analytics.instance.logAddFixedExpense()
        notifyUpdateAndFinish()
    }

    /**
     * The dialog is built once and reused. It is seeded with fixedExpense.tags only at creation,
     * so later opens keep the dialog's own state.
     */
    fun showTagDialog() {
        if (tagDialog != null) {
            tagDialog!!.show()
        } else {
            tagDialog = TagDialog(this)
            tagDialog!!.setTags(fixedExpense.tags)
            tagDialog!!.setListener(object : TagDialog.Listener {
                override fun onTagsChanged(tags: MutableList<Tag>, deletedTags: MutableList<Tag>) {
                    // Copies replace the activity's list and the view's tags, so later changes to
                    // the dialog's lists do not reach them.
                    this@AddFixedExpenseActivity.deletedTags = deletedTags.toMutableList()
                    val addedTags = tags.toMutableList()
                    key_tag_view.setTags(addedTags)
                }
            })
            tagDialog!!.show()
        }
    }

    fun showAmountDialog() {
        if (amountDialog != null) {
            amountDialog!!.show()
        } else {
            // The dialog is created with the current amountText only on the first call. Later
            // calls just show the dialog that already exists.
            amountDialog = viewUtil.showAmountKeyboard(this, amountText, object : AmountKeyboardDialog.OnAmountListener {
                override fun onAmountEntered(amount: String, amountValue: BigDecimal) {
                    // One entry updates three things: the raw text for the next open, the stored
                    // amount and the formatted display.
                    amountText = amount
                    fixedExpense.amount = amountValue
                    txt_amount.text = AppUtils.formatMoney(amountValue)
                }
            })
        }
    }
}
