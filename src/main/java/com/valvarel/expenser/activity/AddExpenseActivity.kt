/*
 * Drives the screen for adding or editing one expense, with every editor writing into the single
 * `expense` object. onCreate looks the intent's id up in the database; a match is edited in place,
 * and no match starts a new expense seeded from the remarks and category extras. initViews then
 * wires the listeners, loads categories through a repository callback, shows tags and fills the
 * fields. Tag removals collect in deletedTags until saveExpense passes canSave, unlinks them from
 * an existing expense, saves it, posts EVENT_EXPENSE_UPDATE and finishes. Category events from the
 * event bus reload the category list while the screen is open.
 */
package com.valvarel.expenser.activity

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.valvarel.expenser.R
import com.jakewharton.rxbinding2.widget.RxTextView
import com.raizlabs.android.dbflow.sql.language.SQLite

import io.reactivex.android.schedulers.AndroidSchedulers

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_add_expense.*

import org.joda.time.DateTime

import unnamed.AmountKeyboardDialog
import unnamed.AppEvent
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.Callback
import unnamed.Category
import unnamed.CategorySelectAdapter
import unnamed.CategoryEditDialog
import unnamed.Category_Table
import unnamed.Expense
import unnamed.ExpenseTag
import unnamed.ExpenseTag_Table
import unnamed.Expense_Table
import unnamed.Tag
import unnamed.TagDialog
import unnamed.TagChipAdapter
import unnamed.Tooltip

class AddExpenseActivity : BaseActivity() {

    /**
     * Raw keypad text, handed back to the amount keyboard so it reopens with the last entry;
     * populateFields seeds it from expense.amount.toString().
     */
    private var amountText = ""
    /**
     * True only when the intent's id matched a stored row; it shows the delete item, starts the
     * date picker at the expense date, skips the auto-opened keypad, blocks remark-to-tag syncing
     * and enables deleted-tag cleanup on save.
     */
    private var isExisting = false
    /**
     * A fresh Expense for new entries, replaced in onCreate when an existing row is found.
     */
    private var expense = Expense()
    /**
     * Kept after first creation so later taps reshow the same dialog instead of building another.
     */
    private var datePickerDialog : DatePickerDialog? = null
    private var adhocTooltip: Tooltip? = null
    /**
     * Read from settings in bindListeners and cleared by EVENT_REMARK_TAG_DELETED; gates
     * remark-to-tag syncing.
     */
    private var remarkEnabled = false

    /**
     * Tags removed through chip delete or the tag dialog; only processed by saveExpense for an
     * existing expense.
     */
    private val deletedTags = ArrayList<Tag>()
    /**
     * Set once the tag dialog reports changes; from then on typing remarks no longer touches tags.
     */
    private var tagsChanged = false

    companion object {

        private const val EXTRA_EXPENSE_ID = "extra_expense"
        private const val EXTRA_REMARKS = "extra_remarks"
        private const val EXTRA_CATEGORY_ID = "extra_category_id"

        /**
         * Edit entry point; if no row has this id, onCreate falls through to the new-expense path
         * with empty remarks.
         */
        fun createIntent(context: Context, id: Long): Intent {
            val intent = Intent(context, AddExpenseActivity::class.java)
            intent.putExtra(EXTRA_EXPENSE_ID, id)
            return intent
        }

        fun createIntent(context: Context, remarks: String, category: Category?): Intent {
            val intent = Intent(context, AddExpenseActivity::class.java)
            intent.putExtra(EXTRA_REMARKS, remarks)
            // A null category is sent as id 0, which onCreate still queries for.
            intent.putExtra(EXTRA_CATEGORY_ID, category?.id ?: 0L)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_expense)
        title = getString(R.string.title_add_expense)
        setHomeUpEnabled(true)
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_close)
        }

        if (intent != null) {
            // A missing extra reads as 0, which is the value the new-expense intent leaves it at.
            val id = intent.getLongExtra(EXTRA_EXPENSE_ID, 0L)
            val existing =
                    SQLite.select().from(Expense::class.java).where(Expense_Table.id.eq(id)).querySingle()
            if (existing != null) {
                expense = existing
                isExisting = true
            } else {
                // A missing remarks extra gives an empty name.
                expense.name = intent.getStringExtra(EXTRA_REMARKS) ?: ""
                val categoryId = intent.getLongExtra(EXTRA_CATEGORY_ID, 0L)
                val category =
                        SQLite.select().from(Category::class.java).where(Category_Table.id.eq(categoryId))
                                .querySingle()
                expense.category = category
            }
        }
        // Title is set again here because isExisting is only known after the lookup.
        title = getString(if (isExisting) R.string.action_edit else R.string.title_add_expense)

        val count =
                SQLite.selectCountOf(Category_Table.id).from(Category::class.java).count()
        // With no categories at all, the add-category screen is launched on top; this screen still
        // carries on with initViews.
        if (count == 0L) {
            startActivity(Intent(this, AddCategoryActivity::class.java))
        }
        initViews()

        // default launch
        if (!isExisting) {
            // A new expense opens the amount keypad straight away.
            openAmountEditor()
        }
    }

    /**
     * populateFields runs after bindListeners, so writing the remarks text goes through the
     * text-change handler and can turn seeded remarks into a tag.
     */
    private fun initViews() {
        bindListeners()
        loadCategories()
        refreshTags()
        populateFields()
    }

    @SuppressLint("CheckResult")
    private fun bindListeners() {
        remarkEnabled = settingsStore.isRemarkToTagEnabled()
        // Shows today until populateFields calls showTime with expense.date.
        kv_when.value = util.formatDateDefault(DateTime())
        rv_category.setNestedScrollingEnabled(false)
        if (isExisting) {
            setMoreInfoVisible(true)
        }
        // Mirrors the remarks text into the first selected tag, for new expenses only. Typing
        // "Lunch" with no selected tag appends a selected Tag("Lunch"); typing "Lunch2" renames
        // that tag; clearing the text removes it.
        RxTextView.textChanges(kv_remarks.editText)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { charSequence ->
                    if (isExisting) {
                        return@subscribe
                    }
                    if (!remarkEnabled) {
                        return@subscribe
                    }
                    if (tagsChanged) {
                        return@subscribe
                    }
                    val remarks = charSequence.toString()
                    var selected: Tag? = null
                    // Ends at the first selected tag's position, or at the list size when none is
                    // selected, which is the append position passed to notifyTagAdded.
                    var index = 0
                    for (item in key_tag_view.getTags()) {
                        if (item.selected) {
                            selected = item
                            break
                        }
                        index++
                    }
                    if (selected == null) {
                        if (remarks.isEmpty()) {
                            return@subscribe
                        }
                        val t = Tag(remarks)
                        t.selected = true
                        key_tag_view.getTags().add(t)
                        key_tag_view.notifyTagAdded(index)
                    } else {
                        if (remarks.isEmpty()) {
                            key_tag_view.getTags().remove(selected)
                            key_tag_view.notifyTagRemoved(index)
                        } else {
                            key_tag_view.getTags().get(index).name = remarks
                            key_tag_view.notifyTagChanged(index)
                        }
                    }
                    // The view's tag list becomes the expense's tags, so the save picks up the
                    // synced tag.
                    expense.tags = key_tag_view.getTags()
                }
        txt_amount.setOnClickListener {
            openAmountEditor()
        }
        key_tag_view.setOnClickListener {
            openTagEditor()
        }
        kv_when.setOnClickListener {
            openDatePicker()
        }
        lyt_adhoc.setOnClickListener {
            toggleAdhoc()
        }
        txt_adhoc.setOnClickListener {
            showAdhocInfo()
        }
        lyt_more_info_title.setOnClickListener {
            toggleMoreInfo()
        }
        btn_done.setOnClickListener {
            saveExpense()
        }
        // toggleAdhoc flips this switch, so both the row and the switch write through to
        // expense.isAdhoc.
        switch_adhoc.setOnCheckedChangeListener { _, isChecked -> expense.isAdhoc = isChecked }
    }

    private fun populateFields() {
        amountText = expense.amount.toString()
        showTime(expense.date)
        showAmount(expense.amount)
        kv_remarks.value = expense.name
        switch_adhoc.isChecked = expense.isAdhoc
    }

    private fun loadCategories() {
        // The result gets a trailing null, and clicking it opens CategoryEditDialog to create a
        // category.
        repository.loadCategories(expense.category,
                Callback { err, result ->
                    val categories = mutableListOf<Category?>()
                    categories.addAll(result)
                    categories.add(null)
                    if (rv_category.adapter != null) {
                        // On a reload, the current category is matched by id and flagged isHidden.
                        // If no id matches, for example because the category was deleted, found
                        // stays false and the selection is cleared.
                        if (expense.category != null) {
                            var found = false
                            for (category in categories) {
                                if (category == null) {
                                    continue
                                }
                                category.isHidden = category.id == expense.category?.id
                                if (category.isHidden || found) {
                                    found = true
                                }
                            }
                            if (!found) {
                                // reset
                                expense.category = null
                            }
                        }
                        (rv_category.adapter as CategorySelectAdapter).updateCategories(categories)
                    } else {
                        // First load of a new expense with no category picks the first one.
                        // categories always holds at least the trailing null, so index 0 is null
                        // when there are no real categories and nothing is picked.
                        if (!isExisting && categories[0] != null && expense.category == null) {
                            categories[0]!!.isHidden = true
                            expense.category = categories[0]
                        }
                        // The adapter is built only on the first load; later loads go through
                        // updateCategories.
                        val adapter = CategorySelectAdapter(applicationContext, categories, rv_category)
                        adapter.setItemClickListener { _, cat ->
                            if (cat == null) {
                                val createCategoryDialog = CategoryEditDialog(this, null)
                                createCategoryDialog.show()
                            } else {
                                expense.category = cat
                            }
                        }
                        rv_category.adapter = adapter
                    }
                })
    }

    private fun refreshTags() {
        // Tags come from the stored expense and are bound to the chip view.
        expense.loadTags()
        showTags(expense.tags)
    }

    private fun deleteExpense() {
        // The tag links go with the expense, so no link points at a deleted row.
        SQLite.delete().from(ExpenseTag::class.java).where(ExpenseTag_Table.expenseId.eq(expense.id)).execute()
        expense.delete()
        hideKeyboard()
        eventBus.post(AppEvent(AppEvent.EventType.EVENT_EXPENSE_UPDATE))
        finish()
    }

    private fun canSave(): Boolean {
        // An empty amount (0 from the keypad) is refused and marked on the amount, as the fixed
        // expense screen does; an expense needs a category too.
        if (expense.amount.toDouble() == 0.0) {
            // The amount is compared as a double, so 0 and 0.00 are both refused. An empty error
            // string sets the error marker on the amount. A missing category also returns false,
            // but leaves no marker.
            txt_amount.error = ""
            return false
        }
        return expense.category != null
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    private fun showAmount(amount: BigDecimal) {
        txt_amount.text = AppUtils.formatMoney(amount)
    }

    private fun showTime(time: DateTime) {
        // Writes the date into the model as well, so picker results and populateFields both update
        // expense.date.
        expense.date = time
        kv_when.value = util.formatDateDefault(time)
    }

    private fun showTags(tags: MutableList<Tag>) {
        key_tag_view.setTags(tags)
        // Re-registered on every showTags call; each chip removed is recorded for cleanup on save.
        key_tag_view.setOnTagDeleteListener(object : TagChipAdapter.OnTagDeleteListener {
            override fun onTagDeleted(tag: Tag) {
                expense.tags = key_tag_view.getTags()
                deletedTags.add(tag)
            }
        })
    }

    private fun setMoreInfoVisible(more: Boolean) {
        lyt_more_info.visibility = if (more) View.VISIBLE else View.GONE
        // Expanded shows ic_action_expand and collapsed shows ic_action_collapse.
        img_more_info.setImageResource(if (more) R.drawable.ic_action_expand else R.drawable.ic_action_collapse)
    }

    fun openAmountEditor() {
        // The keyboard starts from amountText; a confirmed entry updates amountText,
        // expense.amount and the label together.
        viewUtil.showAmountKeyboard(this, amountText, object : AmountKeyboardDialog.OnAmountListener {
            override fun onAmountEntered(amountText: String, amount: BigDecimal) {
                this@AddExpenseActivity.amountText = amountText
                expense.amount = amount
                showAmount(amount)
            }
        })
    }

    fun openTagEditor() {
        val tagDialog = TagDialog(this)
        // The dialog edits the current chips. On change, expense tags and chips get separate
        // copies of the valid list, deletions are merged and tagsChanged stops remark syncing.
        tagDialog.setTags(key_tag_view.getTags())
        tagDialog.setListener(object : TagDialog.Listener {
            override fun onTagsChanged(validTags: MutableList<Tag>,
                                       deletedTags: MutableList<Tag>) {
                expense.tags = validTags.toMutableList()
                showTags(validTags.toMutableList())
                this@AddExpenseActivity.deletedTags.addAll(deletedTags)
                tagsChanged = true
            }
        })
        tagDialog.show()
    }

    fun openDatePicker() {
        if (datePickerDialog != null) {
            datePickerDialog!!.show()
            return
        }
        val calendarSetListener =
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    showTime(DateTime(year, month + 1, dayOfMonth, 0, 0, 0))
                }
        // Editing starts at the stored date; a new expense starts at today.
        if (isExisting) {
            datePickerDialog = viewUtil.showDatePickerForDate(this, expense.date, calendarSetListener)
        } else {
           datePickerDialog = viewUtil.showDatePickerToday(this, calendarSetListener)
        }
    }

    fun toggleAdhoc() {
        switch_adhoc.toggle()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_expense, menu)
        val itemDelete = menu.findItem(R.id.menu_delete)
        if (itemDelete != null) {
            // Delete is offered only when editing a stored expense.
            itemDelete.isVisible = isExisting
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onEvent(event: AppEvent) {
        when(event.event) {
            // Any category change reloads the list so the selection can be rechecked against it.
            AppEvent.EventType.EVENT_CATEGORY_DELETE,
            AppEvent.EventType.EVENT_CATEGORY_SORTED,
            AppEvent.EventType.EVENT_CATEGORY_UPDATE -> loadCategories()
            // Stops remark syncing for the rest of this screen.
            AppEvent.EventType.EVENT_REMARK_TAG_DELETED -> remarkEnabled = false
            else -> {
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_delete) {
            deleteExpense()
        }
        return super.onOptionsItemSelected(item)
    }

    fun showAdhocInfo() {
        // Tapping while the tooltip is showing dismisses it; otherwise a new tooltip is built
        // above img_adhoc_info.
        if (adhocTooltip != null && adhocTooltip!!.isShowing) {
            adhocTooltip!!.dismiss()
            return
        }
        adhocTooltip = Tooltip.Builder(applicationContext)
                .anchor(img_adhoc_info)
                .text(getString(R.string.text_help_adhoc))
                .gravity(Gravity.TOP)
                .closeOnClick(true)
                .dismissOnHide(false)
                .autoHide(true)
                .arrowVisible(true)
                .textColor(ContextCompat.getColor(applicationContext, R.color.light_grey))
                .backgroundColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                .borderColor(ContextCompat.getColor(applicationContext, R.color.light_grey))
                .build()
        adhocTooltip!!.show()
    }

    fun toggleMoreInfo() {
        // The transition is built once, on the first toggle.
        if (lyt_more_info_root.layoutTransition == null) {
            val layoutTransition = LayoutTransition()
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            layoutTransition.addTransitionListener(object : LayoutTransition.TransitionListener {
                override fun startTransition(transition: LayoutTransition,
                                             container: ViewGroup,
                                             view: View,
                                             transitionType: Int) {
                }

                override fun endTransition(transition: LayoutTransition,
                                           container: ViewGroup,
                                           view: View,
                                           transitionType: Int) {
                    if (lyt_more_info.visibility == View.VISIBLE) {
                        // After the change animation, an expanded section scrolls scroll_view to
                        // scrollY 1000 over 500 ms.
                        ObjectAnimator.ofInt(scroll_view, "scrollY", 1000).setDuration(500).start()
                    }
                }
            })
            lyt_more_info_root.layoutTransition = layoutTransition
        }
        // Visibility flips from GONE to shown and back.
        setMoreInfoVisible(lyt_more_info.visibility == View.GONE)
    }

    fun saveExpense() {
        if (!canSave()) {
            return
        }
        // The name is taken from the remarks field at save time, empty when the field is null.
        expense.name = kv_remarks.value ?: ""
        // Only a stored expense has links to remove; each deleted tag is unlinked, then dropped if
        // nothing else uses it.
        if (isExisting) {
            for (tag in deletedTags) {
                repository.removeTagFromExpense(expense.id, tag.id)
                repository.deleteTagIfUnused(tag.id)
            }
        }
        // Saves, hides the keyboard, tells listeners to refresh, then closes.
        expense.save()
        hideKeyboard()
        eventBus.post(AppEvent(AppEvent.EventType.EVENT_EXPENSE_UPDATE))
        finish()
    }
}
